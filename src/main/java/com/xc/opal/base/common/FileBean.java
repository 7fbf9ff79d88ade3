/*
 * Describes one uploaded or looked-up file: its name, suffix and length, and either the temp path
 * where it was saved or its bytes held in memory. The success and message fields describe a
 * rejection such as a size or type failure.
 */
package com.xc.opal.base.common;

/**
 * 上传文件信息
 */
public class FileBean {

	private String name;

	/**
	 * Web-relative location under /resources/tempfile; it stays null when the upload is kept in
	 * memory instead.
	 */
	private String tempPath;

	private String suffix;

	private String message;

	private long fileLength;

	private byte[] fileByte;

	/**
	 * 超出最大长度、不允许的文件类型或读取失败时置为false
	 */
	private boolean success = true;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTempPath() {
		return tempPath;
	}

	public void setTempPath(String tempPath) {
		this.tempPath = tempPath;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public byte[] getFileByte() {
		return fileByte;
	}

	public void setFileByte(byte[] fileByte) {
		this.fileByte = fileByte;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
