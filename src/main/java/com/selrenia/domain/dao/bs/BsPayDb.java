/*
 * Saves, deletes and looks up Bs_Pay rows through the DbManager held in MyApp, catching and
 * printing each DbException. The lookup picks one row by its forum column.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_Pay;
import com.ralrevel.qposshangmi.app.MyApp;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 操作数据库--BsPay
 */
public class BsPayDb {

    /**
     * Read from MyApp.dbManager once, at construction.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_Pay bsPay){
        try {
            dbManager.saveOrUpdate(bsPay);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_Pay bsPay){
        try {
            dbManager.delete(bsPay);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Bs_Pay getPayByFourum(int fourum) {
        Bs_Pay bsPay = null;
        try {
            // Among rows with this forum, the one with the largest id is returned; null when none
            // match or the query throws.
            bsPay = dbManager.selector(Bs_Pay.class).where("forum", "=", fourum).orderBy("id", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsPay;
    }

}
