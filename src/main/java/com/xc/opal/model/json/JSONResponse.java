/*
 * Reply envelope for page requests: returnObject carries the data on success, and errors lists the
 * failures. The error field repeats the text only for code or plain-text failures and stays null
 * for validation failures.
 */
package com.xc.opal.model.json;

import java.util.List;

/**
 * 页面JSON返回结果
 */
public class JSONResponse {

	private boolean success;

	private Object returnObject;

	private List<IErrorMessage> errors;

	private String error;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Object getReturnObject() {
		return returnObject;
	}

	public void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}

	public List<IErrorMessage> getErrors() {
		return errors;
	}

	public void setErrors(List<IErrorMessage> errors) {
		this.errors = errors;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
