/*
 * Unchecked base exception adding nothing beyond what RuntimeException provides.
 */
package com.xc.opal.base.exception;

/**
 * 用户系统基础异常类
 * 
 * 
 */
public class BaseOpalException extends RuntimeException {

	private static final long serialVersionUID = 1L;

}
