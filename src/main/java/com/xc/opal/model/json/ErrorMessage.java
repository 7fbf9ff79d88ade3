/*
 * A message with no field, serialized as {"message":...} inside a JSONResponse errors list.
 */
package com.xc.opal.model.json;

/**
 * 一般错误信息
 */
public class ErrorMessage implements IErrorMessage {

	private String message;

	public ErrorMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
