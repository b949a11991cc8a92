/*
 * Encrypts and decrypts strings with Triple-DES in CBC mode and turns the cipher bytes into Base64
 * text without line breaks, and back. Each call builds a fresh Cipher from the fixed key and IV,
 * so the two methods share no state.
 */
package com.solrifen.pluginimpl.compplugin;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES (CBC, PKCS5 padding) with Base64 text, for values stored on the device and the
 * credentials sent to the school login. encode of null or "" gives "", decode of bad input gives "".
 */
public class Des3 {

    /**
     * DESedeKeySpec takes the first 24 bytes of this string's UTF-8 form as the key.
     */
    private static final String SECRET_KEY = "campus-local-des3-key-24";
    /**
     * The same 8-byte IV is used on every call, so equal plaintexts always encode to the same
     * Base64 text.
     */
    private static final String IV = "01234567";
    private static final String ENCODING = "UTF-8";

    public static String encode(String plainText) {
        if (plainText == null || plainText.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(ENCODING)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decode(String encryptText) {
        if (encryptText == null || encryptText.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE);
            return new String(cipher.doFinal(Base64.decode(encryptText, Base64.NO_WRAP)), ENCODING);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Key key = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING)));
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(mode, key, new IvParameterSpec(IV.getBytes(ENCODING)));
        return cipher;
    }
}
