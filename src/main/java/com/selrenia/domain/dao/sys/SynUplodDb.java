/*
 * Writes and removes SynUpload rows in the shared xUtils database held by MyApp, inserting or
 * updating by the entity's key; errors are printed and dropped, so a failed write gives the caller
 * no sign.
 */
package com.selrenia.domain.dao.sys;

import com.selrenia.domain.entity.SynUpload;
import com.ralrevel.qposshangmi.app.MyApp;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SynUplodDb {

    DbManager dbManager = MyApp.dbManager;
    public void saveOrUpdate(SynUpload synUpload){
        try {
            dbManager.saveOrUpdate(synUpload);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(SynUpload synUpload){
        try {
            dbManager.delete(synUpload);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
