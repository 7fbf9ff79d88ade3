package com.xc.opal.base.utils;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

/**
 * base64工具类
 * 
 */
public class Base64Utils {
	/**
	 * base64 解码
	 * 
	 * @param src
	 *            待解码字符串
	 * @return 解码后字节数组
	 */
	public static byte[] decode(String src) {
		try {
			byte[] b = Base64.decodeBase64(src.getBytes("UTF-8"));
			return b;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * base64解码
	 * 
	 * @param src
	 *            待解码字符串
	 * @param charset
	 *            字符集
	 * @return 解码后字符串
	 */
	public static String decode(String src, String charset) {

		try {
			byte[] b = decode(src);

			String s = new String(b, charset);
			return s;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

			return null;
		}

	}

	/**
	 * base64编码
	 * 
	 * @param src
	 *            待编码字符串
	 * @param charset
	 *            字符集
	 * @return 编码后字符串
	 */
	public static String encode(String src, String charset) {
		try {
			byte[] b = src.getBytes(charset);

			String s = encode(b);
			return s;
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * base64编码
	 * 
	 * @param bSrc
	 *            待编码字节数组
	 * @return 编码后字符串
	 */
	public static String encode(byte[] bSrc) {
		try {
			String s = new String(Base64.encodeBase64(bSrc, false), "UTF-8");
			return s;
		} catch (Exception e) {
			return "";
		}

	}

}
