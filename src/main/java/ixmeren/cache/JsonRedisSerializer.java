package ixmeren.cache;

import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;

/**
 * 以 JSON 存入 Redis 的值，读回为其自身的类型
 */
public class JsonRedisSerializer extends GenericJackson2JsonRedisSerializer {
}
