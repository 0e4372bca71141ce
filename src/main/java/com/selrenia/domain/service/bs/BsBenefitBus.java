/*
 * Wraps the benefit table's data object, adds version tracking on save, and maps a coupon type to
 * its position in a benefit's comma-separated content list. Single and batch saves both go through
 * saveOrUpdate. That method raises the shared benefit mark in MyApp.maxVer before it writes, so
 * the highest version seen is kept. Reads go straight to the data object.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsBenefitDb;
import com.selrenia.domain.entity.bs.Bs_Benefit;
import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.Arrays;
import java.util.List;

import org.xutils.DbManager;

public class BsBenefitBus {

    /**
     * Both constructors create this, so it is set once construction finishes. It is public and
     * also returned by the getter.
     */
    public BsBenefitDb bsBenefitDb;

    /**
     * Only the MyApp-taking constructor sets this; the no-argument constructor leaves it null.
     */
    MyApp myApp;
    //数据库管理类
    DbManager.DaoConfig  benefitConfig;

    public BsBenefitBus(MyApp app){
        this.myApp = app;
        bsBenefitDb = new BsBenefitDb();
    }

    public  BsBenefitBus(){

        bsBenefitDb = new BsBenefitDb();
    }



    public BsBenefitDb getBsBenefitDb() {
        return bsBenefitDb;
    }


    /**
     * The mark only moves up. With the stored benefit mark at 10, a record of version 12 lifts it
     * to 12 and one of version 8 leaves it at 10. A null version or a null record leaves the mark
     * alone, and the row is passed on to be written in every case.
     */
    public void saveOrUpdate(Bs_Benefit bsBenefit){

        if (bsBenefit !=null){
            if (bsBenefit.getVer() !=null) {
                if (bsBenefit.getVer() > MyApp.maxVer.getBenefit()) {
                    MyApp.maxVer.setBenefit(bsBenefit.getVer());
                }
            }
        }
        bsBenefitDb.saveOrUpdate(bsBenefit);
    }

    public void delete(Bs_Benefit bsBenefit){
        bsBenefitDb.delete( bsBenefit);
    }




    /**
     * Each element goes through saveOrUpdate, so the version mark is kept for the whole batch, one
     * write per item in list order.
     */
    public void savaOrUpdateList(List<Bs_Benefit> bsBenefitList){

        for(Bs_Benefit bsBenefit:bsBenefitList){
            saveOrUpdate(bsBenefit);
        }
    }


    /**
     * 获取当前活动的优惠
     */
    public Bs_Benefit getIsActiveBsBenfit(){
        return  bsBenefitDb.getIsActiveBsBenfit();
    }



    /**
     * 获取当前活动的优惠
     */
    public  List<Bs_Benefit> getIsActiveBsBenfitAll(){

        return  bsBenefitDb.getIsActiveBsBenfitAll();
    }




    /**
     * Splits the content on commas and returns the index of the first token equal to the content
     * code tied to the coupon type. For content "a,b" where b is the DISCOUNT code, a discount
     * coupon type gives 1.
     */
    public  int  getContentIndex(Bs_Benefit benefit,int couponstype){
        int index = -1;
        String[] ss = benefit.getContent().split(",");
        List<String> stringList = Arrays.asList(ss);
        if (couponstype == Mb_Coupons.CouponsType.DISCOUNT.getCouponsType()){

            for (int i = 0; i < stringList.size(); i++) {
                String s = stringList.get(i);

                if (s.equals(Bs_Benefit.Content.DISCOUNT.getContent() + "")) {
                    return i;
                }
            }
        }else  if (couponstype ==  Mb_Coupons.CouponsType.EQCASH.getCouponsType()) {

            for (int i = 0; i < stringList.size(); i++) {
                String s = stringList.get(i);
                if (s.equals(Bs_Benefit.Content.EQCASH.getContent() + "")) {
                    return i;
                }
            }
        }else  if (couponstype ==  Mb_Coupons.CouponsType.GIFT.getCouponsType()) {

        }else  if (couponstype ==  Mb_Coupons.CouponsType.FULLCUT.getCouponsType()) {

            for (int i = 0; i < stringList.size(); i++) {
                String s = stringList.get(i);
                if (s.equals(Bs_Benefit.Content.FULLCUT.getContent() + "")) {
                    return i;
                }
            }
        }else  if (couponstype ==  Mb_Coupons.CouponsType.MINUS.getCouponsType()) {

            for (int i = 0; i < stringList.size(); i++) {
                String s = stringList.get(i);
                if (s.equals(Bs_Benefit.Content.MINUS.getContent() + "")) {
                    return i;
                }
            }
        }else  if (couponstype ==  Mb_Coupons.CouponsType.GROUP.getCouponsType()) {

        }



        // Reached when no token matched, or when the type is gift, group or unknown, since those
        // branches search nothing; the result is then -1.
        return  index;
    }




    public Long  getMaxVer(){
        return  bsBenefitDb.getMaxVer();
    }




}
