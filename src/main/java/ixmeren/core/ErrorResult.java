package ixmeren.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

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
	
	public ErrorResult(int errCode, String errmsg){
		this.errcode = errCode;
		this.errmsg = errmsg;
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
		// The inner map is a HashMap, so the order of errMsg and errCode in the JSON is not fixed.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("errMsg",geterrMsg());
		map.put("errCode", geterrCode());
		Map<String, Object> ret = new LinkedHashMap<String, Object>();
		// The key "error_respone" is written exactly as spelled here, and renaming it changes the
		// JSON every error reply carries.
		ret.put("error_respone", map);
		return SysUtils.toJson(ret);
	}

}
