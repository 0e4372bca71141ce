/*
 * Saves, deletes and reads Sys_Term rows in the shared xUtils database, printing and swallowing
 * any error.
 */
package com.selrenia.domain.dao.sys;

import com.selrenia.domain.entity.sys.Sys_Term;
import com.ralrevel.qposshangmi.app.MyApp;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SysTermDb {
    DbManager dbManager = MyApp.dbManager;
    public void saveOrUpdate(Sys_Term sysTerm) {
        try {
            dbManager.saveOrUpdate(sysTerm);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Sys_Term sysTerm) {
        try {
            dbManager.delete(sysTerm);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public Sys_Term getTerm(){
        Sys_Term sysTerm =null;
        try {
          // Takes the first row with no filter or ordering, so with several rows which one returns
          // is left to the database; null means no row or a failed query.
          sysTerm=  dbManager.selector(Sys_Term.class).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return sysTerm;
    }
}
