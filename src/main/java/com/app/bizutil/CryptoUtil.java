package com.app.bizutil;

import java.security.MessageDigest;

/**
 * Digests and password encryption for requests.
 */
public class CryptoUtil {

	/** Key of the password cipher, the one ZhThridLoginActivity decrypts the server's pwd with. */
	private static final String passwordKey = "YOUR_PWD_KEY";

	/** MD5 of the text as 32 lower-case hex digits; "" for an empty text. */
	public static String encode(String text) {
		if (text == null || text.length() == 0) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// 0x100 | b always gives three hex digits, so substring(1) keeps a leading zero.
				// For example, byte 0x0A gives "10a", which becomes "0a".
				hex.append(Integer.toHexString(0x100 | (digest[i] & 0xFF)).substring(1));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure also yields "", the same as empty input.
			return "";
		}
	}

	/** The password RC4-encrypted as hex, as it is sent in passwd and pwd. */
	public static String encrypt(String password) {
		return Rc4Util.encryptToHex(password, passwordKey);
	}
}
