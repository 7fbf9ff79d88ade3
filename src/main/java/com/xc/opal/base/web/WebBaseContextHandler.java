/*
 * Keeps the WebBaseContext of the request being served in a per-thread slot, so code further down
 * the call stack can read it without passing it along. Whoever sets it must remove it before the
 * thread is reused.
 */
package com.xc.opal.base.web;

import com.xc.opal.model.base.WebBaseContext;

/**
 * 基础ContextHolder
 *
 */
public class WebBaseContextHandler {
	
	 /**
	  * Web基础Context的线程变量
	  */
	private static final ThreadLocal<WebBaseContext> webBaseContextLocal = new ThreadLocal<WebBaseContext>(){
	        // Returns null, so get yields null on a thread where nothing was set.
	        public WebBaseContext initialValue() {
	            return null;
	        }
	    };

	 /**
	  * 获得当前Web基础Context
	  * 
	  * @return
	  */
	 public static WebBaseContext getWebBaseContext() {
	       return webBaseContextLocal.get();
	 }
	 
	 /**
	  * 设置Web基础Context
	  */
	 public static void setWebBaseContext(WebBaseContext webBaseContext) {
		 webBaseContextLocal.set(webBaseContext);
	 }
	 
	 /**
	  * 移除Web基础Context
	  */
	 public static void removeWebBaseContext(){
		 // Clears the slot only when something is stored.
		 if(webBaseContextLocal.get() != null){
			 webBaseContextLocal.remove();
		 }
	 } 
}
