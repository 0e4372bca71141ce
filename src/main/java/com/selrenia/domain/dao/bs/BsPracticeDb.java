/*
 * Stores and reads Bs_Practice rows through the DbManager held in MyApp, catching and printing
 * each DbException. Lists can be taken by practicetype, excluding rows whose isdelete is set and
 * not 0, or by a comma-separated id string. Single rows come by primary key, and getMaxVer gives
 * the highest ver within one practicetype. List results are never null.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_Practice;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 操作数据库--BsPractice
 */
public class BsPracticeDb {

    /**
     * Read from MyApp.dbManager once, at construction.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_Practice bsPractice) {
        try {
            dbManager.saveOrUpdate(bsPractice);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_Practice bsPractice) {
        try {
            dbManager.delete(bsPractice);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过类型返回列表
     * @param practicetype 类型
     * @return 列表
     */
    public List<Bs_Practice> getBsPracticeListByType(int practicetype) {
        WhereBuilder whereBuilder = WhereBuilder.b();
        // Treats a null isdelete like 0, so rows with no delete flag are included.
        whereBuilder.expr("(isdelete is null or isdelete=0)");
        List<Bs_Practice> bsPracticeList = null;
        try {
            // Combines the type match and the isdelete group with AND.
            bsPracticeList = dbManager.selector(Bs_Practice.class).where("practicetype", "=", practicetype)
                    .and(whereBuilder).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bsPracticeList == null) {
            bsPracticeList = new ArrayList<>();
        }
        return bsPracticeList;
    }

    /**
     * 通过一系列的id返回列表
     * @param idStr id列表
     * @return 列表
     */
    public List<Bs_Practice> getBsPracticeListByIdStr(String idStr) {
        // Splits on commas, e.g. "3,5,9" becomes three values for one IN condition. A null idStr
        // throws NullPointerException here, before the try.
        String[] idStrArray = idStr.split(",");
        List<Bs_Practice> bsPracticeList = null;
        try {
            bsPracticeList = dbManager.selector(Bs_Practice.class).where("id", "in", idStrArray).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bsPracticeList == null) {
            bsPracticeList = new ArrayList<>();
        }
        return bsPracticeList;
    }

    /**
     * 根据主键id查询
     * @param id id
     * @return bean
     */
    public Bs_Practice getBsPracticeById(Long id) {
        Bs_Practice bsPractice = null;
        try {
            // Returns null if findById throws.
            bsPractice = dbManager.findById(Bs_Practice.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsPractice;
    }

    /**
     * 查询最大的V
     * @param practicetype 类型
     * @return V
     */
    public Long getMaxVer(int practicetype) {
        Bs_Practice bsPractice = null;
        try {
            // Scoped to one practicetype and sorted by ver descending, so the first row carries
            // that type's highest ver.
            bsPractice = dbManager.selector(Bs_Practice.class).where("practicetype", "=", practicetype)
                    .orderBy("ver", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Falls back to 0 when no row of the type exists, when the query fails, or when ver is
        // null.
        return bsPractice != null && bsPractice.getVer() != null ? bsPractice.getVer() : 0L;
    }

}
