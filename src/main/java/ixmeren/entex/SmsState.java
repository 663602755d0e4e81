/*
 * Data packet of four string properties, read and written as JSON through the get/set pairs; none
 * has a default, so unset ones stay null.
 */
package ixmeren.entex;

import ixmeren.data.DataPacket;

/**
 * 一条短信的状态
 */
public class SmsState extends DataPacket {

	private String id;

	/**
	 * 短信id
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String mob;

	/**
	 * 接收手机号
	 */
	public String getMob() {
		return mob;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}

	private String state;

	/**
	 * 状态
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	private String info;

	/**
	 * 状态说明
	 */
	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
