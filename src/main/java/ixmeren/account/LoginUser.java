/*
 * Data packet for a signed-in user with plain get/set pairs; SessionManager reads it back by
 * token, and its JSON form in the cache uses these property names.
 */
package ixmeren.account;

import ixmeren.data.DataPacket;

/**
 * 已登录的用户
 */
public class LoginUser extends DataPacket {

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
