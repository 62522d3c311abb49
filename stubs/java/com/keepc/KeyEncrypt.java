package com.keepc;

import java.security.MessageDigest;

/**
 * Stand-in for the request-signing library (com.keepc): a(...) returns a SHA-1 digest, as hex, of
 * the signed text and the server's signing key (tk, an, kn). The stand-in server checks each sign
 * with this same class.
 */
public class KeyEncrypt {

	private static KeyEncrypt instance;

	public static KeyEncrypt getInstance() {
		if (instance == null) {
			instance = new KeyEncrypt();
		}
		return instance;
	}

	public String a(String data, String tk, int dataLength, int an, int kn, int tkLength) {
		String text = tk + "|" + tkLength + "|" + an + "|" + kn + "|" + dataLength + "|" + data;
		try {
			StringBuffer hex = new StringBuffer();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
				hex.append(Integer.toHexString(0x100 | (b & 0xFF)).substring(1));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
