/*
 * Static text helper; isNullOrEmpty treats null and "" alike.
 */
package ixmeren.utils;

/**
 * 字串工具
 */
public final class StringHelper {

	private StringHelper() {
	}

	/**
	 * 是否为 null 或空串
	 */
	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
