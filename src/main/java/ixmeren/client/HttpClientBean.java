/*
 * Spring factory bean, set up through two properties, that turns a service interface's class name
 * and a URL into the client object built by HttpServiceProxyFactory.
 */
package ixmeren.client;

import org.springframework.beans.factory.FactoryBean;

import ixmeren.core.PsCoreRuntimeException;
import ixmeren.entrprise.dynclass.HttpServiceProxyFactory;

/**
 * 把远程发布的服务声明为 Spring Bean：service 为服务接口的类名，url 为服务地址（.../Name.assx）
 */
public class HttpClientBean implements FactoryBean<Object> {

    private String service;
    private String url;

    public void setService(String service) {
        this.service = service;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Object getObject() {
        return HttpServiceProxyFactory.getService(service, url);
    }

    @Override
    public Class<?> getObjectType() {
        // Null tells Spring the type is not yet known, as is the case before the service property
        // is set.
        if (service == null) return null;
        try {
            return Class.forName(service);
        } catch (ClassNotFoundException e) {
            throw new PsCoreRuntimeException(e);
        }
    }
}
