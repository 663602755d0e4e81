/*
 * Static argument checks that throw PsCoreRuntimeException with a message that names the
 * parameter.
 */
package ixmeren.utils;

import ixmeren.core.PsCoreRuntimeException;

/**
 * 参数检查
 */
public final class AssertUtils {

	private AssertUtils() {
	}

	/**
	 * 参数为 null 时抛出异常
	 */
	public static void ThrowArgNullException(Object value, String name) {
		ThrowArgNullException(value, name, false);
	}

	/**
	 * 参数为 null 时抛出异常；checkEmpty 为 true 时空串也抛出
	 */
	public static void ThrowArgNullException(Object value, String name, boolean checkEmpty) {
		// && binds tighter than ||, so emptiness is checked only for String values and only when
		// checkEmpty is true.
		if (value == null || checkEmpty && value instanceof String && ((String) value).isEmpty()) {
			throw new PsCoreRuntimeException("参数[" + name + "]不能为空.");
		}
	}
}
