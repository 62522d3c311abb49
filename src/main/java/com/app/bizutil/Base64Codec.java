/*
 * Converts between byte arrays and padded Base64 text. Static lookup tables are built once and
 * serve both directions. encode packs each 3 bytes into 4 characters and pads a short last group
 * with '='. decode first strips spaces, tabs and line breaks in place, then unpacks each 4
 * characters into 3 bytes. Both methods return null for null input, and decode also signals
 * malformed text by returning null.
 */
package com.app.bizutil;

/**
 * Base64 编码工具类
 */
public final class Base64Codec {
	/**
	 * Holds each character's 6-bit value, or -1 for codes the initializer leaves unset, '=' among
	 * them.
	 */
	private static final byte[] decodeTable;
	private static final char[] encodeTable;

	static {
		int i;
		decodeTable = new byte[128];
		for (i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = (byte) -1;
		}
		for (i = 90; i >= 65; i--) {
			decodeTable[i] = (byte) (i - 65);
		}
		for (i = 122; i >= 97; i--) {
			decodeTable[i] = (byte) ((i - 97) + 26);
		}
		for (i = 57; i >= 48; i--) {
			decodeTable[i] = (byte) ((i - 48) + 52);
		}
		decodeTable[43] = (byte) 62;
		decodeTable[47] = (byte) 63;
		encodeTable = new char[64];
		for (i = 0; i <= 25; i++) {
			encodeTable[i] = (char) (i + 65);
		}
		i = 26;
		int k = 0;
		while (i <= 51) {
			encodeTable[i] = (char) (k + 97);
			i++;
			k++;
		}
		i = 52;
		k = 0;
		while (i <= 61) {
			encodeTable[i] = (char) (k + 48);
			i++;
			k++;
		}
		encodeTable[62] = (char) 43;
		encodeTable[63] = (char) 47;
	}

	/**
	 * Shifts the kept chars left in place and returns their count; slots past that count hold
	 * stale chars, so only that prefix may be read.
	 */
	private static int removeWhitespace(char[] chars) {
		int i = 0;
		int length = 0;
		if (chars != null) {
			int len = chars.length;
			while (i < len) {
				if (!isWhitespace(chars[i])) {
					chars[length++] = chars[i];
				}
				i++;
			}
		}
		return length;
	}

