/*
 * Signs a parameter map by joining it unencoded with Common.concatParams and hashing that string
 * with MD5Util.getMD5.
 */
package com.selrenia.domain.service.wmcenter;

import com.selrenia.domain.common.encryption.MD5Util;
import com.selrenia.domain.common.mywechatpay.Common;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Signature of the takeaway-centre calls: the MD5 of the sorted query parameters, the request
 * url among them.
 */
public class WmSign {

    public static String getSign(Map<String, String> params) {
        return MD5Util.getMD5(concatParams(params, false));
    }

    /** The parameters sorted by name as "k1=v1&k2=v2" (see Common.concatParams). */
    public static String concatParams(Map<String, String> params, boolean encode) {
        try {
            return Common.concatParams(params, encode);
        } catch (UnsupportedEncodingException e) {
            // The checked encoding exception is rethrown unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }
}
