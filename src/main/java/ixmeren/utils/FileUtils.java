/*
 * Reads a whole stream into memory and decodes it with the named charset; the stream is left open.
 */
package ixmeren.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 文件与流工具
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * 按指定字符集读出流的全部文本
	 */
	public static String readTxtStream(InputStream stream, String charset) throws IOException {
		return new String(stream.readAllBytes(), charset);
	}
}
