package ixmeren.core;

import java.lang.reflect.InvocationTargetException;

import ixmeren.utils.StringHelper;

/**
 * Core Runtime exception.
 */
public class PsCoreRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 6549836270325498175L;

	/**
	 * Creates a new PsCoreRuntimeException object.
	 * The constructor like those standard ones in Exception.
	 */
	public PsCoreRuntimeException() {
	}

	/**
	 * 用errMsg来抛出异常.
	 * 
	 * @param message the detail message. The detail message is saved for later retrieval by
	 * the {@link Throwable#getMessage()} method.
	 * @param cause the cause (which is saved for later retrieval by the
	 * {@link Throwable#getCause()} method). (A <tt>null</tt> value is
	 * permitted, and indicates that the cause is nonexistent or unknown.)
	 * @param enableSuppression whether or not suppression is enabled or
	 * disabled
	 * @param writableStackTrace whether or not the stack trace should be
	 * writable
	 * @param exceptionCode 错误代码
	 */
	public PsCoreRuntimeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace, int exceptionCode) {
		super(message, cause, enableSuppression, writableStackTrace);
		// The message is kept in this class's field as well, so getMessage does not swap it for a
		// wrapped target's message.
		this.message = message;
		this.exceptionCode = exceptionCode;
	}

	/**
	 * 用errMsg来抛出异常.
	 * 
	 * @param message the detail message. The detail message is saved for later retrieval by
	 * the {@link Throwable#getMessage()} method.
	 * @param exceptionCode 错误代码
	 */
	public PsCoreRuntimeException(String message, int exceptionCode) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	/**
	 * Creates a new PsCoreRuntimeException object.
	 * 
	 * @param cause the cause (which is saved for later retrieval
	 * by the {@link Throwable#getCause()} method).
	 * @param exceptionCode 错误代码
	 */
	public PsCoreRuntimeException(Throwable cause, int exceptionCode) {
		super(cause);
		this.exceptionCode = exceptionCode;
	}

	/**
	 * 用errMsg来抛出异常.
	 * 
	 * @param message the detail message. The detail message is saved for later retrieval by
	 * the {@link Throwable#getMessage()} method.
	 * @param cause the cause (which is saved for later retrieval by the
	 * {@link Throwable#getCause()} method). (A <tt>null</tt> value is
	 * permitted, and indicates that the cause is nonexistent or unknown.)
	 * @param exceptionCode 错误代码
	 */
	public PsCoreRuntimeException(String message, Throwable cause, int exceptionCode) {
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}

	/**
	 * Creates a new PsCoreRuntimeException object.
	 * @param message 错误内容
	 */
	public PsCoreRuntimeException(String message) {
		super(message);
		// Constructors without a code argument set UNDEFINED explicitly. Constructor bodies run
		// after field initializers, so the value given here is the one kept.
		this.exceptionCode = PsCoreExceptionCode.UNDEFINED;
	}

	/**
	 * Creates a new PsCoreRuntimeException object.
	 * 
	 * @param cause the cause (which is saved for later retrieval
	 * by the {@link Throwable#getCause()} method).
	 */
	public PsCoreRuntimeException(Throwable cause) {
		super(cause);
		this.exceptionCode = PsCoreExceptionCode.UNDEFINED;
	}

	/**
	 * 构造函数
	 * @param message 错误消息
	 * @param cause  原始异常
	 */
	public PsCoreRuntimeException(String message, Throwable cause) {
		super(message, cause);
		this.exceptionCode = PsCoreExceptionCode.UNDEFINED;
	}

	/**
	 * 构造函数
	 * @param message 错误消息
	 * @param cause  原始异常
	 * @param enableSuppression 允许压制异常
	 * @param writableStackTrace 用可写的堆栈跟踪
	 */
	public PsCoreRuntimeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
		this.exceptionCode = PsCoreExceptionCode.UNDEFINED;
	}
	/**
	 * Exception code
	 */
	private int exceptionCode = PsCoreExceptionCode.UNDEFINED;

	/**
	 * Get exception code.
	 * @return Return exception code.
	 */
	public int getExceptionCode() {
		return this.exceptionCode;
	}

	/**
	 * Set exception code.
	 * @param value Exception code.
	 */
	public void setExceptionCode(int value) {
		this.exceptionCode = value;
	}

	/**
	 * Only the five-argument constructor that takes a code sets this field. With every other
	 * constructor it stays null, and getMessage may then replace a passed message with the wrapped
	 * target's message.
	 */
	private String message;

	/*
	 * (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage() {
		String s = null;
		// The override applies only when this.message is empty and the cause is an
		// InvocationTargetException. In that case the message of the exception it wraps is used.
		// Without this, a cause-only constructor would report cause.toString(), which names the
		// wrapper rather than the real error.
		if(StringHelper.isNullOrEmpty(this.message) && this.getCause() != null && this.getCause() instanceof InvocationTargetException) {
			Throwable targetEx = ((InvocationTargetException)this.getCause()).getTargetException();
			if(targetEx != null) {
				s = targetEx.getMessage();
			}
		}
		// This covers no wrapped target or a target with a null message: fall back to Throwable's
		// own detail message.
		if(s == null) {
			s = super.getMessage();
		}
		return s;
	}
}
