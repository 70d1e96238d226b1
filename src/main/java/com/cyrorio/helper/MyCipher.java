package com.cyrorio.helper;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the databases' text columns; the key is derived from a passphrase, so the
 * same passphrase always gives the same key.
 */
public class MyCipher {

	/**
	 * A 128-bit AES key: the first 16 bytes of the SHA-256 of the passphrase.
	 */
	public static byte[] generateKey(String password) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
		return Arrays.copyOf(digest, 16);
	}

	public static byte[] encodeFile(byte[] key, byte[] fileData) throws Exception {
		return run(Cipher.ENCRYPT_MODE, key, fileData);
	}

	public static byte[] decodeFile(byte[] key, byte[] fileData) throws Exception {
		return run(Cipher.DECRYPT_MODE, key, fileData);
	}

	private static byte[] run(int mode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
