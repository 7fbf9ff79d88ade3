/*
 * One select-box option, serialized with code before text, for example {"code":"a","text":"b"}.
 */
package com.xc.opal.model.json;

/**
 * select 选项
 */
public class SelectJson {

	private String code;

	private String text;

	public SelectJson(String code, String text) {
		this.code = code;
		this.text = text;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
