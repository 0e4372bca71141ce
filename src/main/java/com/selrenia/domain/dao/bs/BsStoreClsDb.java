/*
 * Stores Bs_StoreCls rows and reports the highest stored ver. Its list views differ only in their
 * filters: every row, only rows not soft-deleted, or rows not deleted and of the POS class type.
 * Errors are printed and replaced by null, 0 or an empty list.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BsStoreClsDb {

    DbManager dbManager= MyApp.dbManager;

    public void saveOrUpdate(Bs_StoreCls bsDishesDic){

        try {
            dbManager.saveOrUpdate(bsDishesDic);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_StoreCls bsDishesDic) {
        try {
            dbManager.delete(bsDishesDic);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }



    public List<Bs_StoreCls> getDishesDicAll(){
        List<Bs_StoreCls> ls   = new ArrayList<>();
        try
        {
            // No deletion filter; if the query throws, the empty list built above is returned.
            ls  = dbManager.selector(Bs_StoreCls.class).findAll();
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
        return ls;
    }





    public Bs_StoreCls getDishesDicById(long id){
        Bs_StoreCls bsDishesDic=null;

        WhereBuilder wb = WhereBuilder.b();
        // A null isDelete counts as not deleted; a deleted row with a matching id yields null,
        // just like a missing one.
        wb.expr("isDelete is null or isDelete=0");

        try {
            bsDishesDic=dbManager.selector(Bs_StoreCls.class).where("id", "=", id).and(wb).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishesDic;
    }

    public List<Bs_StoreCls> getBsDshClsAll(){
        List<Bs_StoreCls>  bsDishesClsList=null;
        try {
            // Returns all rows, deleted ones included, through findAll on the class.
            bsDishesClsList=dbManager.findAll(Bs_StoreCls.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsDishesClsList==null) bsDishesClsList=new ArrayList<>();

        return bsDishesClsList;
    }

    public List<Bs_StoreCls> getBsDishClsList() {
        List<Bs_StoreCls>  bsDishesClsList=null;
        WhereBuilder wb = WhereBuilder.b();
        // Keeps rows that are not deleted and whose clstype equals the POS code, concatenated into
        // the SQL text.
        wb.expr("((isdelete is null or isdelete=0) and clstype="+ Bs_StoreCls.Clstype.POS.clstype+")");
        try {
            bsDishesClsList=dbManager.selector(Bs_StoreCls.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsDishesClsList==null) bsDishesClsList=new ArrayList<>();

        return bsDishesClsList;
    }

    public Long getMaxVer(){
        Bs_StoreCls  bsDishesCls=null;
        try {
            // Descending ver order gives the highest version across all rows; with no rows or a
            // null ver the result is 0.
            bsDishesCls=dbManager.selector(Bs_StoreCls.class).orderBy("ver",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if(bsDishesCls!=null && bsDishesCls.getVer()!=null){
            return bsDishesCls.getVer();
        }else{
            return 0l;
        }
    }

    public List<Bs_StoreCls> getWmCls(){
        List<Bs_StoreCls>  dishesClsList=null;

        WhereBuilder wb = WhereBuilder.b();
        // Same deletion filter as getBsDishClsList but with no class-type check, so every live
        // class is returned.
        wb.expr("(isdelete is null or isdelete=0)");
        try {
            dishesClsList=dbManager.selector(Bs_StoreCls.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(dishesClsList==null) dishesClsList=new ArrayList<>();

        return dishesClsList;
    }

}
