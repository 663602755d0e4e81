package ixmeren.web;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * PublishService ，用于接口的头上，标记此接口为发布的服务
 * 如：
 * @PublishService("publishName")
 * public interface UserService{
 * public void  SaveUser(UserList list);
 * }
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PublishService {
    /**
     * 发部服务的名称值
     */
    public String value();

    /**
     * 描述该服务内容
     */
    public String description() default "";
}
