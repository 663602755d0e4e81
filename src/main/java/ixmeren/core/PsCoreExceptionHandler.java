/*
 * Spring controller advice that turns any exception thrown by a controller into an HTTP 500
 * response. The body is the JSON text of an ErrorResult.
 */
package ixmeren.core;

import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Core公共异常处理
 */
@ControllerAdvice
public class PsCoreExceptionHandler {

    final Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * Because the handler matches Exception, it covers every exception that no more specific
     * handler takes.
     */
    @ExceptionHandler(value = Exception.class)
    @ResponseBody
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
    public String handleSecurityException(Exception e) {
        return getErrorResult(e).toString();
    }

    private ErrorResult getErrorResult(Exception e) {
    	int code = PsCoreExceptionCode.UNDEFINED;
    	String msg;
    	// The full exception is logged before its message is replaced, so the database branch
    	// keeps its detail in the log.
    	logger.error(e.getMessage(), e);
        // Only PsCoreRuntimeException keeps its own code; every other branch returns UNDEFINED
        // (-1).
        if(e instanceof PsCoreRuntimeException) {
        	PsCoreRuntimeException ex = (PsCoreRuntimeException)e;
        	code = ex.getExceptionCode();
        	msg = e.getMessage();
        }else if(e instanceof SQLException || e instanceof DataAccessException) {
        	msg = "数据库访问异常，请联系管理员.";
        }else {
        	msg = e.getMessage();
        }
        return new ErrorResult(code, msg);
    }

}
