/*
 * Service layer for Bs_DishesProperty rows that passes reads, saves and deletes to a
 * BsDishesPropertyDb created by each instance. Lookups go by dictionary id for a list, or by
 * dictionary id plus name or by row id for one row. The getter exposes the DAO for queries not
 * wrapped here.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsDishesPropertyDb;
import com.selrenia.domain.entity.bs.Bs_DishesProperty;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

import org.xutils.DbManager;

//菜品属性小类属性维护
public class BsDishesPropertyBus {
    MyApp myApp;
    BsDishesPropertyDb bsDishesPropertyDb;
    DbManager.DaoConfig dishesPropertyDaoConfig;

    public BsDishesPropertyBus()
    {
        bsDishesPropertyDb=new BsDishesPropertyDb();
    }
    /**
     * Like the no-argument constructor, this makes its own DAO, and it also keeps the MyApp given.
     */
    public BsDishesPropertyBus(MyApp _myApp){
        myApp=_myApp;
        bsDishesPropertyDb=new BsDishesPropertyDb();

    }
    public BsDishesPropertyDb getBsDishesPropertyDb(){
        return bsDishesPropertyDb;
    }
    /*****************************查***********************************************/
    //所有主菜指定规格小类属性
    public List<Bs_DishesProperty> getDishesPropertyByDicId(Long dicId){
        // Calls the DAO's getDishesPropertyDicByDicId, whose name differs from this wrapper's, so
        // search for that name when tracing the query.
        return bsDishesPropertyDb.getDishesPropertyDicByDicId(dicId);
    }
    /****************************增改删*********************************************/
    public void  saveOrUpdate(Bs_DishesProperty bsDishesProperty){
        bsDishesPropertyDb.saveOrUpdate(bsDishesProperty);
    }
    public void delete(Bs_DishesProperty bsDishesProperty){
        bsDishesPropertyDb.delete(bsDishesProperty);
    }
    /*************************实体类查询*********************************************/
    public  Bs_DishesProperty  getDishesPropertyByDicIdAndName(Long dicId,String name)
    {
        return bsDishesPropertyDb.getDishesPropertyByDicIdAndName(dicId,name);
    }
    public Bs_DishesProperty   getDishesPropertyById(Long id){
        return bsDishesPropertyDb.getDishesPropertyById(id);
    }

}
