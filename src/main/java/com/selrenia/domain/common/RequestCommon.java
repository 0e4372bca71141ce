/*
 * Holds no state: the timestamp differs on each call, while the password encoding is
 * deterministic.
 */
package com.selrenia.domain.common;

import com.selrenia.domain.common.encryption.MD5Util;

import java.security.NoSuchAlgorithmException;

/**
 * Shared pieces of the back-end requests: the timestamp parameter, the result codes the HTTP
 * classes hand to the screens, and the password encoding.
 */
public class RequestCommon {

    /**
     * The "timestamp" URL parameter: the current time in epoch milliseconds.
     */
    public static String getTimestamp() {
        // Because the value is part of the signed URL, the signature differs from one request to
        // the next.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Encodes a password (staff login, member pay password) the way it is stored and compared: on
     * the server, in Mb_Person.password and Mb_Member.paypassword. It is the upper-case hex
     * SHA-256 of the UTF-8 text, so equal input always gives equal output and the clear text is
     * never stored or sent.
     */
    public static String descryptEx(String password) {
        try {
            // Always 64 upper-case hex characters, since SHA-256 yields 32 bytes.
            return MD5Util.hex("SHA-256", password);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen;
            // wrapping it keeps the checked exception out of the method's signature.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Results of the HTTP helpers, compared as strings by the callers.
     */
    public enum ResultInfo {
        SUCCESS("success"),
        ERROR("error"),
        ERROR_HTTP("error_http"),
        POSID_NULL("posid_null"),
        SHA_256EX("sha_256_exception");

        public String resultInfo;

        ResultInfo(String resultInfo) {
            this.resultInfo = resultInfo;
        }

        public String getResultInfo() {
            return resultInfo;
        }
    }
}
