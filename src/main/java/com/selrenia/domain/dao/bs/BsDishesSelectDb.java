/*
 * Stores and reads Bs_DishesSelect rows through the DbManager held in MyApp, catching and printing
 * each DbException. It offers a lookup by id, a full listing that is never null, and getMaxVer.
 * getMaxVer returns the highest ver column, or 0 when there is none.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_DishesSelect;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 操作数据库--BsDishesSelect
 */
public class BsDishesSelectDb {

    /**
     * Read from MyApp.dbManager once, at construction.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_DishesSelect bsDishesSelect){
        try {
            dbManager.saveOrUpdate(bsDishesSelect);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public void delete(Bs_DishesSelect bsDishesSelect){
        try {
            dbManager.delete(bsDishesSelect);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Bs_DishesSelect getDishesSelectById(Long id) {
        // Starts as null, so the caller gets null when findById throws.
        Bs_DishesSelect bsDishesSelect = null;
        try {
            bsDishesSelect = dbManager.findById(Bs_DishesSelect.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return bsDishesSelect;
    }

    /**
     * 查询所有
     *
     * @return BsDishesSelectList
     */
    public List<Bs_DishesSelect> getBsDshSectAll() {
        List<Bs_DishesSelect> bsDishesSelectList = null;
        try {
            bsDishesSelectList = dbManager.findAll(Bs_DishesSelect.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Replaces both a failed and a null findAll result with an empty list.
        if (bsDishesSelectList == null) {
            bsDishesSelectList = new ArrayList<>();
        }
        return bsDishesSelectList;
    }

    /**
     * 获得最大的V值
     *
     * @return ver
     */
    public Long getMaxVer() {
        Bs_DishesSelect bsDishesSelect = null;
        try {
            // Descending ver order means findFirst yields the highest version, e.g. vers 3, 8, 5
            // give the row with 8.
            bsDishesSelect = dbManager.selector(Bs_DishesSelect.class).orderBy("ver", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Falls back to 0 when the table is empty, when the query throws, or when the top row's
        // ver is null.
        return bsDishesSelect != null && bsDishesSelect.getVer() != null ? bsDishesSelect.getVer() : 0L;
    }

}
