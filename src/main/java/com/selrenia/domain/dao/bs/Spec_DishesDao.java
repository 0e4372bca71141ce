/*
 * Narrows baseDao to Bs_Record rows whose recordtype is "4" and keeps MyApp.maxVer's spec version
 * at the highest version saved through save or saveList. The instance is created lazily with a
 * double-checked lock, and both save methods hand the actual writing to baseDao.saveOrUpdate.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.dao.baseDao;
import com.selrenia.domain.entity.bs.Bs_Record;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class Spec_DishesDao extends baseDao<Bs_Record> {
    private static Spec_DishesDao specDishesDao = null;
    public static Spec_DishesDao getInstance(){
        if(specDishesDao == null) {
            // The second null check inside the lock makes sure two threads that both passed the
            // outer check still create only one instance.
            synchronized (Spec_DishesDao.class){
                if (specDishesDao == null) {
                    specDishesDao = new Spec_DishesDao();
                }
            }
        }
        return specDishesDao;
    }

    @Override
    public List<Bs_Record> selectTableAll() {
        List<Bs_Record> list = new ArrayList<>();
        try {
            // Overrides the base query with the recordtype "4" filter; on a DbException the empty
            // list created above is returned.
            list = dbManager.selector(entityClass).where("recordtype","=","4").findAll();
            if (list != null)
                list.size();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void save(Bs_Record dishes){
        // There is no NullPointerException guard here, so a null maxVer or version throws before
        // anything is saved.
        if(dishes.getVer() > MyApp.maxVer.getSpec())
            MyApp.maxVer.setSpec(dishes.getVer());
        this.saveOrUpdate(dishes);
    }
    public void saveList(List<Bs_Record> dishes){
        // The spec version is raised to the largest in the list before the whole list is saved in
        // one call; versions 4, 9 and 6 against a stored 7 leave it at 9.
        for (int i = 0;i < dishes.size();i++){
            Bs_Record row = dishes.get(i);
            if(row.getVer() > MyApp.maxVer.getSpec())
                MyApp.maxVer.setSpec(row.getVer());
        }
        this.saveOrUpdate(dishes);
    }
}
