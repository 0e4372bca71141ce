/*
 * Thin service over BsDishesPackageDicDb for Bs_DishesPackageDic rows, with lookups by row id and
 * several by dish id. Each call passes straight to the DAO. Each instance creates its own DAO, and
 * the getter hands that same DAO out, so callers can reach queries this class does not wrap.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsDishesPackageDicDb;
import com.selrenia.domain.entity.bs.Bs_DishesPackageDic;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

public class BsDishesPackageDicBus {
    MyApp myApp;
    public BsDishesPackageDicDb bsDishesPackageDicDb;
    /**
     * Both constructors create their own DAO; only this one stores the MyApp reference.
     */
    public BsDishesPackageDicBus(MyApp _myApp){
        myApp=_myApp;
        bsDishesPackageDicDb=new BsDishesPackageDicDb();
    }
    public BsDishesPackageDicBus(){
        bsDishesPackageDicDb=new BsDishesPackageDicDb();
    }

    public BsDishesPackageDicDb getDishesPackageDicDb(){
        return bsDishesPackageDicDb;
    }
    /**
     * 保存或修改
     */
    public void saveOrUpdate(Bs_DishesPackageDic bsDishesPackageDic){

        bsDishesPackageDicDb.saveOrUpdate(bsDishesPackageDic);
    }

    /**
     * 删除
     */
    public void delete(Bs_DishesPackageDic bsDishesPackageDic){
        bsDishesPackageDicDb.delete(bsDishesPackageDic);
    }
    /**
     * 保存或修改list
     */
    public void savaOrUpdateList(List<Bs_DishesPackageDic> bsDishesPackageDicList){
        // Saves each entry in list order through the same DAO call as the single save. An empty
        // list saves nothing, and a null list throws NullPointerException.
        for(Bs_DishesPackageDic bsDishesPackageDic:bsDishesPackageDicList){
            bsDishesPackageDicDb.saveOrUpdate(bsDishesPackageDic);
        }

    }
    /**
     *DishId查询   套餐
     */
    public  List<Bs_DishesPackageDic> getDishesPackageDicByDishesId(Long dishesId){
        return bsDishesPackageDicDb.getDishesPackageDicByDishesId(dishesId);
    }
    /**
     * 查询 固定餐品
     */
    public List<Bs_DishesPackageDic> getDishesPackageDicFixedByDishesId(Long dishesId){
        return bsDishesPackageDicDb.getDishesPackageDicFixedByDishesId(dishesId);
    }
    /**
     * 查询 Id
     */
    public Bs_DishesPackageDic getDishesPackageDicById(Long id){
        return bsDishesPackageDicDb.getDishesPackageDicById(id);
    }

    /**
     * 菜品
     */
    public List<Bs_DishesPackageDic>  getDishesPackageDicAllByDishesId(Long dishesId){

        return bsDishesPackageDicDb.getDishesPackageDicAllByDishesId(dishesId);
    }

}
