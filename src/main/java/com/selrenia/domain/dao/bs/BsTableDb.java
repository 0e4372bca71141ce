/*
 * Saves, deletes and queries Bs_Table rows through the shared xUtils DbManager, filtering by id,
 * class, state, merge id or parent id. getTables, getTablsByClsId, getListByState and
 * getListByNoState keep only rows whose isDelete is null or 0, while the other lookups ignore that
 * flag. For the class-filtered queries a clsId of null or -1 means every class. Most list queries
 * replace a null result with an empty list, and database errors are printed instead of thrown.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_Table;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BsTableDb{
    /**
     * Copied from MyApp when each instance is created.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_Table bs_table) {
        try {
            dbManager.saveOrUpdate(bs_table);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<Bs_Table> getAllTable(){
        List<Bs_Table> bsTableList = null;
        WhereBuilder.b().expr("(isDelete is null or isDelete=0)");
        try {
            // Returns every row, including those flagged in isDelete.
            bsTableList = dbManager.selector(Bs_Table.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bsTableList == null) {
            bsTableList = new ArrayList<>();
        }
        return bsTableList;
    }

    public void delete(Bs_Table bs_table){
        try {
            dbManager.delete(bs_table);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<Bs_Table> getMergeAll(String mergeIds){
        List<Bs_Table> ls = new ArrayList<>();
        List<Integer> arrayList = new ArrayList<>();
        // The comma-separated ids become the IN list, so "3,8,12" selects rows 3, 8 and 12; on a
        // database error the empty list created above is returned.
        String[] array = mergeIds.split(",");
        try {
            ls = dbManager.selector(Bs_Table.class).where("id","in",array).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ls;

    }

    public int getAllEx(Long id){
        List<Bs_Table> ls = new ArrayList<>();
        try {
            // Only the number of rows with this parentId is returned; a database error leaves the
            // empty starting list, giving 0.
            ls = dbManager.selector(Bs_Table.class).where("parentId","=",id).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ls.size();
    }

    public List<Bs_Table> getTables() {
        List<Bs_Table> ls = null;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.expr("(isDelete is null or isDelete=0)");
            // The false flag sorts by name ascending, and only live rows are kept.
            ls = dbManager.selector(Bs_Table.class).orderBy("name", false).where(whereBuilder).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (ls == null) {
            ls = new ArrayList<>();
        }
        return ls;
    }

    public Bs_Table getTableById(Long id) {
        Bs_Table bsTable = null;
        try {
            // Returns the row with that id, or null when none exists or the query fails.
            bsTable = dbManager.selector(Bs_Table.class).where("id", "=", id)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsTable;
    }

    public Long getEndMergeId() {

        Bs_Table bsTable = null;
        try {
            // Sorting by mergeId descending puts the largest first; an empty table or a null
            // mergeId returns 0L.
            bsTable = dbManager.selector(Bs_Table.class)
                    .orderBy("mergeId", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsTable==null || bsTable.getMergeid() == null? 0l : bsTable.getMergeid();
    }

    public List<Bs_Table> getTablsByMergeId(Long mergeId){
        List<Bs_Table> bsTableList = null;
        try {
            // Every row sharing the merge id, with no isDelete filter.
            bsTableList = dbManager.selector(Bs_Table.class).where("mergeId", "=", mergeId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bsTableList == null) {
            bsTableList = new ArrayList<>();
        }
        return bsTableList;
    }

    public Long getMaxVer() {
        Bs_Table bsTable = null;
        try {
            bsTable = dbManager.selector(Bs_Table.class)
                    .orderBy("ver", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Sorted by ver descending, so the first row holds the largest version; 0L when the table
        // is empty or that ver is null.
        return bsTable==null || bsTable.getVer() == null ? 0l : bsTable.getVer();
    }

    public List<Bs_Table> getTablsByClsId(Long clsId){
        List<Bs_Table> bsTableList = null;
        try{
            WhereBuilder wb = WhereBuilder.b();
            // Only a real class id adds the clsid condition, so clsId 5 gives "(isDelete is null
            // or isDelete=0) and clsid=5", while null or -1 selects live rows of all classes.
            if(clsId != null && !clsId.equals(-1l)){
                wb.expr("(isDelete is null or isDelete=0) and clsid="+clsId);
            } else{
                wb.expr("(isDelete is null or isDelete=0)");
            }
            bsTableList = dbManager.selector(Bs_Table.class).where(wb).findAll();
        }catch (DbException e){
            e.printStackTrace();
        }
        if (bsTableList == null) {
            bsTableList = new ArrayList<>();
        }
        return bsTableList;
    }

    public List<Bs_Table> getListByState(int state,Long clsId){

        List<Bs_Table> bsTableList = null;
        WhereBuilder wb = WhereBuilder.b();
        try{
            if(clsId != null && !clsId.equals(-1l)){
                // The state is always matched and the class only for a real clsId, e.g. state 2
                // and clsId 5 give "((isDelete is null or isDelete=0) and state=2 and clsid=5)".
                wb.expr("((isDelete is null or isDelete=0) and state="+state+" and clsid="+clsId+")");
            } else{
                wb.expr("((isDelete is null or isDelete=0) and state="+state+")");
            }
            bsTableList = dbManager.selector(Bs_Table.class).where(wb).findAll();
        }catch (DbException e){
            e.printStackTrace();
        }
        if (bsTableList == null) {
            bsTableList = new ArrayList<>();
        }
        return bsTableList;
    }

    /**
     *
     * @param clsId if(clsId == -1)全部
     */
    public List<Bs_Table> getListByNoState(int state,Long clsId){
        List<Bs_Table> bsTableList = null;
        WhereBuilder wb = WhereBuilder.b();
        try{
            if(clsId != null && !clsId.equals(-1l)){
                // The inverse of getListByState: live rows whose state differs from the given one,
                // e.g. state 0 with clsId -1 keeps every live row not in state 0.
                wb.expr("((isDelete is null or isDelete=0) and state<>"+state+" and clsid="+clsId+")");
            } else{
                wb.expr("((isDelete is null or isDelete=0) and state<>"+state+")");
            }
            bsTableList = dbManager.selector(Bs_Table.class).where(wb).findAll();
        }catch (DbException e){
            e.printStackTrace();
        }
        if (bsTableList == null) {
            bsTableList = new ArrayList<>();
        }
        return bsTableList;
    }
}
