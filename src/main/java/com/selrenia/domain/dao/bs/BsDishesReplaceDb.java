/*
 * Stores and reads Bs_DishesReplace rows through the DbManager held in MyApp, catching and
 * printing each DbException. Rows are deleted singly or in bulk by dishesid, and listed by
 * dishesid. The list result is never null.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_DishesReplace;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 操作数据库--BsDishesReplace
 */
public class BsDishesReplaceDb {

    /**
     * Read from MyApp.dbManager once, at construction.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_DishesReplace bsDishesReplace) {
        try {
            dbManager.saveOrUpdate(bsDishesReplace);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_DishesReplace bsDishesReplace) {
        try {
            dbManager.delete(bsDishesReplace);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据外键删除本地数据
     *
     * @param dishesId id
     */
    public void deleteByDishId(Long dishesId) {
        WhereBuilder whereBuilder = WhereBuilder.b();
        // Raw text condition with the id quoted, e.g. 12 becomes dishesid='12'.
        whereBuilder.expr("dishesid='" + dishesId + "'");
        try {
            dbManager.delete(Bs_DishesReplace.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据外键查询所有数据
     *
     * @param dishesid id
     * @return List<Bs_DishesReplace> 列表
     */
    public List<Bs_DishesReplace> getLsitByDishesId(Long dishesid) {
        List<Bs_DishesReplace> replaceList = null;
        try {
            // No isDelete or other filter is added, so every row for the dish is returned.
            replaceList = dbManager.selector(Bs_DishesReplace.class).where("dishesid", "=", dishesid).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Handles both a thrown DbException and a null result from findAll.
        if (replaceList == null) {
            replaceList = new ArrayList<>();
        }

        return replaceList;
    }

}
