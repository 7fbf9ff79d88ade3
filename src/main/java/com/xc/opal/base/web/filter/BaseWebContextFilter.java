/*
 * Servlet filter that puts the session's WebBaseContext into WebBaseContextHandler before the rest
 * of the chain runs, for each request not under an excluded path, and clears it afterwards. The
 * excluded paths come from the comma-separated excludeUrl init parameter, read once in init.
 */
package com.xc.opal.base.web.filter;

import com.xc.opal.base.web.WebBaseContextHandler;
import com.xc.opal.base.web.WebBaseUtils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseWebContextFilter implements Filter {

	private static Logger logger = LoggerFactory.getLogger(BaseWebContextFilter.class);

	/**
	 * Raw init parameters and their comma-split forms; entries are not trimmed, so a space after a
	 * comma stays part of the path.
	 */
	private String includeUrl = null;
	private String excludeUrl = null;
	private String[] includeUrlArray = null;
	private String[] excludeUrlArray = null;
	
	public void destroy() {
	}

	/**
	 * 判断是否需要注入到固定环境中
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		String url = httpRequest.getRequestURI();
		String webContenxt = httpRequest.getContextPath();
		boolean isNeedSetBaseContext = true;
		if(excludeUrlArray!=null){
			for(int i=0;i<excludeUrlArray.length;i++){
				// Each entry is prefixed with the context path and matched against the start of
				// the URI: context "/app" with entry "/static" skips "/app/static/a.css".
				if (url.startsWith(webContenxt+excludeUrlArray[i])){
					isNeedSetBaseContext = false; 
					break;
				}
			}
		}
		
		try{
			if(isNeedSetBaseContext){
				// getBaseContext never returns null, so downstream code always finds a context on
				// included URLs; it is empty when nobody is logged in.
				WebBaseContextHandler.setWebBaseContext(WebBaseUtils .getBaseContext(httpRequest));
			}
			chain.doFilter(request, response);
		}catch(IOException e){
			throw e;
		}catch(ServletException e){
			throw e;
		}finally{
			// Runs whether the chain returns or throws, so a pooled thread does not carry this
			// request's context into the next request; it clears only what this call set.
			if(isNeedSetBaseContext)WebBaseContextHandler.removeWebBaseContext();
		}
	}

	public void init(FilterConfig config) throws ServletException {
		includeUrl=config.getInitParameter("includeUrl");
		excludeUrl=config.getInitParameter("excludeUrl");
		if(!StringUtils.isEmpty(includeUrl))includeUrlArray=includeUrl.split(",");
		// With no parameter the array stays null and the loop in doFilter is skipped, so every URL
		// gets a context.
		if(!StringUtils.isEmpty(excludeUrl))excludeUrlArray=excludeUrl.split(",");
	}
}
