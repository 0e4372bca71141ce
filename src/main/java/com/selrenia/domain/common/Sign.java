/*
 * Checks that the URL carries a usable posid, then hashes the URL string exactly as given, so any
 * change to the URL after signing breaks the signature.
 */
package com.selrenia.domain.common;

import android.net.Uri;
import android.text.TextUtils;

import com.selrenia.domain.common.encryption.MD5Util;
import com.selrenia.domain.service.exception.PosIdNullException;

import java.security.NoSuchAlgorithmException;

/**
 * Signature of a back-end request: the SHA-256 of the whole URL built so far (scheme, host, path
 * and the appkey/posid/timestamp query), appended by the callers as "&sig=".
 */
public class Sign {

    /**
     * @throws PosIdNullException when the URL carries no terminal id (no posid, or "null" because
     *                            no terminal is bound yet)
     */
    public static String getSign(String url) throws NoSuchAlgorithmException, PosIdNullException {
        // getQueryParameter returns the decoded value, or null when the parameter is absent.
        String posid = Uri.parse(url).getQueryParameter("posid");
        if (TextUtils.isEmpty(posid) || "null".equals(posid)) {
            throw new PosIdNullException();
        }
        return MD5Util.hex("SHA-256", url);
    }
}
