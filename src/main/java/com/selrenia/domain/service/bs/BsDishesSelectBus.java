/*
 * Persists Bs_DishesSelect rows through BsDishesSelectDb and keeps the shared MyApp.maxVer
 * dishes-select version at the highest ver value saved so far. The list save routes every item
 * through the single save, so each item updates that version too.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsDishesSelectDb;
import com.selrenia.domain.entity.bs.Bs_DishesSelect;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

public class BsDishesSelectBus {
    BsDishesSelectDb bsDishesSelectDb;

    public BsDishesSelectBus(){
        bsDishesSelectDb=new BsDishesSelectDb();
    }

    /**
     * 保存或修改
     */
    public void saveOrUpdate(Bs_DishesSelect bsDishesSelect){
        // A null ver is skipped; otherwise the shared version only ever rises. For example, with
        // the stored version at 10, ver 12 sets it to 12 and ver 8 leaves it at 10. The version is
        // updated before the DAO save runs.
        if(bsDishesSelect.getVer()!=null && bsDishesSelect.getVer() > MyApp.maxVer.getDishesSelect()){
            MyApp.maxVer.setDishesSelect(bsDishesSelect.getVer());
        }
        bsDishesSelectDb.saveOrUpdate(bsDishesSelect);
    }

    /**
     * 删除
     */
    public void delete(Bs_DishesSelect bsDishesSelect){
        bsDishesSelectDb.delete(bsDishesSelect);
    }

    public Bs_DishesSelect getDishesSelectById(Long id){
        return bsDishesSelectDb.getDishesSelectById(id);
    }

    /**
     * 保存或修改List
     */
    public void saveOrUpdateList(List<Bs_DishesSelect> bsDishesSelectList){
        for(Bs_DishesSelect dishesSelect:bsDishesSelectList){
            saveOrUpdate(dishesSelect);
        }
    }
    /**
     * 全部列表
     * @return
     */
    public List<Bs_DishesSelect> getBsDshSectAll(){
        return bsDishesSelectDb.getBsDshSectAll();
    }

    /**
     * 最大版本号
     */
    public Long getMaxVer(){
        return bsDishesSelectDb.getMaxVer();
    }
}
