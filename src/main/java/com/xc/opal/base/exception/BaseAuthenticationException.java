/*
 * Spring Security authentication exception for the system, built with a message and an optional
 * cause that are passed straight to the parent.
 */
package com.xc.opal.base.exception;

import org.springframework.security.core.AuthenticationException;

/**
 * 系统认证异常
 * 
 */
public class BaseAuthenticationException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public BaseAuthenticationException(String msg, Throwable t) {
		super(msg, t);
	}

	public BaseAuthenticationException(String msg) {
		super(msg);
	}

}
