/*
 * Reads and writes table-class rows through the shared xUtils DbManager. Only getTableClsList and
 * getByParentid skip rows whose isDelete is neither null nor 0; getAllTableCls and getTableDicById
 * return every matching row. List queries give an empty list instead of null when nothing matches
 * or the query fails, and getMaxVer gives 0 in that case.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_TableCls;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BsTableClsDb{
    /**
     * There is no singleton here, so each new instance reads MyApp.dbManager when it is
     * constructed.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_TableCls bsTableDic) {
        try {
            // Database errors are printed only, so a failed save looks the same to the caller as a
            // successful one.
            dbManager.saveOrUpdate(bsTableDic);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_TableCls bsTableDic) {
        try {
            dbManager.delete(bsTableDic);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Bs_TableCls getTableDicById(Long id) {
        Bs_TableCls bsTableDic = null;
        try {
            // Returns the row with that id, or null when none exists or the query fails.
            bsTableDic = dbManager.selector(Bs_TableCls.class).where("id", "=", id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsTableDic;
    }

    public List<Bs_TableCls> getTableClsList() {
        List<Bs_TableCls> bsTableDicList = null;
        WhereBuilder whereBuilder = WhereBuilder.b();
        // A null isDelete counts the same as 0, so rows saved without the flag are still treated
        // as live.
        whereBuilder.expr("(isDelete is null or isDelete=0)");
        try {
            // The parent id is fixed at 1, so the result equals getByParentid(1L).
            bsTableDicList = dbManager.selector(Bs_TableCls.class).where(whereBuilder).and("parentid", "=", 1).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bsTableDicList == null) {
            bsTableDicList = new ArrayList<>();
        }
        return bsTableDicList;
    }

    public List<Bs_TableCls> getAllTableCls(){
        List<Bs_TableCls> bsTableDicList = null;
        try {
            bsTableDicList = dbManager.selector(Bs_TableCls.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bsTableDicList == null) {
            bsTableDicList = new ArrayList<>();
        }
        return bsTableDicList;
    }

    public Long getMaxVer() {
        Bs_TableCls bsTableCls = null;
        try {
            bsTableCls = dbManager.selector(Bs_TableCls.class)
                    .orderBy("ver", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Rows are sorted by ver descending, so the first holds the largest; for versions 3, 7 and
        // 5 this returns 7, and an empty table or a null ver returns 0L.
        return bsTableCls==null || bsTableCls.getVer() == null ? 0l : bsTableCls.getVer();
    }

    public List<Bs_TableCls> getByParentid(Long parentid){
        List<Bs_TableCls> tableClsList = null;
        WhereBuilder wb = WhereBuilder.b();
        wb.expr("(isDelete is null or isDelete=0)");
        try {
            // Same live-row filter as getTableClsList, but for any parent id; a null parentid is
            // passed straight into the condition.
            tableClsList = dbManager.selector(Bs_TableCls.class).where(wb).and("parentid", "=", parentid).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (tableClsList == null) {
            tableClsList = new ArrayList<>();
        }
        return tableClsList;
    }
}
