/*
 * Forwards Bs_DishesSpec saves and deletes to a BsDishesSpecDb that each instance creates. The
 * list save calls the single save for each item in list order, and a null list throws
 * NullPointerException.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsDishesSpecDb;
import com.selrenia.domain.entity.bs.Bs_DishesSpec;

import java.util.List;

public class BsDishesSpecBus {

    BsDishesSpecDb bsDishesSpecDb;

    public BsDishesSpecBus(){
        bsDishesSpecDb=new BsDishesSpecDb();
    }

    /**
     * 保存或修改
     */
    public void saveOrUpdate(Bs_DishesSpec bsDishesSpec){
        bsDishesSpecDb.saveOrUpdate(bsDishesSpec);
    }

    /**
     * 删除
     */
    public void delete(Bs_DishesSpec bsDishesSpec){
        bsDishesSpecDb.delete(bsDishesSpec);
    }


    /**
     * 保存或修改List
     */
    public void saveOrUpdateList(List<Bs_DishesSpec> bsDishesSpecList){
        for(Bs_DishesSpec dishesSpec:bsDishesSpecList){
            saveOrUpdate(dishesSpec);
        }

    }


}
