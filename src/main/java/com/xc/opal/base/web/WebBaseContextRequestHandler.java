/*
 * Holds the current HttpServletRequest in a per-thread slot with get, set and remove operations. A
 * value left in place stays visible to the next task run on the same pooled thread, so each set
 * needs a matching remove.
 */
package com.xc.opal.base.web;

import javax.servlet.http.HttpServletRequest;

/**
 * 基础Request,Response ServletContext ContextHolder
 *
 */

public class WebBaseContextRequestHandler {
	
	 /**
	  * Web的线程变量
	  */
	private static final ThreadLocal<HttpServletRequest>  httpServletRequestLocal = new ThreadLocal<HttpServletRequest>();

	 /**
	  * 获得当前Web基础Context
	  * 
	  * @return
	  */
	public static HttpServletRequest getHttpServletRequest() {
		// Null when nothing was set on this thread.
		return httpServletRequestLocal.get();
	}
	 
	 /**
	  * 设置Web基础Context
	  */
	public static void setHttpServletRequest(HttpServletRequest httpServletRequest) {
		httpServletRequestLocal.set(httpServletRequest);
	}
	 
	 /**
	  * 移除Web基础Context
	  */
    public static void removeHttpServletRequest(){
        if(httpServletRequestLocal.get() != null){
            httpServletRequestLocal.remove();
          }
    } 
}
