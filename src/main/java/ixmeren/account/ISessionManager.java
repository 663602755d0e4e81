package ixmeren.account;

/**
 * 会话管理：由令牌取登录用户
 */
public interface ISessionManager {
	/**
	 * 返回令牌对应的登录用户，未登录时为 null
	 */
	LoginUser GetUserInfo(String token);
}
