/*
 * Checks the login rule of @Authentication methods and how login users are kept in the
 * Redis-backed cache: users are stored under their token, a request must carry a known token, and
 * cached entries are JSON with a type tag and expire after about two hours.
 */
package ixmeren.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.util.ReflectionTestUtils;

import ixmeren.SpringTestBase;
import ixmeren.web.ServicePublishController;

/**
 * The login check of @Authentication methods, with login users in the Redis cache.
 */
class LoginCheckTest extends SpringTestBase {

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private StringRedisTemplate redis;

    @Autowired
    private ISessionManager sessionManager;

    @Autowired
    private ServicePublishController controller;

    /** Stores a login user under its token, as the sign-in side does. */
    private LoginUser storeLoginUser(String token) {
        LoginUser user = new LoginUser();
        user.setUserId("u-" + token);
        user.setName("User " + token);
        user.setToken(token);
        // The token itself is the key, the same key that SessionManager reads.
        cacheManager.getCache("Cache.LoginUsers").put(token, user);
        return user;
    }

    @Test
    void authenticationNeedsTokenOfLoggedInUser() {
        // With no token at all, the reply is the not-logged-in error.
        assertTrue(get("/EchoTestSvc.assx/WhoAmI").contains("\"errMsg\":\"User is not logged in, please log in first.\""));
        storeLoginUser("tok-cached");
        assertEquals("\"welcome\"", get("/EchoTestSvc.assx/WhoAmI?token=tok-cached"));
        // A token that is neither cached nor known to the sign-in service gets the expired-login
        // message.
        assertTrue(get("/EchoTestSvc.assx/WhoAmI?token=tok-unknown").contains("\"errMsg\":\"User is not logged in or the login has expired, please log in again.\""));
        // a token that only the sign-in service knows
        assertEquals("\"welcome\"", get("/EchoTestSvc.assx/WhoAmI?token=admin"));
        // without a session manager the sign-in service still answers
        ReflectionTestUtils.setField(controller, "sessionManager", null);
        // The field is restored in finally because all Spring tests share one context, so a null
        // session manager would otherwise carry over into them.
        try {
            assertEquals("\"welcome\"", get("/EchoTestSvc.assx/WhoAmI?token=admin"));
        } finally {
            ReflectionTestUtils.setField(controller, "sessionManager", sessionManager);
        }
    }

    @Test
    void loginUsersAreJsonWithTwoHourExpiry() {
        storeLoginUser("tok-json");
        // The Redis key is the cache name followed directly by the token, with no separator.
        String value = redis.opsForValue().get("Cache.LoginUserstok-json");
        assertTrue(value.contains("\"userId\":\"u-tok-json\"") && value.contains("\"@class\":\"ixmeren.account.LoginUser\""), value);
        long ttl = redis.getExpire("Cache.LoginUserstok-json");
        // 7200 seconds is two hours; the lower bound leaves room for time passing during the test.
        assertTrue(ttl > 7000 && ttl <= 7200, "ttl " + ttl);

        assertEquals("User tok-json", sessionManager.GetUserInfo("tok-json").getName());
        // An unknown token gives null, not an exception.
        assertNull(sessionManager.GetUserInfo("tok-none"));

        // a login code lives long enough to be typed in
        cacheManager.getCache("Cache.LoginCode").put("13800000001", "1234");
        assertTrue(redis.getExpire("Cache.LoginCode13800000001") > 60);

        Cache cache = cacheManager.getCache("Cache.LoginUsers");
        // The cache refuses null values, so storing null throws instead of caching an empty entry.
        assertThrows(IllegalArgumentException.class, () -> cache.put("tok-null", null));
    }
}
