/*
 * Keeps the dish classes from a BsStoreClsDb and mirrors them into the static MyApp.dishesDicList,
 * which initDishesDic refills and sorts with ZoeDishesClsComparator. Saving a class also raises
 * the store-class version held in MyApp.maxVer when the saved row's version is higher.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.common.sort.ZoeDishesClsComparator;
import com.selrenia.domain.dao.bs.BsStoreClsDb;
import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;

/**
 * Dish classes
 */
public class BsStoreClsBus {
    MyApp myApp;
    DbManager.DaoConfig dishesDaoConfig;
    private BsStoreClsDb bsDishesDicDb;

    public BsStoreClsBus() {
        this.bsDishesDicDb = new BsStoreClsDb();
    }

    public BsStoreClsBus(MyApp myApp) {
        this.myApp = myApp;
        this.bsDishesDicDb = new BsStoreClsDb();
    }

    /**
     * The int argument is not read; this constructor differs from the others by filling
     * MyApp.dishesDicList as soon as it is built.
     */
    public BsStoreClsBus(int index) {
        this.bsDishesDicDb = new BsStoreClsDb();
        initDishesDic();
    }

    public void initDishesDic() {
        // Clearing first keeps repeated calls from duplicating entries; between the clear and the
        // add the shared list is empty to any other reader.
        MyApp.dishesDicList.clear();
        List<Bs_StoreCls> bsDishesDics = getBsDishClsList();

        MyApp.dishesDicList.addAll(bsDishesDics);
        Collections.sort(MyApp.dishesDicList, new ZoeDishesClsComparator());
    }

    /**
     * Add or modify
     * @param bsDishesDic
     */
    public void saveOrUpdate(Bs_StoreCls bsDishesDic) {
        // A null version skips the check instead of failing on unboxing. The stored maximum only
        // rises: a max of 10 with version 12 becomes 12, and with version 8 it stays 10. It is
        // raised before the row is saved.
        if ((bsDishesDic.getVer()!=null) &&(bsDishesDic.getVer() > MyApp.maxVer.getStoreCls())) {
            MyApp.maxVer.setStoreCls(bsDishesDic.getVer());
        }
        bsDishesDicDb.saveOrUpdate(bsDishesDic);
    }

    public void saveOrUpdateList(List<Bs_StoreCls> list) {
        for(Bs_StoreCls bsDishesDic : list) {
            saveOrUpdate(bsDishesDic);
        }
    }

    /**
     *  by id query
     * @param id
     * @return
     */
    public Bs_StoreCls getDishesDicById(long id) {
        return bsDishesDicDb.getDishesDicById(id);
    }

    /**
     * All dish classes
     * @return
     */
    public List<Bs_StoreCls> getBsDshClsAll() {
        return bsDishesDicDb.getBsDshClsAll();
    }

    /**
     * Dish class list
     * @return
     */
    public List<Bs_StoreCls> getBsDishClsList() {
        return bsDishesDicDb.getBsDishClsList();
    }

    /**
     *   Max version
     * @return
     */
    public Long getMaxVer() {
        return bsDishesDicDb.getMaxVer();
    }

    /**
     * take out the classification of the list
     * @return
     */
    public List<Bs_StoreCls> getWmCls() {
        return bsDishesDicDb.getWmCls();
    }
}
