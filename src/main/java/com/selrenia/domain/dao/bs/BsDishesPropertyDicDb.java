/*
 * Stores and reads Bs_DishesPropertyDic rows through the DbManager held in MyApp, catching and
 * printing each DbException. Entries are read by dishesId, by primary key, or by dishesId and
 * name. The list or blank instance each lookup creates first is what callers get back when the
 * query throws.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_DishesPropertyDic;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 操作数据库--BsDishesPropertyDic
 */
public class BsDishesPropertyDicDb {

    /**
     * Read from MyApp.dbManager once, at construction.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_DishesPropertyDic bsDishesPropertyDic){
        try {
            dbManager.saveOrUpdate(bsDishesPropertyDic);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdateList(List<Bs_DishesPropertyDic> bsDishesPropertyDicList){
        // Saves item by item, each in its own try, so one failing row does not stop the rest. A
        // null list throws before the loop starts.
        for (Bs_DishesPropertyDic b : bsDishesPropertyDicList) {
            try {
                dbManager.saveOrUpdate(b);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public void delete(Bs_DishesPropertyDic bsDishesPropertyDic){
        try {
            dbManager.delete(bsDishesPropertyDic);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<Bs_DishesPropertyDic> getDishesPropertyDicByDishesId(Long dishesId) {
        List<Bs_DishesPropertyDic> bsDishesPropertyDicList = new ArrayList<>();
        try {
            // Returns the rows of one dish. No null replacement follows, unlike the sibling DAOs.
            bsDishesPropertyDicList = dbManager.selector(Bs_DishesPropertyDic.class).where("dishesId", "=", dishesId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishesPropertyDicList;
    }

    public Bs_DishesPropertyDic getDishesPropertyDicById(Long id) {
        Bs_DishesPropertyDic bsDishesPropertyDic = new Bs_DishesPropertyDic();
        try {
            // Looks the id up with a selector and findFirst instead of findById, and it gets the
            // same blank-instance fallback on DbException.
            bsDishesPropertyDic = dbManager.selector(Bs_DishesPropertyDic.class).where("id", "=", id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishesPropertyDic;
    }

    public Bs_DishesPropertyDic getDishesPropertyDicByDishesIdAndName(Long dishesId,String name) {
        Bs_DishesPropertyDic bsDishesPropertyDic = new Bs_DishesPropertyDic();
        try {
            // With several matches for one dish and name, only the first returned row is kept, in
            // no defined order.
            bsDishesPropertyDic = dbManager.selector(Bs_DishesPropertyDic.class).where("dishesId", "=", dishesId).and("name", "=", name).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishesPropertyDic;
    }

}
