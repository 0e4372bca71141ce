/*
 * Saves and deletes TableSyn rows through the shared xUtils DbManager. getSynList returns rows
 * whose isdelete is null or 0, and deleteIsdelete permanently removes the rows flagged with
 * isdelete=1. Database errors are printed and swallowed.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.TableSyn;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class TableSynDb{

    /**
     * Copied from MyApp when each instance is created.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(TableSyn tableSyn) {
        try {
            dbManager.saveOrUpdate(tableSyn);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(TableSyn tableSyn) {
        try {
            dbManager.delete(tableSyn);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<TableSyn> getSynList(){
        List<TableSyn> tableSynList = null;
        WhereBuilder whereBuilder = WhereBuilder.b();
        // A null isdelete counts as not deleted, so such rows are returned.
        whereBuilder.expr("(isdelete is null or isdelete=0)");
        try {
            tableSynList = dbManager.selector(TableSyn.class).where(whereBuilder).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (tableSynList == null) {
            tableSynList = new ArrayList<>();
        }
        return tableSynList;
    }

    public void deleteIsdelete(){
        WhereBuilder whereBuilder = WhereBuilder.b();
        // Only rows whose isdelete is exactly 1 are removed; null, 0 and any other value stay.
        whereBuilder.expr("(isdelete not null and isdelete=1)");
        try {
            // Deletes every matching row in a single call instead of loading them first.
            dbManager.delete(TableSyn.class,whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
