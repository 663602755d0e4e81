/*
 * Holds one published service: its public name, the Spring bean name that provides it, the
 * annotated interface, a description and its methods keyed by alias. PublishScanner builds it and
 * registers it with ServicePublishController.
 */
package ixmeren.web;

import java.util.Map;

public class PublishDefinition {
    private String svrName;
    private String beanId;
    /**
     * The annotated interface found by PublishScanner, not the bean's implementation class.
     */
    private Class svrType;
    private String description;
    /**
     * Keys are method aliases, the names the generated JavaScript client appends to the service
     * URL.
     */
    private Map<String,PublishMethodDefinition> methodDefinitionMap;

    public PublishDefinition(String svrName, String beanId, Class svrType, Map<String, PublishMethodDefinition> methodDefinitionMap,String description) {
        this.svrName = svrName;
        this.beanId = beanId;
        this.svrType = svrType;
        this.methodDefinitionMap = methodDefinitionMap;
        this.description = description;
    }

    public String getSvrName() {
        return svrName;
    }

    public String getBeanId() {
        return beanId;
    }

    public Class getSvrType() {
        return svrType;
    }

    public Map<String, PublishMethodDefinition> getMethodDefinitionMap() {
        return methodDefinitionMap;
    }

    public String getDescription() {
        return description;
    }
}
