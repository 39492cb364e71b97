/*
 * Hashes a string with MD5 and returns the digest as a lower-case hex string.
 */
package io.github.fensalio.Ninja.Ad;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing helpers.
 */
public class HASH {
    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String md5sum(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "%02x" writes each byte as two hex digits using its unsigned value, so -1
                // becomes "ff" and 10 becomes "0a", which always gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
