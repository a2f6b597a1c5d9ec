package com.selvavik.hotel.utility;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the guarantee card data the order server reads ("creditcard" of the vouch data) and the
 * card values kept in the preferences: AES of the UTF-8 text, Base64 without line breaks. Empty
 * text stays empty.
 */
public final class CipherUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final byte[] KEY = "kflqVouchCard#16".getBytes();

    private CipherUtil() {
    }

    public static String encrypt(String plain) throws Exception {
        if (TextUtils.isEmpty(plain)) {
            return plain;
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) throws Exception {
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
    }
}
