/*
 * Stores and reads Bs_DishesPackageDic rows through the DbManager held in MyApp, catching and
 * printing every DbException. The three dishesId queries split the rows by their isFixed column:
 * not fixed, fixed, and all. The list queries fall back to an empty list both on failure and on a
 * null result. The id lookup falls back to a blank instance.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_DishesPackageDic;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 操作数据库--BsDishesPackageDic
 */
public class BsDishesPackageDicDb {

    /**
     * Copied from MyApp.dbManager at construction, so it is null if the instance is created before
     * that static is set.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_DishesPackageDic bsDishesPackageDic) {
        try {
            dbManager.saveOrUpdate(bsDishesPackageDic);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_DishesPackageDic bsDishesPackageDic) {
        try {
            dbManager.delete(bsDishesPackageDic);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<Bs_DishesPackageDic> getDishesPackageDicByDishesId(Long dishesId) {
        List<Bs_DishesPackageDic> bsDishesPackageDicList = new ArrayList<>();
        try {
            // Keeps only rows whose isFixed is set and false. Together with the fixed query below,
            // this covers every row of the dish except those whose isFixed is null, which only the
            // all query returns.
            bsDishesPackageDicList = dbManager.selector(Bs_DishesPackageDic.class).where("dishesId", "=", dishesId)
                    .and("isFixed", "!=", null).and("isFixed", "=", false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Replaces a null findAll result, so callers can iterate without a null check.
        if (bsDishesPackageDicList == null) {
            bsDishesPackageDicList = new ArrayList<>();
        }
        return bsDishesPackageDicList;
    }

    public List<Bs_DishesPackageDic> getDishesPackageDicFixedByDishesId(Long dishesId) {
        List<Bs_DishesPackageDic> bsDishesPackageDicList = new ArrayList<>();
        try {
            // Rows with isFixed null or false are excluded.
            bsDishesPackageDicList = dbManager.selector(Bs_DishesPackageDic.class).where("dishesId", "=", dishesId)
                    .and("isFixed", "=", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bsDishesPackageDicList == null) {
            bsDishesPackageDicList = new ArrayList<>();
        }
        return bsDishesPackageDicList;
    }

    public List<Bs_DishesPackageDic> getDishesPackageDicAllByDishesId(Long dishesId) {
        List<Bs_DishesPackageDic> bsDishesPackageDicList = new ArrayList<>();
        try {
            // Applies no isFixed condition, so this is the union of the two queries above plus
            // rows with a null isFixed.
            bsDishesPackageDicList = dbManager.selector(Bs_DishesPackageDic.class).where("dishesId", "=", dishesId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bsDishesPackageDicList == null) {
            bsDishesPackageDicList = new ArrayList<>();
        }
        return bsDishesPackageDicList;
    }

    public Bs_DishesPackageDic getDishesPackageDicById(Long id) {
        Bs_DishesPackageDic bsDishesPackageDic = new Bs_DishesPackageDic();
        try {
            // If findById throws, the blank Bs_DishesPackageDic created above is what the caller
            // receives.
            bsDishesPackageDic = dbManager.findById(Bs_DishesPackageDic.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishesPackageDic;
    }

}
