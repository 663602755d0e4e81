/*
 * Looks up a signed-in user by token in the Spring cache named Cache.LoginUsers; a token with no
 * entry gives null.
 */
package ixmeren.account;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Component;

/**
 * 从登录用户缓存（Cache.LoginUsers）中按令牌取登录用户；登录方负责写入
 */
@Component
public class SessionManager implements ISessionManager {

	@Autowired
	private CacheManager cacheManager;

	@Override
	public LoginUser GetUserInfo(String token) {
		// The typed get throws IllegalStateException if the cached value is not a LoginUser.
		return cacheManager.getCache("Cache.LoginUsers").get(token, LoginUser.class);
	}
}
