/*
 * Jackson serializer that writes a StringList as one Base64 string of its lines joined with CRLF.
 */
package ixmeren.data;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.apache.tomcat.util.codec.binary.Base64;

import ixmeren.utils.StringHelper;

public class StringListJsonSerializer extends JsonSerializer<StringList> {
	
	/* (non-Javadoc)
	 * @see com.fasterxml.jackson.databind.JsonSerializer#serialize(java.lang.Object, com.fasterxml.jackson.core.JsonGenerator, com.fasterxml.jackson.databind.SerializerProvider)
	 */
	@Override
	public void serialize(StringList value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
		String val = "";
		// An empty list produces "", which the deserializer turns back into an empty list.
		if(!StringHelper.isNullOrEmpty(value.getText())) {
			// Encodes with the platform default charset and writes one line without breaks.
			val = Base64.encodeBase64String(value.getText().getBytes());
		}
		gen.writeString(val);
	}

}
