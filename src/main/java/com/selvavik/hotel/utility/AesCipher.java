/*
 * AES helpers that encrypt text into uppercase hex strings and decrypt them back, plus byte-array
 * variants that take the default or a given key. Text goes UTF-8 bytes, encryptAes, then
 * toHexString; the reverse path is hexToBytes, decryptBytesWithKey, decryptAes, then a String. The
 * key string's UTF-8 bytes are used directly as the raw AES key. Null or empty input returns an
 * empty result without calling the cipher.
 */
package com.selvavik.hotel.utility;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES对称加密算法
 */
public final class AesCipher {
    /**
     * Fetched from the native library during class initialization, so a failure there makes the
     * whole class fail to initialize.
     */
    private static final String key = EncryptUtil.getKey();
    /**
     * An encoding failure yields an empty array instead of an exception.
     */
    private static byte[] toKeyBytes(final String key) {
        byte[] bytes;
        try {
            bytes = key.getBytes("utf-8");
        } catch (final Exception e) {
            bytes = new byte[0];
        }
        return bytes;
    }

    public static String encryptText(final String text) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String result = "";
        if ((null != text) && !"".equalsIgnoreCase(text)) {
            final byte[] textBytes = text.getBytes("utf-8");
            if ((null != textBytes) && (textBytes.length != 0)) {
                // Example: encrypted bytes {0x0A, 0xFF} become the string "0AFF".
                result = toHexString(encryptAes(textBytes, toKeyBytes(key)));
            }
        }
        return result;
    }

    public static byte[] encryptBytes(final byte[] content) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return encryptBytesWithKey(content, key);
    }

    public static byte[] encryptBytesWithKey(final byte[] content, final String key) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] result = new byte[0];
        if ((null != content) && (content.length != 0)) {
            result = encryptAes(content, toKeyBytes(key));
        }
        return result;
    }

    private static byte[] encryptAes(final byte[] clear, final byte[] rawKey) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The transformation names only the algorithm, leaving mode and padding to the provider
        // default; decryptAes uses the same string so both directions match.
        final SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        final Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        final byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    public static String decryptText(final String text) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String result = "";
        if ((null != text) && !"".equalsIgnoreCase(text)) {
            final byte[] textBytes = hexToBytes(text);
            // Decryption output is decoded with the platform default charset, while encryptText
            // encodes with UTF-8.
            result = new String(decryptBytesWithKey(textBytes, key));
        }
        return result;
    }

    public static byte[] decryptBytes(final byte[] content) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return decryptBytesWithKey(content, key);
    }

    public static byte[] decryptBytesWithKey(final byte[] content, final String key) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] result = new byte[0];
        if ((null != content) && (content.length != 0)) {
            // decryptAes takes the key first and the data second, the reverse order of encryptAes.
            result = decryptAes(toKeyBytes(key), content);
        }
        return result;
    }

    public static String toHexString(final byte[] bytes) {
        final StringBuffer hexBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte to 0–255, so -1 becomes "ff" and is appended
            // as "FF"; single digits get a leading zero, so 10 becomes "0A".
            String hex = Integer.toHexString(bytes[i] & 0x00FF);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            hexBuffer.append(hex.toUpperCase());
        }
        return hexBuffer.toString();
    }

    public static byte[] hexToBytes(final String hex) {
        byte[] bytes;
        final int len = hex.length();
        // An empty string returns null rather than an empty array.
        if (len <= 0) {
            bytes = null;
        } else {
            // Each pair of hex digits becomes one byte as high digit times 16 plus low digit: "0A"
            // gives 10 and "FF" gives 255, stored as -1; an odd trailing digit is dropped and a
            // non-hex digit throws NumberFormatException.
            bytes = new byte[len / 2];
            for (int i = 0; i < (len / 2); i++) {
                bytes[i] = (byte) ((Integer.parseInt(hex.substring(i * 2, (i * 2) + 1), 16) * 16) + Integer.parseInt(
                        hex.substring((i * 2) + 1, (i * 2) + 2), 16));
            }
        }
        return bytes;
    }

    private static byte[] decryptAes(final byte[] rawKey, final byte[] encrypted) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] decrypted = new byte[0];
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            // First tries with the key bytes also used as the IV; if that init or doFinal throws,
            // the catch retries without an IV, and an exception from the retry reaches the caller.
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(rawKey));
            decrypted = cipher.doFinal(encrypted);
        } catch (Exception e) {
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            decrypted = cipher.doFinal(encrypted);
        }
        return decrypted;
    }
}
