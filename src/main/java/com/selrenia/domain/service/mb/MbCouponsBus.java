/*
 * Service layer over MbCouponsDb for coupon records. Reads and deletes pass straight through to
 * the db. Saving first raises the shared MyApp.maxVer coupon version, so that value holds the
 * highest version seen. It also builds ids from the current time.
 */
package com.selrenia.domain.service.mb;

import com.selrenia.domain.dao.mb.MbCouponsDb;
import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.ralrevel.qposshangmi.app.MyApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MbCouponsBus {
    MbCouponsDb mbCouponsDb = new MbCouponsDb();

    public void saveOrUpdate(Mb_Coupons mbCoupons) {
        // Only a higher version moves the shared marker. For example, a stored maximum of 5 with
        // an incoming version of 3 stays at 5.
        if (mbCoupons.getVer() > MyApp.maxVer.getCoupons()) {
            MyApp.maxVer.setCoupons(mbCoupons.getVer());
        }
        mbCouponsDb.saveOrUpdate(mbCoupons);
    }

    public void delete(Mb_Coupons mbCoupons) {
        mbCouponsDb.delete(mbCoupons);
    }

    public List<Mb_Coupons> getCouponsAll() {
        return mbCouponsDb.getCouponsAll();
    }

    public List<Mb_Coupons> getCouponsList() {
        return mbCouponsDb.getCouponsList();
    }

    public List<Mb_Coupons> getCouponsList(String idStr) {
        return mbCouponsDb.getCouponsList(idStr);
    }

    public Mb_Coupons getCouponsById(Long id) {
        return mbCouponsDb.getCouponsById(id);
    }

    public int getCouponsType(Long id) {
        Mb_Coupons mb_coupons = mbCouponsDb.getCouponsById(id);
        // A missing coupon gives -1, so callers can tell it apart from a real type.
        return mb_coupons == null ? -1 : mb_coupons.getCouponstype();
    }

    public Long getMaxVer() {
        return mbCouponsDb.getMaxVer();
    }


    /**
     * 创建唯一标识id
     */
    public synchronized Long createOnlyIde() {

        try {
            // The 1 ms pause, run while this instance's lock is held, makes two back-to-back calls
            // read different milliseconds and so get different ids.
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The yyMMddHHmmssSSS pattern gives 15 digits, which fits in a long.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSSS");
        Long id = Long.parseLong(sdf.format(new Date()));
        return id;
    }

}
