/*
 * Passes Bs_DishesReplace saves, deletes and dish-id lookups to a BsDishesReplaceDb that the
 * instance creates. It also offers a list save and a delete of the rows for one dish.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsDishesReplaceDb;
import com.selrenia.domain.entity.bs.Bs_DishesReplace;

import java.util.List;

public class    BsDishesReplaceBus {
    BsDishesReplaceDb bsDishesReplaceDb;
    public BsDishesReplaceBus(){
        bsDishesReplaceDb=new BsDishesReplaceDb();
    }
    /**
     * 保存或修改
     */
    public void saveOrUpdate(Bs_DishesReplace bsDishesSpec){
        bsDishesReplaceDb.saveOrUpdate(bsDishesSpec);
    }
    /**
     * 删除
     */
    public void delete(Bs_DishesReplace bsDishesReplace){
        bsDishesReplaceDb.delete(bsDishesReplace);
    }
    public void deleteByDishId(Long dishesId){
        bsDishesReplaceDb.deleteByDishId(dishesId);
    }
    /**
     * 保存或修改List
     */
    public void saveOrUpdateList(List<Bs_DishesReplace> bsDishesSpecList){
        // Goes through this class's saveOrUpdate for each item in order. An empty list saves
        // nothing, and a null list throws NullPointerException.
        for(Bs_DishesReplace  bsDishesReplace:bsDishesSpecList){
            saveOrUpdate(bsDishesReplace);
        }
    }

    /**
     *  dishesId查询 List<Bs_DishesReplace>
     */
    public  List<Bs_DishesReplace> getLsitByDishesId(Long dishesId){
        return  bsDishesReplaceDb.getLsitByDishesId(dishesId);
    }

}
