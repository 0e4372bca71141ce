/*
 * Stores Bs_Pay rows through a BsPayDb made with each instance and finds one by its fourum value.
 * The constructor taking an int seeds the table with the list from PayData; the other constructors
 * write nothing.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsPayDb;
import com.selrenia.domain.data.PayData;
import com.selrenia.domain.entity.bs.Bs_Pay;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

import org.xutils.DbManager;

public class BsPayBus {
    MyApp myApp;
    BsPayDb bsPayDb=new BsPayDb();
    DbManager.DaoConfig stOrderDaoConfig;
    public BsPayBus(){
    }
    public BsPayBus(int i){
        // Any int value leads here. Seeding saves each PayData entry one at a time through
        // saveOrUpdate, so rows that already exist go through the same save path as new ones.
        initData();
    }
    public BsPayBus(MyApp _myApp){
        myApp=_myApp;

    }
    void initData(){
        PayData payData =new PayData();
        savaOrUpdateList(payData.getBsPayList());
    }

    /*****************************增改删****************************************/
    public void saveOrUpdate(Bs_Pay  bsPay){
        bsPayDb.saveOrUpdate(bsPay);
    }
    public void delete(Bs_Pay bsPay)
    {
        bsPayDb.delete(bsPay);
    }

    /***************************************批量增改**********************************************/
    public void savaOrUpdateList(List<Bs_Pay> bsPayList){
        for(Bs_Pay ent:bsPayList){
            saveOrUpdate(ent);
        }
    }
    /****************************************查***************************************************/
    public Bs_Pay getPayByFourum(int fourum){
        return bsPayDb.getPayByFourum(fourum);
    }
}
