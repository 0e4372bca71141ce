/*
 * Stores and reads Bs_DishesProperty rows through the DbManager held in MyApp, catching and
 * printing each DbException. Properties are looked up by their dicId, by dicId together with name,
 * or by primary key. On failure, lookups return the empty list or blank instance they start with.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_DishesProperty;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 操作数据库--BsDishesProperty
 */
public class BsDishesPropertyDb {

    /**
     * Read from MyApp.dbManager once, at construction.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_DishesProperty bsDishesProperty){
        try {
            dbManager.saveOrUpdate(bsDishesProperty);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdateList(List<Bs_DishesProperty> bsDishesPropertyList){
        // Each item has its own try, so a failed save is printed and the loop goes on with the
        // next item. A null list throws NullPointerException here, outside any try.
        for (Bs_DishesProperty b : bsDishesPropertyList) {
            try {
                dbManager.saveOrUpdate(b);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public void delete(Bs_DishesProperty bsDishesProperty){
        try {
            dbManager.delete(bsDishesProperty);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<Bs_DishesProperty> getDishesPropertyDicByDicId(Long dicId) {
        List<Bs_DishesProperty> bsDishesPropertyList = new ArrayList<>();
        try {
            // This queries Bs_DishesProperty rather than the Dic table, filtered by its dicId
            // column. No null guard follows, unlike the sibling DAOs.
            bsDishesPropertyList = dbManager.selector(Bs_DishesProperty.class).where("dicId", "=", dicId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishesPropertyList;
    }

    public Bs_DishesProperty getDishesPropertyByDicIdAndName(Long dicId, String name) {
        Bs_DishesProperty bsDishesProperty = new Bs_DishesProperty();
        try {
            // If several rows share dicId and name, findFirst returns only one of them, with no
            // ordering applied.
            bsDishesProperty = dbManager.selector(Bs_DishesProperty.class).where("dicId", "=", dicId)
                    .and("name", "=", name).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishesProperty;
    }

    public Bs_DishesProperty getDishesPropertyById(Long id) {
        Bs_DishesProperty bsDishesProperty = new Bs_DishesProperty();
        try {
            // On DbException the blank instance above is returned.
            bsDishesProperty = dbManager.findById(Bs_DishesProperty.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishesProperty;
    }

}
