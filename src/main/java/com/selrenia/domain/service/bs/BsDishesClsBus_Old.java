/*
 * Handles dish categories (store classes). Saves lift the category version mark in MyApp.maxVer,
 * and reads go to the class data object. initDishesDic fills MyApp.dishesDicList with the
 * categories the store parameters list for display, in sorted order.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.common.sort.ZoeDishesClsComparator;
import com.selrenia.domain.dao.bs.BsStoreClsDb;
import com.selrenia.domain.dao.bs.BsStoreParaDb;
import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.selrenia.domain.entity.bs.Bs_StorePara;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;

public class BsDishesClsBus_Old {

    private BsStoreClsDb bsDishesDicDb;

    // 数据表管理类
    DbManager.DaoConfig dishesDaoConfig;

    /**
     * Only the MyApp-taking constructor sets this.
     */
    MyApp myApp;

    public BsDishesClsBus_Old() {
        bsDishesDicDb = new BsStoreClsDb();
    }

    public BsDishesClsBus_Old(MyApp app){
        this.myApp = app;
        bsDishesDicDb = new BsStoreClsDb();
    }

    /**
     * Fills MyApp.dishesDicList right away, so building the object this way has that side effect.
     */
    public BsDishesClsBus_Old(int index){
        bsDishesDicDb = new BsStoreClsDb();
        initDishesDic();

    }

    // 获取菜品分类
    public void initDishesDic(){
        MyApp.dishesDicList.clear();
        List<Bs_StoreCls> bsDishesDics = getBsDishClsList();
        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();

        // The show list comes from the store's comma-separated menu string. If reading it throws,
        // the list stays empty and no category is added.
        List<String> clsShowList = null;
        try {
            String[] showArr = bsStorePara.getMenustr().split(",");
            clsShowList = Arrays.asList(showArr);
        }catch (Exception e){

        }
        if (clsShowList == null) {
            clsShowList = new ArrayList<>();
        }

        for (Bs_StoreCls bsDishesCls : bsDishesDics) {

            // Ids compare as exact strings. With menu string "3,8", classes 3 and 8 are kept, but
            // a token " 8" with a leading space would not match class 8.
            if  ( clsShowList.contains(String.valueOf(bsDishesCls.getId())) ) {
                MyApp.dishesDicList.add(bsDishesCls);
            }
        }

        // 排序
        Collections.sort(MyApp.dishesDicList, new ZoeDishesClsComparator());

    }


    /**
     * Lifts the category version mark when this version is higher, then writes; a null version
     * skips the check.
     */
    public void saveOrUpdate(Bs_StoreCls bsDishesDic){

        if (bsDishesDic.getVer() !=null) {
            if (bsDishesDic.getVer() > MyApp.maxVer.getDishesCls()) {
                MyApp.maxVer.setDishesCls(bsDishesDic.getVer());
            }
        }
        bsDishesDicDb.saveOrUpdate(bsDishesDic);
    }


    /**
     * Each item goes through saveOrUpdate, so the version mark covers the whole batch.
     */
    public void saveOrUpdateList(List<Bs_StoreCls> list ){

        for(Bs_StoreCls  bsDishesDic: list){
            saveOrUpdate(  bsDishesDic);
        }
    }

    public  Bs_StoreCls getDishesDicById(long id){
        return  bsDishesDicDb.getDishesDicById(id);
    }


    public List<Bs_StoreCls> getBsDshClsAll(){
        return   bsDishesDicDb.getBsDshClsAll();
    }


    public List<Bs_StoreCls> getBsDishClsList(){
        return   bsDishesDicDb.getBsDishClsList();
    }



    public Long getMaxVer(){
        return   bsDishesDicDb.getMaxVer();
    }



    public List<Bs_StoreCls> getWmCls(){
        return   bsDishesDicDb.getWmCls();
    }





}