	public static String encode(byte[] raw) {
		if (raw == null) {
			return null;
		}
		// Counted in bits: a remainder of 8 or 16 means one or two bytes follow the full groups,
		// so 4 bytes give 8 chars ending in '=='.
		int dataLength = raw.length * 8;
		if (dataLength == 0) {
			return "";
		}
		int encodedDataLength;
		int remainder = dataLength % 24;
		int tripletCount = dataLength / 24;
		if (remainder != 0) {
			encodedDataLength = tripletCount + 1;
		} else {
			encodedDataLength = tripletCount;
		}
		char[] encodedData = new char[encodedDataLength * 4];
		int i = 0;
		int j = 0;
		for (int t = 0; t < tripletCount; t++) {
			byte data0 = raw[i++];
			byte data1 = raw[i++];
			byte data2 = raw[i++];
			byte val1 = (byte) (data1 & 15);
			byte val0 = (byte) (data0 & 3);
			// Java's >> sign-extends a negative byte, and the XOR clears those copied bits, so
			// byte -1 yields 63; 240 and 252 do the same for shifts of 4 and 6.
			byte val3 = (data0 & -128) == 0 ? (byte) (data0 >> 2) : (byte) ((data0 >> 2) ^ 192);
			byte val4 = (data1 & -128) == 0 ? (byte) (data1 >> 4) : (byte) ((data1 >> 4) ^ 240);
			byte val5 = (data2 & -128) == 0 ? (byte) (data2 >> 6) : (byte) ((data2 >> 6) ^ 252);
			// Bytes 77, 97, 110 give indexes 19, 22 (6 | 1<<4), 5 (1 | 1<<2) and 46.
			encodedData[j++] = encodeTable[val3];
			encodedData[j++] = encodeTable[val4 | (val0 << 4)];
			encodedData[j++] = encodeTable[val5 | (val1 << 2)];
			encodedData[j++] = encodeTable[data2 & 63];
		}
		// A lone byte 77 gives indexes 19 and 16 (its low bits 1 << 4), followed by '=='.
		if (remainder == 8) {
			byte data0 = raw[i];
			byte val0 = (byte) (data0 & 3);
			byte val3 = (data0 & -128) == 0 ? (byte) (data0 >> 2) : (byte) ((data0 >> 2) ^ 192);
			encodedData[j++] = encodeTable[val3];
			encodedData[j++] = encodeTable[val0 << 4];
			encodedData[j++] = '=';
			encodedData[j++] = '=';
		} else if (remainder == 16) {
			byte data0 = raw[i];
			byte data1 = raw[i + 1];
			byte val1 = (byte) (data1 & 15);
			byte val0 = (byte) (data0 & 3);
			byte val3 = (data0 & -128) == 0 ? (byte) (data0 >> 2) : (byte) ((data0 >> 2) ^ 192);
			byte val4 = (data1 & -128) == 0 ? (byte) (data1 >> 4) : (byte) ((data1 >> 4) ^ 240);
			encodedData[j++] = encodeTable[val3];
			encodedData[j++] = encodeTable[val4 | (val0 << 4)];
			encodedData[j++] = encodeTable[val1 << 2];
			encodedData[j++] = '=';
		}
		return new String(encodedData);
	}

	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	/**
	 * Returns an empty array when only whitespace remains, and null for a length not divisible by
	 * 4, a char outside the alphabet, or a badly placed or non-zero-padded '='.
	 */
	public static byte[] decode(String encoded) {
		if (encoded == null) {
			return null;
		}
		char[] base64Data = encoded.toCharArray();
		int len = removeWhitespace(base64Data);
		if (len % 4 != 0) {
			return null;
		}
		int numberQuadruple = len / 4;
		if (numberQuadruple == 0) {
			return new byte[0];
		}
		byte[] lastData;
		byte[] decodedData = new byte[(numberQuadruple * 3)];
		int encodedIndex = 0;
		int dataIndex = 0;
		// '=' fails isBase64Char, so padding in any group but the last returns null.
		for (int i = 0; i < numberQuadruple - 1; i++) {
			char c0 = base64Data[encodedIndex++];
			if (!isBase64Char(c0)) {
				return null;
			}
			char c1 = base64Data[encodedIndex++];
			if (!isBase64Char(c1)) {
				return null;
			}
			char c2 = base64Data[encodedIndex++];
			if (!isBase64Char(c2)) {
				return null;
			}
			char c3 = base64Data[encodedIndex++];
			if (!isBase64Char(c3)) {
				return null;
			}
			int b0 = decodeTable[c0];
			int b1 = decodeTable[c1];
			int b2 = decodeTable[c2];
			int b3 = decodeTable[c3];
			// (b2 >> 2 & 15) parses as ((b2 >> 2) & 15), and the cast on the third byte drops b2's
			// bits above 7.
			decodedData[dataIndex++] = (byte) ((b1 >> 4) | (b0 << 2));
			decodedData[dataIndex++] = (byte) ((b1 & 15) << 4 | (b2 >> 2 & 15));
			decodedData[dataIndex++] = (byte) (b3 | (b2 << 6));
		}
		char c0 = base64Data[encodedIndex++];
		if (!isBase64Char(c0)) {
			return null;
		}
		char c1 = base64Data[encodedIndex++];
		if (!isBase64Char(c1)) {
			return null;
		}
		int b0 = decodeTable[c0];
		int b1 = decodeTable[c1];
		// c2 and c3 may be '=', so the branches below check them; forms that match no branch reach
		// the final null.
		char c2 = base64Data[encodedIndex++];
		char c3 = base64Data[encodedIndex++];
		if (isBase64Char(c2) && isBase64Char(c3)) {
			int b2 = decodeTable[c2];
			int b3 = decodeTable[c3];
			decodedData[dataIndex++] = (byte) ((b1 >> 4) | (b0 << 2));
			decodedData[dataIndex++] = (byte) ((b1 & 15) << 4 | (b2 >> 2 & 15));
			decodedData[dataIndex] = (byte) (b3 | (b2 << 6));
			return decodedData;
		}
		// 末组两个填充符
		if (isPadding(c2) && isPadding(c3)) {
			// The low 4 bits of b1 fall past the single output byte and must be zero; dataIndex
			// equals (numberQuadruple - 1) * 3 here.
			if ((b1 & 15) != 0) {
				return null;
			}
			lastData = new byte[((numberQuadruple - 1) * 3) + 1];
			System.arraycopy(decodedData, 0, lastData, 0, (numberQuadruple - 1) * 3);
			lastData[dataIndex] = (byte) ((b1 >> 4) | (b0 << 2));
			return lastData;
		}
		// 末组一个填充符
		if (!isPadding(c2) && isPadding(c3)) {
			int b2 = decodeTable[c2];
			// With one '=', b2's low 2 bits must likewise be zero.
			if ((b2 & 3) != 0) {
				return null;
			}
			lastData = new byte[((numberQuadruple - 1) * 3) + 2];
			System.arraycopy(decodedData, 0, lastData, 0, (numberQuadruple - 1) * 3);
			lastData[dataIndex] = (byte) ((b1 >> 4) | (b0 << 2));
			lastData[dataIndex + 1] = (byte) ((b1 & 15) << 4 | (b2 >> 2 & 15));
			return lastData;
		}
		return null;
	}

	private static boolean isPadding(char octect) {
		return octect == '=';
	}

	private static boolean isBase64Char(char octect) {
		return octect < 128 && decodeTable[octect] != (byte) -1;
	}
}
