package ixmeren.data;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ixmeren.utils.SysUtils;

/**
 * 数据包基类，所有数据包由此派生
 */
public class DataPacket {

	/**
	 * 清除内容；子类清除自己的字段
	 */
	public void clear() {
	}

	/**
	 * 从另一数据包复制内容；子类复制自己的字段
	 *
	 * @param sou 源数据包
	 */
	public void assignFrom(DataPacket sou) {
	}

	/**
	 * 获取 JSON 文本
	 */
	@JsonIgnore
	public String getJsonText() {
		return SysUtils.toJson(this);
	}
}
