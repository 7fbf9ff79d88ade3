/*
 * Holds one code-table entry. Select lists use codeName as the option code and codeTitle as its
 * text, and menu icon CSS uses codeContent01 as the image URL.
 */
package com.xc.opal.model.code;

/**
 * 代码模型
 */
public class CodeModel {

	private String codeName;

	private String codeTitle;

	private String codeContent01;

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeTitle() {
		return codeTitle;
	}

	public void setCodeTitle(String codeTitle) {
		this.codeTitle = codeTitle;
	}

	public String getCodeContent01() {
		return codeContent01;
	}

	public void setCodeContent01(String codeContent01) {
		this.codeContent01 = codeContent01;
	}
}
