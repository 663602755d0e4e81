/*
 * Method marker kept at run time so that reflection can find the methods to publish; the
 * description is an empty string unless given.
 */
package ixmeren.service;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于 PublishName 接口的方法上，标记此方法需要发布
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PublishMethod {
    String description() default "";
}
