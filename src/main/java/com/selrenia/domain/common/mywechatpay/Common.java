/*
 * Stateless helpers for building a WeChat Pay v2 request: a nonce drawn from a shared
 * SecureRandom, the parameters joined in sorted order, and the MD5 of that string. The same sorted
 * join gives both the text to sign (encode false) and a URL query (encode true).
 */
package com.selrenia.domain.common.mywechatpay;

import com.selrenia.domain.common.encryption.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * WeChat Pay v2 signing helpers: the nonce, the sorted "key=value&..." string and its MD5
 * (also used by wmcenter.WmSign).
 */
public class Common {
    private static final String NONCE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new SecureRandom();

    /** A nonce length from 16 to 32, the most WeChat accepts. */
    public static int getRandomLength() {
        // nextInt(17) gives 0 to 16, so the length runs from 16 to 32 inclusive.
        return 16 + RANDOM.nextInt(17);
    }

    /** A random string of letters and digits of the given length. */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * The parameters sorted by name (ASCII order) as "k1=v1&k2=v2", leaving out null or empty
     * values; with encode the values are URL-encoded in UTF-8.
     */
    public static String concatParams(Map<String, String> params, boolean encode) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys by code order, which matches ASCII order for ASCII
        // names, and leaves the caller's map untouched; a null key throws. Example: {b=2, a=1,
        // c=""} gives "a=1&b=2".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
        }
        return sb.toString();
    }

    /** Upper-case hex MD5, the WeChat Pay v2 "sign". */
    public static String getMD5(String text) {
        return MD5Util.getMD5(text);
    }
}
