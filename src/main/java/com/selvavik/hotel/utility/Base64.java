package com.selvavik.hotel.utility;

import java.io.UnsupportedEncodingException;

/**
 * <pre>Base64 codec</pre>
 */
public final class Base64 {

	/**
	 * <p>Encode a string's UTF-8 bytes into a Base64 string</p>
	 * @param s original string
	 * @return ecoded string
	 * @throws UnsupportedEncodingException
	 */
	public static String encodeString(String s) throws UnsupportedEncodingException {
		return new String(encode(s.getBytes("UTF-8")));
	}

	/**
	 * <p>Encode a byte array into Base64 format. No blanks or line breaks are inserted</p>
	 * @param in an array containing the data bytes to be encoded.
	 * @return A character array with the Base 64 encoded data.
	 */
	public static char[] encode(byte[] in) {
		return encode(in, in.length);
	}

	public static char[] encode(byte[] in, int iLen) {
		// oDataLen counts the characters that are not padding. Example: 4 bytes give oDataLen 6
		// and oLen 8, i.e. six characters plus "==".
		int oDataLen = (iLen * 4 + 2) / 3;
		int oLen = ((iLen + 2) / 3) * 4;
		char[] out = new char[oLen];
		int ip = 0;
		int op = 0;
		while (ip < iLen) {
			// & 0xff undoes the sign extension of Java bytes.
			int i0 = in[ip++] & 0xff;
			// Missing trailing bytes count as 0. Their output slots past oDataLen become '='.
			int i1 = ip < iLen ? in[ip++] & 0xff : 0;
			int i2 = ip < iLen ? in[ip++] & 0xff : 0;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3f;
			out[op++] = alphabet[o0];
			out[op++] = alphabet[o1];
			out[op] = op < oDataLen ? alphabet[o2] : '=';
			op++;
			out[op] = op < oDataLen ? alphabet[o3] : '=';
			op++;
		}
		return out;
	}

	public static String decodeToString(String base64) {
		// Decodes the bytes with the platform default charset, while encodeString always uses
		// UTF-8.
		return new String(decode(base64));
	}

	/**
	 * <p>Decode a BASE64 encoded char array.</p>
	 * @param s the String containing the Base64 encoded data.
	 * @return an array containing the decoded data bytes.
	 * @throws IllegalArgumentException if the input is not valid Base64 encoded data.
	 */
	public static byte[] decode(String s) {
		char[] sArr = s.toCharArray();
		int sLen = sArr.length;
		// Whitespace and line breaks are not accepted. An empty string gives an empty array.
		if (sLen % 4 != 0) {
			throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
		}
		// Example: "QQ==" leaves sLen 2, so oLen is 1.
		while (sLen > 0 && sArr[sLen - 1] == '=') {
			sLen--;
		}
		int oLen = (sLen * 3) / 4;
		byte[] out = new byte[oLen];
		int sIx = 0, oIx = 0;
		while (sIx < sLen) {
			int i0 = sArr[sIx++];
			int i1 = sArr[sIx++];
			// Absent characters stand in as 'A', value 0. Bytes past oLen are never written.
			int i2 = sIx < sLen ? sArr[sIx++] : 'A';
			int i3 = sIx < sLen ? sArr[sIx++] : 'A';
			// Checked before indexing the 128-entry decodeTable.
			if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			}
			int b0 = decodeTable[i0];
			int b1 = decodeTable[i1];
			int b2 = decodeTable[i2];
			int b3 = decodeTable[i3];
			if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			}
			int o0 = (b0 << 2) | (b1 >>> 4);
			int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
			int o2 = ((b2 & 3) << 6) | b3;
			out[oIx++] = (byte) o0;
			if (oIx < oLen) {
				out[oIx++] = (byte) o1;
			}
			if (oIx < oLen) {
				out[oIx++] = (byte) o2;
			}
		}
		return out;
	}

	/**
	 * Standard alphabet with '+' and '/'. URL-safe '-' and '_' are rejected by decode.
	 */
	private static char[] alphabet = new char[64];

	private static byte[] decodeTable = new byte[128];

	static {
		int i = 0;
		for (char c = 'A'; c <= 'Z'; c++) {
			alphabet[i++] = c;
		}
		for (char c = 'a'; c <= 'z'; c++) {
			alphabet[i++] = c;
		}
		for (char c = '0'; c <= '9'; c++) {
			alphabet[i++] = c;
		}
		alphabet[i++] = '+';
		alphabet[i++] = '/';
		// Every character outside the alphabet, '=' included, maps to -1 and is rejected.
		for (i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = -1;
		}
		for (i = 0; i < 64; i++) {
			decodeTable[alphabet[i]] = (byte) i;
		}
	}

}
