/*
 * Static helpers with no shared state: density-based dp and pixel conversion, a check on a typed
 * amount, a javascript: call string with escaped arguments, and a FileProvider URI for a file.
 */
package com.selrenia.domain.common.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Small UI helpers: dp/px conversion, money input check, calls into the web page, file URIs for
 * other apps.
 */
public class Utils {
    /** Authority of the app's FileProvider (AndroidManifest.xml). */
    private static final String FILE_PROVIDER_AUTHORITY = "com.ralrevel.qposshangmi.fileprovider";

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest integer: 3 dp at
        // density 1.5 is 4.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True for an amount being typed: digits, optionally a point and at most two decimals. */
    public static boolean isOnlyPointNumber(String text) {
        // matches must cover the whole string: "12." and "0.5" pass, while ".5", "" and "1.234"
        // fail; a null text throws.
        return text.matches("\\d+(\\.\\d{0,2})?");
    }

    /**
     * "javascript:name('arg1','arg2')": each argument as a JavaScript string literal (null as
     * null), usable with WebView.loadUrl and evaluateJavascript.
     */
    public static String getJavaScrip(String functionName, Object... args) {
        StringBuilder sb = new StringBuilder("javascript:").append(functionName).append('(');
        // Null or empty args produce "javascript:name()".
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) sb.append(',');
            if (args[i] == null) {
                sb.append("null");
                continue;
            }
            sb.append('\'');
            // String.valueOf turns every non-null argument into text, so numbers reach JavaScript
            // as strings too.
            for (char c : String.valueOf(args[i]).toCharArray()) {
                // Escaping backslash, quote and line breaks keeps each argument inside its
                // literal: it's becomes 'it\'s'. U+2028 and U+2029 end a string literal in older
                // JavaScript engines.
                switch (c) {
                    case '\\': sb.append("\\\\"); break;
                    case '\'': sb.append("\\'"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\u2028': sb.append("\\u2028"); break;
                    case '\u2029': sb.append("\\u2029"); break;
                    default: sb.append(c);
                }
            }
            sb.append('\'');
        }
        return sb.append(')').toString();
    }

    /** A content:// URI of the app's FileProvider for a file other apps write or read. */
    public static Uri getUriForFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }
}
