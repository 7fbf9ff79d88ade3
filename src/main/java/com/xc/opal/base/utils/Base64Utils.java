/*
 * Converts between strings, byte arrays and Base64 text with Commons Codec, turning failures into
 * a null or empty result instead of an exception. The charset overloads delegate to the byte-level
 * methods.
 */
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
			// A null src throws inside the try and makes this return null.
			return Base64.decodeBase64(src.getBytes("UTF-8"));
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
			return new String(decode(src), charset);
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
			return encode(src.getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name yields an empty string here, whereas decode yields null.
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
			// The false flag asks for single-line output with no 76-character chunking.
			return new String(Base64.encodeBase64(bSrc, false), "UTF-8");
		} catch (Exception e) {
			return "";
		}

	}

}
