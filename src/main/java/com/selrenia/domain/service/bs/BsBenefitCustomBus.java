/*
 * Passes custom-benefit saves, deletes, batch saves and reads by id or in full straight to its
 * data object. Unlike the benefit service, it keeps no version mark on save.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsBenefitCustomDb;
import com.selrenia.domain.entity.bs.Bs_BenefitCustom;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

import org.xutils.DbManager;

public class BsBenefitCustomBus {

    public BsBenefitCustomDb bsBenefitCustomDb;

    /**
     * Only the MyApp-taking constructor sets this; it stays null after the no-argument
     * constructor.
     */
    MyApp myApp;
    //数据库管理类
    DbManager.DaoConfig  benefitCustomConfig;

    public BsBenefitCustomBus(MyApp app){
        this.myApp = app;
        bsBenefitCustomDb = new BsBenefitCustomDb();
    }

    public  BsBenefitCustomBus(){

        bsBenefitCustomDb = new BsBenefitCustomDb();
    }



    public BsBenefitCustomDb getBsBenefitCustomDb() {
        return bsBenefitCustomDb;
    }


    public void saveOrUpdate(Bs_BenefitCustom bsBenefitCustom){

        bsBenefitCustomDb.saveOrUpdate(bsBenefitCustom);
    }

    public void delete(Bs_BenefitCustom bsBenefitCustom){
        bsBenefitCustomDb.delete( bsBenefitCustom);
    }




    /**
     * Calls the data object directly for each element, one write per item in list order, with no
     * extra handling.
     */
    public void savaOrUpdateList(List<Bs_BenefitCustom> benefitCustomList){

        for(Bs_BenefitCustom bsBenefitCustom:benefitCustomList){

            bsBenefitCustomDb.saveOrUpdate(bsBenefitCustom);
        }
    }





    /**
     * Returns whatever the data object finds for the id, unchanged.
     */
    public Bs_BenefitCustom  getBenefitCoustomById(Long id){

        return bsBenefitCustomDb.getBenefitCoustomById(id);
    }



    public List<Bs_BenefitCustom>       getBenefitCustomAll(){

        return  bsBenefitCustomDb.getBenefitCustomAll();
    }

}
