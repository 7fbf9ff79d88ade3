/*
 * Decrypts a base64 string that was encrypted with AES, where the key is the MD5 digest of the
 * password's UTF-8 bytes. The plaintext is returned as UTF-8.
 */
package com.xc.opal.base.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES工具类
 * 
 */
public class AESUtils {

	/**
	 * AES解密 (AES-128/ECB/PKCS5Padding, 密钥为密码的MD5摘要)
	 * 
	 * @param content
	 *            base64 密文
	 * @param password
	 *            密码
	 * @return 解密后字符串
	 */
	public static String decryptToString(String content, String password) throws Exception {
		// MD5 always yields 16 bytes, so the key is AES-128 whatever the password length.
		byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return new String(cipher.doFinal(Base64Utils.decode(content)), "UTF-8");
	}
}
