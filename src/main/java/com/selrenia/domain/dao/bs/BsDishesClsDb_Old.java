/*
 * Reads and writes Bs_StoreCls category rows. Most reads hide rows soft-deleted through the
 * isdelete column, treating both null and 0 as live; getBsDshClsAll and getDishesDicAll return
 * every row, and getBsDishClsList narrows further to the POS class type. List reads fall back to
 * an empty list, and getMaxVer gives the highest stored version or 0.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BsDishesClsDb_Old {
    DbManager dbManager= MyApp.dbManager;

    public void saveOrUpdate(Bs_StoreCls bsDishesDic){
        try {
            dbManager.saveOrUpdate(bsDishesDic);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_StoreCls bsDishesDic){
        try {
            dbManager.delete(bsDishesDic);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public List<Bs_StoreCls> getDishesDicAll(){
        // Starts empty so a failed query returns an empty list; no null check follows, so a null
        // from findAll is passed on as is.
        List<Bs_StoreCls> ls=new ArrayList<>();
        try {
            ls=dbManager.selector(Bs_StoreCls.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ls;
    }
    public Bs_StoreCls getDishesDicById(long id){
        Bs_StoreCls bsDishesDic=null;
        WhereBuilder wb = WhereBuilder.b();
        // Soft-deleted rows are excluded, so a deleted category id returns null just like a
        // missing one.
        wb.expr("isDelete is null or isDelete=0");
        try {
            bsDishesDic=(Bs_StoreCls) dbManager.selector(Bs_StoreCls.class).where("id","=",id).and(wb).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishesDic;
    }
    /**
     * 获取所有菜品分类
     * @return
     */
    public List<Bs_StoreCls> getBsDshClsAll(){
        List<Bs_StoreCls> bsDishesClsList=null;
        try {
            // Includes soft-deleted rows and every class type.
            bsDishesClsList = dbManager.findAll(Bs_StoreCls.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsDishesClsList==null){
            bsDishesClsList=new ArrayList<>();
        }
        return bsDishesClsList;
    }
    /**
     * 获取所有有效的(未被删除的)菜品分类
     * @return
     */
    public List<Bs_StoreCls> getBsDishClsList(){
        List<Bs_StoreCls> bsDishesClsList=null;
        WhereBuilder wb = WhereBuilder.b();
        // The POS class type is concatenated into the SQL text, giving ((isdelete is null or
        // isdelete=0) and clstype=N) where N is the enum's clstype value.
        wb.expr("((isdelete is null or isdelete=0) and clstype="+Bs_StoreCls.Clstype.POS.clstype+")");
        try {
            bsDishesClsList = dbManager.selector(Bs_StoreCls.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsDishesClsList==null){
            bsDishesClsList=new ArrayList<>();
        }
        return bsDishesClsList;
    }
    public Long getMaxVer() {
        Bs_StoreCls bsDishesCls = null;
        try {
            // Descending order on ver puts the highest version first; an empty table or a null ver
            // yields 0.
            bsDishesCls = (Bs_StoreCls) dbManager.selector(Bs_StoreCls.class).orderBy("ver", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bsDishesCls != null && bsDishesCls.getVer() != null) {
            return bsDishesCls.getVer();
        } else {
            return 0l;
        }
    }

    /**
     * WM 获取所有没被删除的外卖分类
     * @return
     */
    public List<Bs_StoreCls> getWmCls(){
        List<Bs_StoreCls> dishesClsList=null;
        WhereBuilder wb = WhereBuilder.b();
        // Same delete filter as getBsDishClsList but with no class type condition, so every live
        // category of any type is returned.
        wb.expr("(isdelete is null or isdelete=0)");
        try {
            dishesClsList = dbManager.selector(Bs_StoreCls.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(dishesClsList==null){
            dishesClsList=new ArrayList<>();
        }
        return dishesClsList;
    }


}
