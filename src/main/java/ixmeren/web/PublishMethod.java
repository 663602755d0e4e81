package ixmeren.web;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *      PublishMethod ，用于接口的方法上注解，标记此接口方法需要发布
 *      @PublishMethod("value")
 *      public void  SaveUser(UserList list);
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PublishMethod {
    /**
     * 发部方法的名称
     */
    public String value() default "";

    /**
     * 方法的描述
     */
    public String description() default "";
}
