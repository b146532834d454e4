package com.xm.ark.encode;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for request fields and signatures.
 */
public class EncodeUtils {

    /** MD5 of the text, as lower-case hex. */
    public static String encode(String text) {
        return digest("MD5", text);
    }

    /** SHA-256 of the JSON text, as lower-case hex. */
    public static String signJson(JSONObject json) {
        return signRequestBody(json.toString());
    }

    /** SHA-256 of the body, as lower-case hex. */
    public static String signRequestBody(String body) {
        return digest("SHA-256", body);
    }

    /**
     * Text is encoded as UTF-8 before hashing, so the digest does not depend on the device's
     * default charset. Hex is two digits per byte: MD5 gives 32 characters, SHA-256 gives 64.
     */
    private static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // %02x zero-pads and reads the byte as unsigned: 10 becomes "0a" and -1 becomes
                // "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and SHA-256, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
