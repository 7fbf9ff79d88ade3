/*
 * Keeps the properties Spring resolves for placeholders in a static field, so static helpers can
 * read settings without a bean reference. Each context refresh that processes this bean replaces
 * the earlier set.
 */
package com.xc.opal.base.utils;

import java.util.Properties;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

/**
 * 应用配置, 在Spring context中注册后保存已加载的属性
 */
public class ApplicationPropertyUtils extends PropertyPlaceholderConfigurer {

	private static Properties contextProperties = new Properties();

	@Override
	protected void processProperties(ConfigurableListableBeanFactory beanFactoryToProcess, Properties props) {
		super.processProperties(beanFactoryToProcess, props);
		// Replaces the previous set rather than merging with it, so keys missing from the latest
		// context read as null afterwards.
		contextProperties = props;
	}

	/**
	 * 取得配置值, 没有时返回null
	 * 
	 * @param key
	 * @return
	 */
	public static String getContextProperty(String key) {
		return contextProperties.getProperty(key);
	}
}
