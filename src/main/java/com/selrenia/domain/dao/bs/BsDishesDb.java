/*
 * Reads and writes Bs_Dishes rows through one synchronized, lazily created instance. Lookups go by
 * primary key or by the parentid column, given as a list, an array or a comma separated string;
 * the catalogue reads hide rows soft-deleted through isdelete, where null and 0 both count as
 * live. List reads never return null, single-row reads return null when nothing matches, and
 * getMaxVer gives the highest stored version or 0.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BsDishesDb implements Serializable {
    DbManager dbManager= MyApp.dbManager;
    private static BsDishesDb dishesDb=null;
    /**
     * synchronized makes the null check and the creation one step, so concurrent first calls share
     * a single instance.
     */
    public static synchronized BsDishesDb getInstance(){
        if(dishesDb==null){
            dishesDb=new BsDishesDb();
        }
        return dishesDb;
    }
    public void saveOrUpdate(Bs_Dishes bsDishes){
        try {
            dbManager.saveOrUpdate(bsDishes);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void delete(Bs_Dishes bs_bsDishes){
        try {
            dbManager.delete(bs_bsDishes);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public Bs_Dishes getDishesByParentid(Long id){
        Bs_Dishes bsDishes=new Bs_Dishes();
        try {
            // findById matches the primary key, not the parentid column; null when absent, and the
            // blank Bs_Dishes above survives only if the lookup throws.
            bsDishes=dbManager.findById(Bs_Dishes.class,id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishes;
    }
    public Bs_Dishes getDishesById(Long id){
        Bs_Dishes bsDishes=new Bs_Dishes();
        try {
            // Filters on the column named id; null when nothing matches, and the blank entity
            // above survives only if the query throws.
            bsDishes=(Bs_Dishes)dbManager.selector(Bs_Dishes.class).where("id","=",id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsDishes;
    }

    public List<Bs_Dishes> getDishesByIds(List<Long> idList){
        List<Bs_Dishes> bsDishesList=new ArrayList<>();
        try {
            // Every row whose parentid is in idList is returned, ordered by acceptBenefit
            // ascending, so the result has one entry per matching row rather than one per id.
            bsDishesList=dbManager.selector(Bs_Dishes.class).where("parentid","in",idList).orderBy("acceptBenefit").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsDishesList==null){
            bsDishesList=new ArrayList<>();
        }
        return bsDishesList;
    }
    public List<Bs_Dishes> getDishesByArrayIds(Long[] arrayIds){
        List<Bs_Dishes> bsDishesList=new ArrayList<>();
        try {
            // Same parentid match as the list variant, but with no ordering.
            bsDishesList=dbManager.selector(Bs_Dishes.class).where("parentid","in",arrayIds).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsDishesList==null){
            bsDishesList=new ArrayList<>();
        }
        return bsDishesList;
    }

    public List<Bs_Dishes> getDishesByIds(String ids){
        // "in" needs an array or iterable, not the comma separated string
        String[] dishes=ids.split(",");
        // For ids "3,7" the split gives the two elements "3" and "7", so rows with either parentid
        // match; a null ids string throws NullPointerException from split before any query.
        List<Bs_Dishes> bsDishesList=null;
        try {
            bsDishesList=dbManager.selector(Bs_Dishes.class).where("parentid","in",dishes).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsDishesList==null){
            bsDishesList=new ArrayList<Bs_Dishes>();
        }
        return bsDishesList;

    }
    public List<Bs_Dishes> getDishesAll(){
        List<Bs_Dishes> bsDishesList=null;
        try {
            // Every row, soft-deleted ones included.
            bsDishesList=dbManager.findAll(Bs_Dishes.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsDishesList==null){
            bsDishesList=new ArrayList<Bs_Dishes>();
        }
        return bsDishesList;
    }

    /**
     * pos 获得所有未被删除的菜品
     * @return
     */
    public List<Bs_Dishes> getDishesList(){
        List<Bs_Dishes> bsDishesList=null;
        WhereBuilder wb = WhereBuilder.b();
        // null and 0 both count as not deleted, so rows stored without the flag still appear.
        wb.expr("(isdelete is null or isdelete=0)");
        try {
            bsDishesList = dbManager.selector(Bs_Dishes.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsDishesList==null){
            bsDishesList=new ArrayList<Bs_Dishes>();
        }
        return bsDishesList;
    }

    public Long getMaxVer() {
        Bs_Dishes bsDishes = null;
        try {
            // Descending order on ver puts the highest version first; an empty table or a null ver
            // yields 0.
            bsDishes = (Bs_Dishes) dbManager.selector(Bs_Dishes.class).orderBy("ver", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bsDishes != null && bsDishes.getVer() != null) {
            return bsDishes.getVer();
        } else {
            return 0l;
        }
    }
    public List<Bs_Dishes> getDishesBySpeccode(String speccode){
        List<Bs_Dishes> dishesList=null;
        WhereBuilder wb = WhereBuilder.b();
        // Live dishes only, matched on speccode; several rows can share one spec code, so a list
        // is returned.
        wb.expr("(isdelete is null or isdelete=0)");
        try {
            dishesList=dbManager.selector(Bs_Dishes.class).where("speccode","=",speccode).and(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(dishesList==null){
            dishesList=new ArrayList<>();
        }
        return dishesList;
    }

    /**
     * WM 获取所有未被删除的菜品
     * @return
     */
    public List<Bs_Dishes> getWmDishes(){
        List<Bs_Dishes> dishesList=null;
        WhereBuilder wb = WhereBuilder.b();
        wb.expr("(isdelete is null or isdelete=0)");
        try {
            // Same query as getDishesList but catching any Exception, so a runtime error also ends
            // in an empty list.
            dishesList=dbManager.selector(Bs_Dishes.class).where(wb).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(dishesList==null){
            dishesList=new ArrayList<>();
        }
        return dishesList;
    }
}
