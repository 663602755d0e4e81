/*
 * Shared JSON conversion with Jackson; both directions wrap Jackson's checked exceptions in
 * PsCoreRuntimeException, so callers need no try blocks.
 */
package ixmeren.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import ixmeren.core.PsCoreRuntimeException;

/**
 * 系统工具：JSON 转换共用一个 ObjectMapper
 */
public final class SysUtils {

	/**
	 * Objects with no readable properties serialize as {} instead of failing, and JSON fields that
	 * match no property are ignored when reading.
	 */
	private static final ObjectMapper mapper = new ObjectMapper()
			.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
			.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

	private SysUtils() {
	}

	public static boolean isNullOrEmpty(String value) {
		return StringHelper.isNullOrEmpty(value);
	}

	/**
	 * 对象转为 JSON 文本
	 */
	public static String toJson(Object value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new PsCoreRuntimeException(e);
		}
	}

	/**
	 * JSON 文本读为指定类型的对象
	 */
	public static Object fromJson(String json, Class cls) {
		try {
			// With the raw Class the result is a plain Object, which callers cast.
			return mapper.readValue(json, cls);
		} catch (JsonProcessingException e) {
			throw new PsCoreRuntimeException(e);
		}
	}
}
