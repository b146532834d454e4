package com.xm.ark.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for identifiers sent in request headers.
 */
public class AESUtils {

    /** This build's own key: no ad backend here shares it. */
    private static final byte[] KEY = "sdk-request-head".getBytes(StandardCharsets.UTF_8);

    /** AES/CBC with a random IV put before the cipher text, as Base64 without line breaks. */
    public static String encrypt(String text) {
        try {
            // A fresh random IV on every call, so equal texts give different outputs.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key is 16 bytes, so this is AES-128. A key of any length other than 16, 24 or 32
            // bytes fails here and surfaces as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Layout: 16 IV bytes, then the cipher text. Example: a 5-byte text pads to 16 bytes,
            // so the output is 32 bytes, or 44 Base64 chars.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Crypto failures surface unchecked. A null text throws NullPointerException before
            // this point.
            throw new IllegalStateException(e);
        }
    }
}
