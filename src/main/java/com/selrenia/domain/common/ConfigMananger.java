/*
 * Reads and writes one point-of-sale id as a long under the key "POSID" in a private
 * SharedPreferences file, with 0 standing for an id never saved.
 */
package com.selrenia.domain.common;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigMananger {
    /**
     * 获取posId
     *
     * @param context 上下文
     * @return posId，未保存时为0
     */
    public static Long GetPosId(Context context) {
        Long posId = 0L;
        SharedPreferences settings = context.getSharedPreferences("com.ralrevel.qposfast", Context.MODE_PRIVATE);
        if(settings != null) {
            posId = settings.getLong("POSID", 0L);
        }
        return posId;
    }

    /**
     * 保存POSID
     *
     * @param context
     */
    public static void SavePosId(Context context, Long PosId) {
        SharedPreferences settings = context.getSharedPreferences("com.ralrevel.qposfast", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = settings.edit();
        mEditor.putLong("POSID", PosId);
        // commit writes synchronously, and its success flag is ignored. A null PosId fails on
        // unboxing when passed to putLong.
        mEditor.commit();
    }
}
