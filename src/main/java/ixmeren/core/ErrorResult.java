/*
 * Error payload of a code and a message, built directly, from JSON or from a Throwable, and
 * rendered by toString as JSON nested under the key "error_respone".
 */
package ixmeren.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import ixmeren.utils.SysUtils;

/**
 * 错误结果
 *
 */
public class ErrorResult {

	/**
	 * 错误编码 
	 */
	private int errcode;

	/**
	 * 错误信息
	 */
	private String errmsg;
	
	/**
	 * Jackson builds instances from JSON through this constructor, reading the "errCode" and
	 * "errMsg" properties, the same names the geterrCode and geterrMsg getters produce.
	 */
	@JsonCreator
	public ErrorResult(@JsonProperty("errCode") int errCode, @JsonProperty("errMsg") String errmsg){
		this.errcode = errCode;
		this.errmsg = errmsg;
	}

	/**
	 * 由异常生成：PsCoreRuntimeException 取其错误编码，其他异常为 UNDEFINED
	 */
	public ErrorResult(Throwable e){
		this(e instanceof PsCoreRuntimeException ? ((PsCoreRuntimeException) e).getExceptionCode() : PsCoreExceptionCode.UNDEFINED, e.getMessage());
	}
	
	public int geterrCode() {
		return errcode;
	}

	public String geterrMsg() {
		return errmsg;
	}

	/**
	 * {@inheritDoc}
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString(){
		// The inner map is a HashMap, so the order of errMsg and errCode in the output is not
		// fixed.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("errMsg",geterrMsg());
		map.put("errCode", geterrCode());
		Map<String, Object> ret = new LinkedHashMap<String, Object>();
		ret.put("error_respone", map);
		return SysUtils.toJson(ret);
	}

}
