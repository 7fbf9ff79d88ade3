/*
 * Has no fields; being Serializable lets it be stored in the HTTP session.
 */
package com.xc.opal.model.base;

import java.io.Serializable;

/**
 * Web基础Context, 登录后存于session中
 */
public class WebBaseContext implements Serializable {

	private static final long serialVersionUID = 1L;

}
