/*
 * Persists store parameter records through the app-wide xUtils DbManager and tracks their highest
 * version in MyApp.maxVer. Saving raises that version when the record is newer, and
 * getStoreParaFetches the row with the largest id. Database errors are printed and swallowed
 * rather than thrown.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_StorePara;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class BsStoreParaDb {
    private static BsStoreParaDb bsStoreParaDb = null;

    /**
     * Lazily creates the shared instance on the first call and returns it afterwards.
     */
    public static BsStoreParaDb getInstance() {
        if (bsStoreParaDb == null) {
            bsStoreParaDb = new BsStoreParaDb();
        }
        return bsStoreParaDb;
    }

    /**
     * Copied from MyApp at construction, so MyApp.dbManager must be ready before getInstance is
     * first called.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_StorePara bsStorePara) {
        try{
            // If maxVer or a version is null the NullPointerException is ignored and the record is
            // still saved below.
            if(bsStorePara.getVer() > MyApp.maxVer.getStorePara()){
                MyApp.maxVer.setStorePara(bsStorePara.getVer());
            }
        }catch (NullPointerException e){

        }
        try {
            dbManager.saveOrUpdate(bsStorePara);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdateList(List<Bs_StorePara> bsStoreParaList) {
        // Saving one by one lets the version check above see every record; a null list throws
        // before anything is saved.
        for (Bs_StorePara bsStorePara : bsStoreParaList)
            saveOrUpdate(bsStorePara);
    }

    public void delete(Bs_StorePara bsStorePara) {
        try {
            dbManager.delete(bsStorePara);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Bs_StorePara getStorePara() {
        Bs_StorePara bsStorePara = null;
        try {
            // Descending id order makes findFirst return the newest row; null when none exists or
            // the query fails.
            bsStorePara = dbManager.selector(Bs_StorePara.class).orderBy("id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsStorePara;
    }
}
