/*
 * Shared integer error codes; UNDEFINED (-1) is the fallback code.
 */
package ixmeren.core;

/**
 * Core公共异常编码
 */
public final class PsCoreExceptionCode {
	public static final int EMPTY = 0;
	public static final int UNDEFINED = -1;
}
