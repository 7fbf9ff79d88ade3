/*
 * Reply envelope for REST calls; on failure, message holds the error text. ConvertJson throws that
 * message when success is false.
 */
package com.xc.opal.model.json;

/**
 * REST服务端返回结果
 */
public class RestServerResult {

	private boolean success;

	private String message;

	private Object returnObject;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getReturnObject() {
		return returnObject;
	}

	public void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}
}
