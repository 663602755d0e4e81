package ixmeren.data;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import ixmeren.utils.StringHelper;

public class StringList extends ArrayList<String> implements Serializable {
	/**
	 * 设置内容
	 * 
	 * @param text 字串
	 */
	@JsonIgnore
	public void setText(String text) {
		// The old content is always dropped. Null or empty text leaves the list empty.
		this.clear();
		if(!StringHelper.isNullOrEmpty(text)) {
			// "\r" is removed so both CRLF and LF split into lines. Because split drops trailing
			// empty strings, "a\r\nb\r\n" gives ["a", "b"].
			text = text.replace("\r", "");
			String[] items = text.split("\\n");
			this.addAll(Arrays.asList(items));
		}
	}
	
	/**
	 * 获取内容
	 * 
	 * @return
	 */
	@JsonIgnore
	public String getText() {
		// Lines are joined with CRLF. Feeding the result back to setText restores the list, apart
		// from trailing empty items.
		return toString("\r\n");
	}
	
	/**
	 * Returns <tt>true</tt> if this list contains no elements.
	 *
	 * @return <tt>true</tt> if this list contains no elements
	 */
	@Override
	@JsonIgnore
	public boolean isEmpty() {
		return super.isEmpty();
	}
	
	/**
	 * 合并列表
	 * 
	 * @param list 列表
	 */
	public void appendFrom(StringList list) {
		if(list != null) {
			this.addAll(list);
		}
	}
	
	/**
	 * 设置列表
	 * 
	 * @param list 列表
	 */
	public void assign(StringList list) {
		this.clear();
		this.appendFrom(list);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return this.getText();
	}
	
	/**
	 * 获得指定分隔符的字串形式
	 * @param separator 分隔符
	 * @return 字串
	 */
	public String toString(String separator) {
		// Example: ["a", "b"] with "," gives "a,b". A null separator joins the items with nothing
		// between them.
		if(this.size() == 0) {
			return "";
		}
		if(separator == null) {
			separator = "";
		}
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < this.size(); i++) {
			builder.append(this.get(i));
			if(i < this.size() - 1) {
				builder.append(separator);
			}
		}
		return builder.toString();
	}

}
