/*
 * Both public methods take one path: digest the UTF-8 bytes, then write each byte as two
 * upper-case hex digits.
 */
package com.selrenia.domain.common.encryption;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests of UTF-8 text. Every signing helper (Sign, WmSign, mywechatpay.Common) and the
 * password encoding in RequestCommon go through here.
 */
public class MD5Util {

    /**
     * Upper-case hex MD5 of the text, as WeChat Pay v2 and Zhangguiyun signatures need.
     */
    public static String getMD5(String text) {
        try {
            return hex("MD5", text);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is turned into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Upper-case hex digest of the UTF-8 bytes of text with the given algorithm.
     */
    public static String hex(String algorithm, String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // High nibble first, each masked to 0..15 so that negative bytes work: byte -1 (0xFF)
            // becomes "FF" and 0x0A becomes "0A". MD5 therefore yields 32 characters and SHA-256
            // yields 64.
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }
}
