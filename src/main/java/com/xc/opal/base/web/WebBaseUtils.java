/*
 * Session helpers for login handling. They read the login context from the session or from the
 * per-thread holder, and they remember the first URL an anonymous user asked for so it can be
 * reopened after login. setValidRequestUrlInSession stores that URL under SECURITY_FIRST_URF_KEY,
 * and getValidRequetUrlFromSession reads it and clears it so it is handed out once.
 */
package com.xc.opal.base.web;

import com.xc.opal.base.BaseConstans;
import com.xc.opal.base.common.ApplicationHelper;
import com.xc.opal.model.base.WebBaseContext;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.security.web.context.SecurityContextRepository;

public class WebBaseUtils {
	
	/**
	 * 获取登录信息
	 * @param request
	 * @return
	 */
	public static WebBaseContext getBaseContext(HttpServletRequest request){
		// Never returns null: a missing or wrongly typed session attribute yields an empty
		// WebBaseContext. getSession creates a session when the request has none.
		WebBaseContext baseContext = null;
		Object loginObj = request.getSession().getAttribute(BaseConstans.LOGIN_INFO);
		if(loginObj !=null && loginObj instanceof WebBaseContext){
			baseContext = (WebBaseContext)loginObj;
		}else{
			baseContext = new WebBaseContext();
		}
		return baseContext;
	}
	
	public static WebBaseContext getBaseContext(){
        // Reads the context that BaseWebContextFilter put in place for this thread; on an excluded
        // URL, or outside a filtered request, it is absent and this throws.
        WebBaseContext baseContext = WebBaseContextHandler.getWebBaseContext();
        if(baseContext == null){
            throw new RuntimeException("WebBaseContext can not null!");
        }
        return baseContext;
    }
	
	/**
	 * 从session中获取之前存入的有效的URL参数
	 * @param servletRequest
	 * @return 第一次进入的URL or null
	 */
	public static String getValidRequetUrlFromSession(HttpServletRequest servletRequest) {
		// 登录成功后，从SESSION中获取之前存入的有效的URL参数，如果不为空，则进入之前的URL
		String validUrl = (String) servletRequest.getSession().getAttribute(BaseConstans.SECURITY_FIRST_URF_KEY);
		// The stored URL is removed only when it has text, so each saved URL is handed out once.
		if (StringUtils.isNotBlank(validUrl)) {
			// 将之前暂存的有效URL去除
			servletRequest.getSession().removeAttribute(BaseConstans.SECURITY_FIRST_URF_KEY);
		}
		return validUrl;
	}
	
	/**
     * 
     * @Title: setValidRequestUrlInSession 
     * @Description: 记录有效的访问URL到SESSION中
     * @param servletRequest
     * @param excludeUrlArray
     */
    public static void setValidRequestUrlInSession(HttpServletRequest servletRequest,String[] excludeUrlArray) {
        // 是否需要保存URL
        boolean isNeedSave = true;
        // 请求URL
        String url = servletRequest.getRequestURI();
        // 上下文路径
        String context = servletRequest.getContextPath();
        // 去掉末尾的斜杠
        if (url.endsWith("/")) {
            // Only one trailing slash is removed, so "/app/" becomes "/app" and then matches the
            // context path check below.
            url = url.substring(0, url.length() - 1);
        }
        // 不保存URL：Context路径、CAS认证的登出地址、SERVICE参数地址、排除的地址
        if (url.equals(context)) {
            isNeedSave = false;
        }
        // Matches only when service is the first query parameter: for "/app/page" with query
        // "service=x", the string "/app/page?service=x" has "?service=" at index 9. A null query
        // string is appended as the text "null".
        if (new StringBuilder(url).append("?").append(servletRequest.getQueryString()).indexOf("?service=") > 0) {
            isNeedSave = false;
        }
        if (isNeedSave && url.indexOf("/j_spring_security_logout") >= 0) {
            isNeedSave = false;
        }
        if (isNeedSave && url.indexOf("/j_spring_cas_security_check") >= 0) {
            isNeedSave = false;
        }
        if(isNeedSave && excludeUrlArray != null && excludeUrlArray.length > 0){
            for(int i = 0; i < excludeUrlArray.length; i++){
                // Plain substring match anywhere in the trimmed URI, so an entry "/login" also
                // excludes "/app/user/login/form".
                if(url.indexOf(excludeUrlArray[i]) >= 0){
                    isNeedSave = false;
                    break;
                }
            }
        }
        // 如果在登录状态中则不再更新当前URL
        if (isNeedSave) {
            // 如果已登录，则不保存请求URL
        	SecurityContextRepository contextRepository  = ApplicationHelper.getApplicationContext().getBean(SecurityContextRepository.class);
            // A request that already carries a security context counts as logged in, and its URL
            // is not recorded.
            if(contextRepository != null && contextRepository.containsContext(servletRequest)){
            	isNeedSave = false;
            }
            
        }
        
        if (isNeedSave) {
            // 暂时存于SESSION中
            String firstUrl = servletRequest.getRequestURI().substring(context.length());
            servletRequest.getSession().setAttribute(BaseConstans.SECURITY_FIRST_URF_KEY, firstUrl);
        }
        
    }
}
