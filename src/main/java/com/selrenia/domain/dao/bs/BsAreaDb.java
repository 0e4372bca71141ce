/*
 * Stores Bs_Area rows and keeps MyApp.maxVer's area value at the highest version seen on save, so
 * later code can read the newest area version without a query.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_Area;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class BsAreaDb {
    DbManager dbManager= MyApp.dbManager;
    private static BsAreaDb bsAreaDb=null;

    public static BsAreaDb getInstance(){
        if(bsAreaDb==null){
            bsAreaDb=new BsAreaDb();
        }
        return bsAreaDb;
    }
    public void saveOrUpdate(Bs_Area bs_area){
        try {
            // Only ever raises the tracked maximum; a NullPointerException here is swallowed so
            // the row is still written below.
            if(bs_area.getVer()>MyApp.maxVer.getArea()){
                MyApp.maxVer.setArea(bs_area.getVer());
            }
        }catch (NullPointerException e){}
        try {
            dbManager.saveOrUpdate(bs_area);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void saveOrUpdateList(List<Bs_Area> bsAreaList){
        // Goes through saveOrUpdate for each item so the version tracking runs per row.
        for(Bs_Area bsArea:bsAreaList){
            saveOrUpdate(bsArea);
        }
    }
    public void delete(Bs_Area bs_area){
        try {
            dbManager.delete(bs_area);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public List<Bs_Area> getAll(){
        List<Bs_Area> areaList=null;
        try {
            areaList=dbManager.selector(Bs_Area.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Gives an empty list rather than null when the query fails or yields null.
        if(areaList==null){
            areaList= new ArrayList<>();
        }
        return areaList;
    }

}
