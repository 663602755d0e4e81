/*
 * Pairs one reflected interface method with the alias it is published under and its description;
 * the alias is also its key in the owning PublishDefinition's map.
 */
package ixmeren.web;

import java.lang.reflect.Method;

/**
 * 发布方法定义
 */
public class PublishMethodDefinition {
    private String alias;
    private String description;
    private Method method;

    public PublishMethodDefinition(String alias, String description, Method method) {
        this.alias = alias;
        this.description = description;
        this.method = method;
    }

    public String getAlias() {
        return alias;
    }

    public String getDescription() {
        return description;
    }

    public Method getMethod() {
        return method;
    }
}
