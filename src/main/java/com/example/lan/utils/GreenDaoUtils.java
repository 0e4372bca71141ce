/*
 * Lazy, process-wide holder. getSingleTon returns the one instance, and getmDaoSession opens the
 * database and builds the session on its first call, then reuses it.
 */
package com.example.lan.utils;

import com.example.lan.bean.DaoMaster;
import com.example.lan.bean.DaoSession;
import com.example.lan.common.CoreApp;

/**
 * Holds the greenDAO session of the LAN message store (database "lan_cast.db"), opened on first use
 * with the context given to CoreApp.init.
 */
public class GreenDaoUtils {
    private static final String DB_NAME = "lan_cast.db";
    private static GreenDaoUtils greenDaoUtils;
    private DaoSession mDaoSession;

    /**
     * Both methods are synchronized, so threads racing on first use still get one instance and one
     * session.
     */
    public static synchronized GreenDaoUtils getSingleTon() {
        if (greenDaoUtils == null) {
            greenDaoUtils = new GreenDaoUtils();
        }
        return greenDaoUtils;
    }

    public synchronized DaoSession getmDaoSession() {
        if (mDaoSession == null) {
            // CoreApp.ctx must already be set when this first runs. The helper creates the table
            // in a new file or rebuilds it after a version change.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(CoreApp.ctx, DB_NAME);
            // getWritableDb opens or creates the file here, so the first call does disk work on
            // the caller's thread.
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
