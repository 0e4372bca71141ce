/*
 * Forwards saving, deleting and lookups of Bs_DishesPackage rows to a BsDishesPackageDb that each
 * instance creates for itself, and adds no rules of its own. Lookups go by row id, by package
 * dictionary id or by dish id. The list save repeats the single DAO save.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsDishesPackageDb;
import com.selrenia.domain.entity.bs.Bs_DishesPackage;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

public class BsDishesPackageBus {
    MyApp myApp;
    public BsDishesPackageDb bsDishesPackageDb;
    /**
     * Both constructors build a fresh BsDishesPackageDb; this one also keeps the MyApp passed in.
     */
    public BsDishesPackageBus(MyApp _myApp){
        myApp=_myApp;
        bsDishesPackageDb=new BsDishesPackageDb();
    }
    public BsDishesPackageBus(){
        bsDishesPackageDb=new BsDishesPackageDb();
    }
    /**
     * 保存或修改
     */
    public void saveOrUpdate(Bs_DishesPackage bsDishesPackage){
        bsDishesPackageDb.saveOrUpdate(bsDishesPackage);
    }

    /**
     * 删除
     */
    public void delete(Bs_DishesPackage bsDishesPackage){
        bsDishesPackageDb.delete(bsDishesPackage);
    }
    public void  deleteByDishId(Long dishesId){
        bsDishesPackageDb.deleteByDishId(dishesId);
    }


    /**
     * 保存或修改list
     */
    public void savaOrUpdateList(List<Bs_DishesPackage> bsDishesPackageList){
        // Items are saved one at a time in list order. An empty list does nothing, and a null list
        // throws NullPointerException from the loop.
        for(Bs_DishesPackage bsDishesPackage:bsDishesPackageList){
            bsDishesPackageDb.saveOrUpdate(bsDishesPackage);
        }

    }

    /**
     *Id查询
     */
    public Bs_DishesPackage getDishesPackageById(Long id){
        return bsDishesPackageDb.getDishesPackageById(id);
    }

    /**
     * 所有 套餐明细id 套餐字典
     */
    public List<Bs_DishesPackage> getDishesPackageByDicId(Long packageDicId){
        return bsDishesPackageDb.getDishesPackageByDicId(packageDicId);
    }

    public List<Bs_DishesPackage> getDishesPackageByDishesId(Long dishesid){
        return bsDishesPackageDb.getDishesPackageByDishesId(dishesid);
    }
}
