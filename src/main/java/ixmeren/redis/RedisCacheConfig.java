package ixmeren.redis;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CachingConfigurerSupport;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.cache.RedisCacheWriter;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.serializer.RedisSerializationContext;

import ixmeren.cache.JsonRedisSerializer;

/**
 * @Description redis配置类
 */
@Configuration
@EnableCaching
public class RedisCacheConfig extends CachingConfigurerSupport {
    //把存入到redis的缓存信息,序列化成json
    @Bean
    public CacheManager cacheManager(RedisConnectionFactory connectionFactory) {
        //登录用户Cache配置
        //过期时间：2小时
        //缓存名称：Cache.LoginUsers
        RedisCacheConfiguration userCacheConfiguration = RedisCacheConfiguration.defaultCacheConfig() //生成默认配置
                .entryTtl(Duration.ofSeconds(60 * 60 * 2)) //设置失效时间，单位：秒
                .disableCachingNullValues() //不缓存空值
                .prefixKeysWith("Cache.LoginUsers")
                .serializeValuesWith(RedisSerializationContext.SerializationPair
                                .fromSerializer(new JsonRedisSerializer()));

        //登录验证码Cache配置
        //过期时间：5分钟
        RedisCacheConfiguration loginCodeCacheConfiguration = userCacheConfiguration
                .prefixKeysWith("Cache.LoginCode")
                .entryTtl(Duration.ofSeconds(60 * 5));

        //设置cache名称
        Map<String,RedisCacheConfiguration> redisCacheConfigurationMap = new HashMap<>();
        // This map key is the cache name. Entries expire after 60*60*2 = 7200 seconds, nulls are
        // refused and values are stored as JSON. The prefix is fixed and has no separator, so key
        // "admin" is stored as "Cache.LoginUsersadmin".
        redisCacheConfigurationMap.put("Cache.LoginUsers", userCacheConfiguration); //登录用户
        // Built from the user config, so it keeps the JSON serializer and the null refusal, and
        // only swaps the prefix and the five-minute TTL. The user config itself is left as it was.
        redisCacheConfigurationMap.put("Cache.LoginCode", loginCodeCacheConfiguration); //验证码

        //生成Cache管理员
        RedisCacheWriter redisCacheWriter = RedisCacheWriter.nonLockingRedisCacheWriter(connectionFactory);
        // Any cache name not in the map falls back to this plain default, with no expiry and
        // default serialization, rather than to the user config.
        RedisCacheConfiguration defaultCacheConfig = RedisCacheConfiguration.defaultCacheConfig();

        // The non-locking writer sends each write straight to Redis without taking a cache lock
        // first.
        return new RedisCacheManager(redisCacheWriter, defaultCacheConfig, redisCacheConfigurationMap);
    }
}
