/*
 * Jackson deserializer that reads a StringList from one JSON string holding Base64 of
 * newline-separated text, the reverse of StringListJsonSerializer.
 */
package ixmeren.data;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import org.apache.tomcat.util.codec.binary.Base64;

import ixmeren.utils.StringHelper;

public class StringListJsonDeserializer extends JsonDeserializer<StringList> {
	
	/* (non-Javadoc)
	 * @see com.fasterxml.jackson.databind.JsonDeserializer#deserialize(com.fasterxml.jackson.core.JsonParser, com.fasterxml.jackson.databind.DeserializationContext)
	 */
	@Override
	public StringList deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		// The token text is Base64, not the list items themselves.
		String text = p.getText();
        StringList result = new StringList();
        // A null or empty string gives an empty list, never null.
        if (!StringHelper.isNullOrEmpty(text)) {
        	byte[] buffer = Base64.decodeBase64(text);
        	// Uses the platform default charset, which must match the one used by getBytes in the
        	// serializer.
        	text = new String(buffer);
        	// setText drops carriage returns and splits on newlines, so "a\r\nb" becomes ["a",
        	// "b"].
        	result.setText(text);
        }
        return result;
	}

}
