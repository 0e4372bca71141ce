/*
 * Service for Bs_DishesPropertyDic rows that forwards each read, save and delete to a
 * BsDishesPropertyDicDb owned by the instance. Reads find all rows for a dish, one row by id, or
 * one row by dish id and name. The getter returns the same DAO for other queries.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsDishesPropertyDicDb;
import com.selrenia.domain.entity.bs.Bs_DishesPropertyDic;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

import org.xutils.DbManager;

//菜品属性小类维护
public class BsDishesPropertyDicBus {
    MyApp myApp;
    BsDishesPropertyDicDb bsDishesPropertyDicDb;
    DbManager.DaoConfig dishesPropertyDicDaoConfig;

    public BsDishesPropertyDicBus()
    {
        bsDishesPropertyDicDb=new BsDishesPropertyDicDb();
    }
    /**
     * Builds its own DAO as the no-argument constructor does, and also keeps the MyApp reference.
     */
    public BsDishesPropertyDicBus(MyApp _myApp){
        myApp=_myApp;
        bsDishesPropertyDicDb=new BsDishesPropertyDicDb();

    }
    public BsDishesPropertyDicDb getBsDishesPropertyDicDb(){
        return bsDishesPropertyDicDb;
    }
    /*****************************查***********************************************/
    //主菜所有属性小类
    public List<Bs_DishesPropertyDic> getDishesPropertyDicByDishesId(Long dishesId){
        return bsDishesPropertyDicDb.getDishesPropertyDicByDishesId(dishesId);
    }
    /****************************增改删*********************************************/
    public void  saveOrUpdate(Bs_DishesPropertyDic bsDishesPropertyDic){
        bsDishesPropertyDicDb.saveOrUpdate(bsDishesPropertyDic);
    }
    public void delete(Bs_DishesPropertyDic bsDishesPropertyDic){
        bsDishesPropertyDicDb.delete(bsDishesPropertyDic);
    }
    /*************************实体类查询*********************************************/
    public Bs_DishesPropertyDic getDishesPropertyDicById(Long id){
        return bsDishesPropertyDicDb.getDishesPropertyDicById(id);
    }
    /**
     * Returns a single entity rather than a list, so the dish id and name pair is looked up as one
     * match. What happens when several rows match is decided by the DAO query.
     */
    public Bs_DishesPropertyDic getDishesPropertyDicByDishesIdAndName(Long dishesId,String name){
        return bsDishesPropertyDicDb.getDishesPropertyDicByDishesIdAndName(dishesId,name);
    }

}
