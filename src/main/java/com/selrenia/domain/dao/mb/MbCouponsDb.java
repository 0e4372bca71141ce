/*
 * Persists Mb_Coupons rows through the shared xUtils DbManager. It reads them back as the full
 * table, as the rows not flagged deleted, as a chosen subset by id, as a single row by id, or as
 * the highest ver. Write and query errors are printed and swallowed, and the list reads return an
 * empty list instead of null. getMaxVer reduces the table to one number, which is 0 when the table
 * is empty or the top row has no ver.
 */
package com.selrenia.domain.dao.mb;

import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class MbCouponsDb {
    DbManager dbManager = MyApp.dbManager;
    public void saveOrUpdate(Mb_Coupons mbCoupons){
        try {
            dbManager.saveOrUpdate(mbCoupons);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void delete(Mb_Coupons mbCoupons){
        try {
            dbManager.delete(mbCoupons);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public List<Mb_Coupons> getCouponsAll(){
        List<Mb_Coupons> mbCouponsList = null;
        try {
            mbCouponsList = dbManager.findAll(Mb_Coupons.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mbCouponsList == null) {
            mbCouponsList = new ArrayList<Mb_Coupons>();
        }
        return mbCouponsList;
    }

    public List<Mb_Coupons> getCouponsList(){
        List<Mb_Coupons> mbCouponsList = null;
        Long nowTime = new Date().getTime();
        WhereBuilder wb = WhereBuilder.b();
        // A null isDelete counts as not deleted, so rows stored without the flag are still
        // returned.
        wb.expr("(isDelete is null or isDelete=0)");
        try {
            mbCouponsList = dbManager.selector(Mb_Coupons.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mbCouponsList == null) {
            mbCouponsList = new ArrayList<Mb_Coupons>();
        }
        return mbCouponsList;
    }

    public List<Mb_Coupons> getCouponsList(String idStr){
        List<Mb_Coupons> mbCouponsList = null;
        Long nowTime = new Date().getTime();
        WhereBuilder wb = WhereBuilder.b();
        wb.expr("(isDelete is null or isDelete=0)");
        // idStr must be non-null because split is called on it directly. For example, "3,7"
        // becomes {"3","7"}, and the query keeps the rows whose id is 3 or 7 and that are not
        // flagged deleted.
        String[] idStrArray = idStr.split(",");
        try {
            mbCouponsList = dbManager.selector(Mb_Coupons.class).where("id","in",idStrArray).and(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mbCouponsList == null) {
            mbCouponsList = new ArrayList<Mb_Coupons>();
        }
        return mbCouponsList;
    }

    public Mb_Coupons getCouponsById(Long id){
        Mb_Coupons mbCoupons = null;
        try {
            // Returns null when no row has this id or when the lookup throws.
            mbCoupons = dbManager.findById(Mb_Coupons.class,id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mbCoupons;
    }

    public Long getMaxVer(){
        Mb_Coupons mbCoupons = null;
        try {
            // Passing true to orderBy sorts ver in descending order, so findFirst yields the row
            // with the largest ver.
            mbCoupons =  dbManager.selector(Mb_Coupons.class).orderBy("ver", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mbCoupons != null&&mbCoupons.getVer()!=null) {
            return mbCoupons.getVer();
        }else {
            return Long.valueOf(0L);
        }
    }

}
