/*
 * Holds the Spring ApplicationContext in a static field when Spring calls the aware callback, so
 * code outside the container can read it through the static getter.
 */
package com.xc.opal.base.common;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * WebApplicationContext的辅助类
 */
public class ApplicationHelper implements ApplicationContextAware {

    private static ApplicationContext applicationContext = null;


    @Override
    public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        ApplicationHelper.applicationContext = applicationContext;
    }

    /**
     * Returns null until Spring has called setApplicationContext on a bean of this class.
     */
    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

}
