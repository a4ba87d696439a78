/*
 * Hashes the text's UTF-8 bytes with MD5 and formats each of the 16 digest bytes with %02x, so
 * negative bytes still give exactly two digits.
 */
package com.seldevo.jjhl.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 32位小写的MD5
     */
    public static String MD5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java requires every platform to support MD5 and UTF-8, so these exceptions are only
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
