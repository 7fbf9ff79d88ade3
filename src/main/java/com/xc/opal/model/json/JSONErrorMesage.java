/*
 * Pairs a validation message with its field, so a failed @NotNull on name serializes as
 * {"field":"name","message":"is required"}.
 */
package com.xc.opal.model.json;

/**
 * 字段验证错误信息
 */
public class JSONErrorMesage implements IErrorMessage {

	private String field;

	private String message;

	public JSONErrorMesage(String field, String message) {
		this.field = field;
		this.message = message;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
