/*
 * Turns text into Base64 ciphertext and back with javax.crypto, using a caller-supplied key string
 * and the fixed iv field. Both methods report any failure by returning an empty string instead of
 * throwing.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加解密（DES/CBC/PKCS5Padding），密文以 Base64 表示
 */

public class DesCipher {

    /**
     * 偏移量
     */
    private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };

    public static String decrypt(String encryptString, String strKey) {


        try {
            byte[] byteMi = Base64Codec.decode(encryptString);
            IvParameterSpec zeroIv = new IvParameterSpec(iv);
            // Only the first 8 bytes of the key string's default-charset encoding form the key. A
            // shorter key makes SecretKeySpec throw, so the call returns an empty string.
            SecretKeySpec key = new SecretKeySpec(strKey.getBytes(), 0, 8, "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
            byte[] decryptedData = cipher.doFinal(byteMi);
            // Bytes become text in the default charset, matching encrypt's getBytes.
            String decrypted = new String(decryptedData);

            return decrypted;


        } catch (Exception e) {
            return "";
        }


    }

    public static String encrypt(String encryptString, String strKey) {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(iv);
            SecretKeySpec key = new SecretKeySpec(strKey.getBytes(), 0, 8, "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
            byte[] encryptedData = cipher.doFinal(encryptString.getBytes());
            String encrypted = Base64Codec.encode(encryptedData);

            return encrypted;

        } catch (Exception e) {

            return "";
        }
    }
}
