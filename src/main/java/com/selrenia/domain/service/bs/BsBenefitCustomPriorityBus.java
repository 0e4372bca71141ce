/*
 * Passes custom-benefit priority saves, deletes, batch saves and a priority lookup by id to its
 * data object. It adds no version tracking or checks of its own.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsBenefitCustomPriorityDb;
import com.selrenia.domain.entity.bs.Bs_BenefitCustomPriority;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

import org.xutils.DbManager;

public class BsBenefitCustomPriorityBus {

    public BsBenefitCustomPriorityDb bsBenefitCustomPriorityDb;

    /**
     * Only the MyApp-taking constructor sets this; it stays null after the no-argument
     * constructor.
     */
    MyApp myApp;
    //数据库管理类
    DbManager.DaoConfig  benefitCustomPriorityConfig;

    public BsBenefitCustomPriorityBus(MyApp app){
        this.myApp = app;
        bsBenefitCustomPriorityDb = new BsBenefitCustomPriorityDb();
    }

    public  BsBenefitCustomPriorityBus(){

        bsBenefitCustomPriorityDb = new BsBenefitCustomPriorityDb();
    }



    public BsBenefitCustomPriorityDb getBsBenefitCustomPriorityDb() {
        return bsBenefitCustomPriorityDb;
    }


    public void saveOrUpdate(Bs_BenefitCustomPriority bsBenefitCustomPriority){

        bsBenefitCustomPriorityDb.saveOrUpdate(bsBenefitCustomPriority);
    }

    public void delete(Bs_BenefitCustomPriority bsBenefitCustomPriority){
        bsBenefitCustomPriorityDb.delete( bsBenefitCustomPriority);
    }




    /**
     * Saves each element straight through the data object in list order, one write per item, with
     * no version tracking.
     */
    public void savaOrUpdateList(List<Bs_BenefitCustomPriority> benefitCustomPriorityList){

        for(Bs_BenefitCustomPriority bsBenefitCustomPriority:benefitCustomPriorityList){

            bsBenefitCustomPriorityDb.saveOrUpdate(bsBenefitCustomPriority);
        }
    }




    /**
     * The int comes straight from the data object; the id is passed through as given.
     */
    public int  getPriority(Long id){


        return  bsBenefitCustomPriorityDb.getPriority(id);
    }


}
