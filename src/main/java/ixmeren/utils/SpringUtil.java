/*
 * Spring component that keeps the application context in a static field once Spring hands it over,
 * so static code can fetch beans by name.
 */
package ixmeren.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 取运行中的 Spring 上下文的 Bean
 */
@Component
public class SpringUtil implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	public static Object getBean(String name) {
		// Throws NullPointerException if called before Spring has set the context.
		return applicationContext.getBean(name);
	}
}
