/*
 * Persists and looks up Kitchent rows through the shared xUtils DbManager taken from MyApp, with
 * one lazily created instance serving every caller; database errors are printed and swallowed, so
 * callers never see an exception, only a missing result.
 */
package com.selrenia.domain.dao;

import com.selrenia.domain.entity.kitchent.Kitchent;
import com.ralrevel.qposshangmi.app.MyApp;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class KitchentDao {
    private static KitchentDao kitchentDao = null;
    /**
     * Read once when the instance is built, so MyApp.dbManager must already be set before the
     * first getInstance call.
     */
    DbManager dbManager= MyApp.dbManager;

    public static KitchentDao getInstance(){
        if(kitchentDao==null){
            kitchentDao=new KitchentDao();
        }
        return kitchentDao;
    }
    public void saveOrUpdate(Kitchent kitchent){
        if(kitchent!=null) {
            try {
                dbManager.saveOrUpdate(kitchent);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    public void delete(Kitchent kitchent){
        try {
            dbManager.delete(kitchent);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public Kitchent getByPosorderCode(String posordercode){
        Kitchent kitchent=null;
        try {
            kitchent=(Kitchent) dbManager.selector(Kitchent.class).where("posordercode","=",posordercode).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return kitchent;
    }
}
