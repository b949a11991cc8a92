/*
 * Encrypts and decrypts strings with triple DES in CBC mode. encryptDES turns the text's bytes
 * into Base64 ciphertext, and decryptDES decodes Base64 and reverses the cipher. Both use the key
 * string from HYLoadNdk.getKey() and the fixed vector in vec, so a round trip works only while
 * both stay the same.
 */
package com.solvelor.hyrun.http;

import com.solvelor.hyrun.tools.HYLoadNdk;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DESede加密工具类
 */

final public class HYDES {

    // 向量
    private static String vec = "12345678";
    private static String cString = "DESede/CBC/PKCS7Padding";

    public static String encryptDES(String data)
            throws Exception {
        // A fresh key and Cipher are built on each call, so the methods share no mutable state
        // between calls.
        SecretKeySpec key = new SecretKeySpec(HYLoadNdk.getKey().getBytes(), cString);
        Cipher cipher = Cipher.getInstance(cString);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(vec.getBytes()));

        // getBytes() here and new String in decryptDES both use the platform default charset, so
        // the two must run with the same charset.
        return HYBase64.encode(cipher.doFinal(data.getBytes()));
    }

    public static String decryptDES(String data) throws Exception {

        // Base64 decoding runs before any cipher setup, and decode and cipher failures both
        // propagate through the declared throws Exception.
        byte[] dataB = HYBase64.decode(data);
        // 设置密钥
        SecretKeySpec key = new SecretKeySpec(HYLoadNdk.getKey().getBytes(), cString);
        // 初始化解密
        Cipher cipher = Cipher.getInstance(cString);

        // 执行解密
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(vec.getBytes()));
        byte[] encrypted = cipher.doFinal(dataB);
        return new String(encrypted);
    }
}
