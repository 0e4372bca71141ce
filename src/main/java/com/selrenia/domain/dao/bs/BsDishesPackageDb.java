/*
 * Stores and reads Bs_DishesPackage rows through the xUtils DbManager held in MyApp. Each method
 * wraps one DbManager call and catches DbException by printing its stack trace, so callers never
 * see a failure and get a fallback value instead. Rows can be deleted singly or in bulk by
 * dishesid, and read by id, packageDicId or dishesid.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_DishesPackage;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 操作数据库--BsDishesPackage
 */
public class BsDishesPackageDb {

    /**
     * Copied from MyApp.dbManager when the instance is built, so an instance created before that
     * static is set keeps null.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_DishesPackage bsDishesPackage) {
        try {
            dbManager.saveOrUpdate(bsDishesPackage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_DishesPackage bsDishesPackage) {
        try {
            dbManager.delete(bsDishesPackage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据外键删除本地数据
     * @param dishesId id
     */
    public void deleteByDishId(Long dishesId) {
        WhereBuilder whereBuilder = WhereBuilder.b();
        // The condition is built as raw text with the id in quotes, e.g. 7 gives dishesid='7' and
        // a null id gives dishesid='null'.
        whereBuilder.expr("dishesid='" + dishesId + "'");
        try {
            dbManager.delete(Bs_DishesPackage.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Bs_DishesPackage getDishesPackageById(Long id) {
        Bs_DishesPackage bsDishesPackage = new Bs_DishesPackage();
        try {
            // On DbException the blank instance created above is returned instead of the lookup
            // result.
            bsDishesPackage = dbManager.findById(Bs_DishesPackage.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishesPackage;
    }

    public List<Bs_DishesPackage> getDishesPackageByDicId(Long packageDicId) {
        List<Bs_DishesPackage> bsDishesPackageList = new ArrayList<>();
        try {
            // On DbException the empty list created above is returned.
            bsDishesPackageList = dbManager.selector(Bs_DishesPackage.class).where("packageDicId", "=", packageDicId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishesPackageList;
    }

    /**
     * 根据外键查询所有数据
     * @param dishesid  id
     * @return List<Bs_DishesPackage> 列表
     */
    public List<Bs_DishesPackage> getDishesPackageByDishesId(Long dishesid) {
        WhereBuilder.b().expr("(isDelete is null or isDelete=0)");
        List<Bs_DishesPackage> bsDishesPackageList = null;
        try {
            // Filters on dishesid alone.
            bsDishesPackageList = dbManager.selector(Bs_DishesPackage.class).where("dishesid", "=", dishesid).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Covers both a thrown DbException and a null findAll result, so callers always get a
        // non-null list.
        if (bsDishesPackageList == null) {
            bsDishesPackageList = new ArrayList<>();
        }

        return bsDishesPackageList;
    }

}
