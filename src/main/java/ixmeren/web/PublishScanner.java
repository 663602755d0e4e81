/*
 * During Spring bean-factory post-processing, walks every bean definition, resolves its class (or
 * the "service" property of proxy definitions) and looks for an interface marked with
 * PublishService or PublishName. For each such interface it builds a PublishDefinition that maps
 * method aliases to annotated methods, and registers it with ServicePublishController, where later
 * lookups by service name find it. Bean names come from the application context, so
 * setApplicationContext must have run before postProcessBeanFactory. A failure on one bean is
 * logged or printed, and the scan goes on with the next bean.
 */
package ixmeren.web;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyValue;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.TypedStringValue;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

import ixmeren.client.HttpClientBean;
import ixmeren.core.PsCoreRuntimeException;
import ixmeren.entrprise.dynclass.HttpServiceProxyFactory;
import ixmeren.service.PublishName;
import ixmeren.utils.StringHelper;

/**
 * 发布扫描程序
 * 扫描标记了 PublishService 或 PublishName 注解的服务方法并保存
 */
@Component
public class PublishScanner implements BeanFactoryPostProcessor, ApplicationContextAware {
    final Logger logger = Logger.getLogger(this.getClass().getName());
    private ApplicationContext applicationContext;

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // Names come from the context but definitions from the factory passed in; a name the
        // factory does not know throws and lands in the outer catch.
        String[] names = applicationContext.getBeanDefinitionNames();
        for (String name : names) {
            try {
                BeanDefinition definition = beanFactory.getBeanDefinition(name);
                String beanClassName = definition.getBeanClassName();
                //代理类取其 service 属性指定的服务类型
                if (!StringHelper.isNullOrEmpty(beanClassName)) {
                    if (definition instanceof GenericBeanDefinition) {
                        // Proxy factory and HTTP client beans do not implement the service
                        // themselves, so the service interface name is read from their "service"
                        // property instead of the bean class.
                        if (beanClassName.equals(HttpServiceProxyFactory.class.getName()) || beanClassName.equals(HttpClientBean.class.getName())) {
                            MutablePropertyValues propertyValues = definition.getPropertyValues();
                            PropertyValue propertyValue = propertyValues.getPropertyValue("service");
                            // The cast expects the property to be a plain string value as written
                            // in bean configuration; a missing property or any other value type
                            // throws into the outer catch and the bean is skipped.
                            TypedStringValue value = (TypedStringValue) propertyValue.getValue();
                            beanClassName = value.getValue();
                        }
                    }
                    // A class that cannot be loaded throws here and only prints a stack trace, so
                    // the other beans are still scanned.
                    Class clsType = Class.forName(beanClassName);
                    Class svrType = getSvrType(clsType);
                    //是否发布的服务类型
                    if (svrType != null) {
                        String svrName = null;
                        String svrDescription = null;
                        Map<String, PublishMethodDefinition> methodDefinitionMap = new HashMap<>();
                        try {
                            // If an interface carries both annotations, PublishService wins and
                            // PublishName is ignored.
                            if (svrType.getAnnotation(PublishService.class) != null) {
                                PublishService pub = (PublishService) svrType.getAnnotation(PublishService.class);
                                if (pub != null) {
                                    svrName = pub.value();
                                    // Service names must be unique across the registry; the check
                                    // runs against services already added during this scan, so the
                                    // bean scanned later is the one rejected.
                                    if (ServicePublishController.getPublishItem(svrName) != null) throw new PsCoreRuntimeException("[" + svrName + "] service name repeat.");
                                    svrDescription = pub.description();

                                    // getMethods includes public methods inherited from
                                    // super-interfaces, so annotated parent methods are published
                                    // too.
                                    for (Method method : svrType.getMethods()) {
                                        PublishMethod publishMethodAnn = method.getAnnotation(PublishMethod.class);
                                        if (publishMethodAnn != null) {
                                            // For example, @PublishMethod("save") on saveUser
                                            // gives alias "save"; with an empty value the alias is
                                            // "saveUser".
                                            String methodAlias = !StringHelper.isNullOrEmpty(publishMethodAnn.value()) ? publishMethodAnn.value() : method.getName();
                                            // Two methods with the same alias, such as overloads
                                            // without a value, make the whole service fail to
                                            // publish.
                                            if (methodDefinitionMap.containsKey(methodAlias))
                                                throw new PsCoreRuntimeException("[" + methodAlias + "] method name repeat.");
                                            PublishMethodDefinition publishMethodDefinition = new PublishMethodDefinition(methodAlias, publishMethodAnn.description(), method);
                                            methodDefinitionMap.put(publishMethodDefinition.getAlias(), publishMethodDefinition);
                                        }
                                    }
                                }
                            } else if (svrType.getAnnotation(PublishName.class) != null) {
                                PublishName publishName = (PublishName) svrType.getAnnotation(PublishName.class);
                                svrName = publishName.value();
                                if (ServicePublishController.getPublishItem(svrName) != null) throw new PsCoreRuntimeException("[" + svrName + "] service name repeat.");
                                // PublishName supplies only a value, so it serves as both the name
                                // and the description.
                                svrDescription = publishName.value();

                                for (Method method : svrType.getMethods()) {
                                    if (method.getAnnotation(ixmeren.service.PublishMethod.class) != null) {
                                        ixmeren.service.PublishMethod publishMethodAnn = method.getAnnotation(ixmeren.service.PublishMethod.class);
                                        // In this branch the alias is taken from the annotation's
                                        // description and falls back to the method name; these
                                        // entries use put without a duplicate check, so a later
                                        // method replaces an earlier one with the same alias.
                                        String methodAlias = StringHelper.isNullOrEmpty(publishMethodAnn.description()) ? method.getName() : publishMethodAnn.description();
                                        PublishMethodDefinition publishMethodDefinition = new PublishMethodDefinition(methodAlias, publishMethodAnn.description(), method);
                                        methodDefinitionMap.put(publishMethodDefinition.getAlias(), publishMethodDefinition);
                                    }
                                }
                            }
                            // The bean definition name is stored as beanId, linking the published
                            // name to the Spring bean.
                            ServicePublishController.addPublishItem(new PublishDefinition(svrName, name, svrType, methodDefinitionMap, svrDescription));
                            logger.debug("publish service:" + svrName + " [" + svrType.getName() + "].");
                        } catch (Throwable err) {
                            // A repeated name is logged and this bean is not published, so the
                            // service published first keeps its methods.
                            logger.error("publish service error:" + err.getMessage());
                        }
                    }
                }
            } catch (Throwable e) {
                // Catches failures outside the publishing block, such as class loading or reading
                // the proxy's service property.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Returns the class itself when it is an annotated interface, otherwise the first directly
     * implemented interface that is annotated, in declaration order. Interfaces of superclasses
     * are not examined, so a bean that only inherits the interface gives null and is not
     * published.
     */
    private Class getSvrType(Class cls) {
        if (cls.isInterface()) {
            if (cls.getAnnotation(PublishService.class) != null || cls.getAnnotation(PublishName.class) != null) return cls;
        }
        Class[] intfs = cls.getInterfaces();
        if (intfs != null) {
            for (Class intf : intfs) {
                if (intf.getAnnotation(PublishService.class) != null || intf.getAnnotation(PublishName.class) != null) return intf;
            }
        }
        return null;
    }
}
