/*
 * Converts between text and the basic value types: basisToString writes a value as text, and
 * basisFromString parses text back into the requested class, with dates in one fixed pattern both
 * ways.
 */
package ixmeren.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 基本类型（原始类型、其包装类、String、BigDecimal、Date）与文本之间的转换
 */
public final class ConvertUtils {

	/**
	 * 日期的文本格式
	 */
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final List<Class<?>> BASIS_CLASSES = Arrays.asList(
			String.class, BigDecimal.class, Date.class, Boolean.class, Character.class,
			Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class);

	private ConvertUtils() {
	}

	public static boolean isBasisClass(Class<?> cls) {
		// && binds tighter than ||, so this is true for any primitive except void and for the
		// listed classes.
		return cls.isPrimitive() && cls != void.class || BASIS_CLASSES.contains(cls);
	}

	/**
	 * 基本类型值转为文本；null 为 null
	 */
	public static String basisToString(Object value) {
		if (value == null) return null;
		// A new SimpleDateFormat is built on each call, so threads never share a formatter
		// instance.
		if (value instanceof Date) return new SimpleDateFormat(DATE_PATTERN).format((Date) value);
		// toPlainString avoids exponent notation, e.g. 1E+3 gives 1000.
		if (value instanceof BigDecimal) return ((BigDecimal) value).toPlainString();
		return value.toString();
	}

	/**
	 * 文本转为基本类型值；缺少值（null，非 String 类型时也包括空串）为 null，原始类型为其默认值
	 */
	public static Object basisFromString(String value, Class<?> cls) throws ParseException {
		if (cls == String.class) return value;
		if (StringHelper.isNullOrEmpty(value)) {
			if (!cls.isPrimitive()) return null;
			if (cls == boolean.class) return false;
			if (cls == char.class) return '\0';
			// Other primitives parse "0" in their own type, e.g. int gives 0 and double gives 0.0.
			return basisFromString("0", cls);
		}
		if (cls == int.class || cls == Integer.class) return Integer.valueOf(value);
		if (cls == long.class || cls == Long.class) return Long.valueOf(value);
		if (cls == double.class || cls == Double.class) return Double.valueOf(value);
		if (cls == float.class || cls == Float.class) return Float.valueOf(value);
		if (cls == short.class || cls == Short.class) return Short.valueOf(value);
		if (cls == byte.class || cls == Byte.class) return Byte.valueOf(value);
		// Any text other than true, in any letter case, gives false.
		if (cls == boolean.class || cls == Boolean.class) return Boolean.valueOf(value);
		// Only the first character is kept, e.g. "ab" gives 'a'.
		if (cls == char.class || cls == Character.class) return value.charAt(0);
		if (cls == BigDecimal.class) return new BigDecimal(value);
		if (cls == Date.class) return new SimpleDateFormat(DATE_PATTERN).parse(value);
		throw new IllegalArgumentException("不是基本类型[" + cls.getName() + "].");
	}
}
