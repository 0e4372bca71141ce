/*
 * Saves or deletes single Bs_DishesSpec rows through the DbManager held in MyApp, printing and
 * catching any DbException.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_DishesSpec;
import com.ralrevel.qposshangmi.app.MyApp;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 操作数据库--BsDishesSpec
 */
public class BsDishesSpecDb {

    /**
     * Read from MyApp.dbManager once, at construction.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_DishesSpec bsDishesSpec) {
        try {
            dbManager.saveOrUpdate(bsDishesSpec);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_DishesSpec bsDishesSpec) {
        try {
            dbManager.delete(bsDishesSpec);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
