/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest as hex, two characters
 * per byte.
 */
package com.telrevo.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具，返回 32 位小写十六进制
 */
public class MD5Util {

    public static String getMd5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // High nibble, then low; masking with 0xf removes sign extension, so byte 0xff
                // gives "ff" and 0x0a gives "0a" with its zero kept.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a digest every Java platform must supply, so this is not expected to be
            // reached; a null str throws earlier.
            throw new IllegalStateException(e);
        }
    }
}
