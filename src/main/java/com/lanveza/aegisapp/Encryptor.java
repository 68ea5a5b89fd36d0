/*
 * Encrypts strings to Base64 with one AES/CBC/PKCS5Padding cipher and decrypts them back, using
 * the MacsgKey field and an IV string from the caller. It also offers static MD5 and SHA-256 hex
 * digests and a random hex IV generator. encrypt and decrypt both pass through encryptDecrypt,
 * which copies the key and IV bytes into the _key and _iv buffers and then initializes _cx. Those
 * buffers and the cipher are fields, so every call on one instance shares them.
 */
package com.lanveza.aegisapp;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {
    private static enum EncryptMode {ENCRYPT, DECRYPT};

    String MacsgKey = "YOUR_ENCRYPTION_KEY";

    Cipher _cx;
    /**
     * 32 key bytes select AES-256; 16 bytes is the AES block size, which is also the CBC IV size.
     */
    byte[] _key = new byte[32];
    byte[] _iv = new byte[16];

    public Encryptor() throws NoSuchAlgorithmException, NoSuchPaddingException {
        _cx = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }


    /**
     * Each digest byte becomes two lowercase hex digits, so the result is always 32 characters;
     * for example, byte 0x0A becomes "0a". The input is encoded with the platform default charset.
     */
    public static final String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                String s = Integer.toHexString(bytes[i] & 0xFF);
                while (s.length() < 2)
                    s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "";
    }

    private String encryptDecrypt(String text, String Key,EncryptMode mode, String IV)
            throws UnsupportedEncodingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException{
        String out = "";// output string

        int key_lenth = Key.getBytes("UTF-8").length;

        // key and IV are truncated to the buffer size; shorter values stay zero-padded
        int len = key_lenth > _key.length ? _key.length : key_lenth;

        int IV_len = IV.getBytes("UTF-8").length > _iv.length ? _iv.length : IV.getBytes("UTF-8").length;

        // Because _key and _iv are fields reused on every call, the bytes past len or IV_len keep
        // whatever the array held before this call.
        System.arraycopy(Key.getBytes("UTF-8"), 0, _key, 0, len);
        System.arraycopy(IV.getBytes("UTF-8"), 0, _iv, 0, IV_len);

        SecretKeySpec keySpec = new SecretKeySpec(_key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(_iv);

        if(mode.equals(EncryptMode.ENCRYPT)) {
            // Encryption
            _cx.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] results = _cx.doFinal(text.getBytes("UTF-8"));
            // Base64 encode the encrypted data
            out = Base64.encodeToString(results, Base64.DEFAULT);
        }

        if(mode.equals(EncryptMode.DECRYPT)) {
            // Decryption
            _cx.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] decodedValue = Base64.decode(text.getBytes(), Base64.DEFAULT);
            // A wrong key or IV usually shows up here as a BadPaddingException.
            byte[] decryptedVal = _cx.doFinal(decodedValue);
            out = new String(decryptedVal);
        }

        return out;
    }

    /**
     * Returns the first requiredLength hex characters of the 64-character SHA-256 digest; a
     * requiredLength above 64 returns all 64. For example, 16 gives a 16-character prefix that
     * exactly fills the IV buffer.
     */
    public static String SHA256 (String text, int requiredLength) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(text.getBytes("UTF-8"));

        byte[] digest = md.digest();

        StringBuffer hexString = new StringBuffer();
        for (byte aByte : digest) {
            hexString.append(String.format("%02x", aByte));
        }

        return requiredLength > hexString.toString().length() ? hexString.toString() :
                hexString.toString().substring(0, requiredLength) ;
    }


    public String decrypt(String encryptedString, String initialVector)
            throws InvalidKeyException, UnsupportedEncodingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException{
        Log.e("NOT ALLOWED NOT ALLOWED ", "NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED ");
        Log.e("NOT ALLOWED NOT ALLOWED ", "NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED ");
        Log.e("NOT ALLOWED NOT ALLOWED ", "NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED ");
        Log.e("NOT ALLOWED NOT ALLOWED ", "NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED ");
        Log.e("NOT ALLOWED NOT ALLOWED ", "NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED ");
        Log.e("NOT ALLOWED NOT ALLOWED ", "NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED ");
        Log.e("NOT ALLOWED NOT ALLOWED ", "NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED ");
        Log.e("NOT ALLOWED NOT ALLOWED ", "NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED NOT ALLOWED ");


        // Decrypts with the MacsgKey field, so this works only on text encrypted with the same key
        // and the same IV string.
        return encryptDecrypt(encryptedString, MacsgKey, EncryptMode.DECRYPT, initialVector);
    }

    /**
     * 16 random bytes become 32 hex characters, cut to requiredLength. For example, 16 keeps 16
     * characters, whose UTF-8 bytes exactly fill the 16-byte IV.
     */
    public static String generateRandomIV(int requiredLength) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuffer hexString = new StringBuffer();
        for (byte aByte : bytes) {
            hexString.append(String.format("%02x", aByte));
        }
        return requiredLength > hexString.toString().length() ? hexString.toString() :
                hexString.toString().substring(0, requiredLength);
    }

    // returns the input encrypted with the app key and the given IV, Base64 encoded
    public String encrypt(String plainTextString, String initialVector)
            throws InvalidKeyException, UnsupportedEncodingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        // The caller must keep the same initialVector and pass it to decrypt, since CBC output
        // depends on the IV.
        return encryptDecrypt(plainTextString, MacsgKey, EncryptMode.ENCRYPT, initialVector);
    }
}
