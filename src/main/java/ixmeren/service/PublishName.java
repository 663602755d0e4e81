/*
 * Interface marker kept at run time so that reflection can read it; value holds the publish name
 * and is empty unless given.
 */
package ixmeren.service;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于接口的头上，标记此接口为发布的服务，value 为发布名称
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PublishName {
    String value() default "";
}
