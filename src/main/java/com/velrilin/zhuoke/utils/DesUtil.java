/*
 * Encrypts a UTF-8 string with DES in ECB mode with PKCS5 padding and returns the cipher bytes as
 * single-line Base64.
 */
package com.velrilin.zhuoke.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding 加密，结果 Base64(NO_WRAP)
 */
public class DesUtil {

	public static String encryptDES(String encryptString, String encryptKey) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec takes the first 8 UTF-8 bytes of the key and throws InvalidKeyException if
		// there are fewer. A new Cipher is built on every call, so calls share no state.
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(encryptKey.getBytes("UTF-8"))));
		return Base64.encodeToString(cipher.doFinal(encryptString.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
