/*
 * Stores Mb_AmountWater records through the shared xUtils DbManager and reads them back filtered
 * by rectime range and operator. Each write also raises the wateramount version watermark held in
 * MyApp.maxVer, which is state shared outside this class. The two queries build their filters
 * differently: getOrderClazzNameData always adds an oprperson condition through WhereBuilder
 * clauses, while report_water adds only a rectime range written as a raw SQL expression. Errors
 * are printed, and both queries fall back to an empty list instead of null.
 */
package com.selrenia.domain.dao.mb;

import com.selrenia.domain.entity.mb.Mb_AmountWater;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class MbAmountWaterDao{
    private static MbAmountWaterDao mbAmountWaterDao = null;
    DbManager dbManager = MyApp.dbManager;

    /**
     * Creates one shared instance on the first call; the second null check inside the lock stops a
     * thread that waited on the lock from building another.
     */
    public static MbAmountWaterDao getInstance() {
        if (mbAmountWaterDao == null) {
            synchronized (MbAmountWaterDao.class) {
                if (mbAmountWaterDao == null) {
                    mbAmountWaterDao = new MbAmountWaterDao();
                }
            }
        }
        return mbAmountWaterDao;

    }


    public void saveOrUpdate(Mb_AmountWater mbAmountWater) {
        try {
            dbManager.saveOrUpdate(mbAmountWater);
            // The watermark moves only after the write returned without a DbException, and only
            // for a non-null ver above the current value: with a current value of 10, ver 12 sets
            // 12 and ver 9 leaves 10.
            if(mbAmountWater.getVer()!=null && mbAmountWater.getVer()>MyApp.maxVer.getWateramount()){
                MyApp.maxVer.setWateramount(mbAmountWater.getVer());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdate(List<Mb_AmountWater> mbAmountWaterList) {
        for (Mb_AmountWater mbAmountWater : mbAmountWaterList) {
            saveOrUpdate(mbAmountWater);
        }
    }

    public void delete(Mb_AmountWater mbAmountWater) {
        try {
            dbManager.delete(mbAmountWater);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<Mb_AmountWater> getOrderClazzNameData(Long fromDate,Long toDate,String opId){
        List<Mb_AmountWater> mbAmountWaterList = null;
        WhereBuilder wb = WhereBuilder.b();
        // With both bounds null only oprperson = opId applies. fromDate 100 alone gives rectime >=
        // 100, toDate 500 alone gives rectime from 0 to 500, and both give the closed range; each
        // case then adds the operator condition.
        if(fromDate==null&&toDate==null){
            wb.and("oprperson", "=", opId);
        }else {
            if(fromDate!=null&&toDate==null){
                wb.and("rectime", ">=", fromDate);
            }else {
                wb.and("rectime", ">=", (fromDate==null&&toDate!=null ? Long.valueOf(0L) : fromDate))
                        .and("rectime", "<=", toDate);

            }
            wb.and("oprperson", "=", opId);
        }
        try {
            mbAmountWaterList = dbManager.selector(Mb_AmountWater.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mbAmountWaterList == null) {
            mbAmountWaterList = new ArrayList<Mb_AmountWater>();
        }
        return mbAmountWaterList;
    }


    public List<Mb_AmountWater> report_water(Long fromDate, Long toDate) {
        List<Mb_AmountWater> mbAmountWaterList = null;
        WhereBuilder wb = WhereBuilder.b();
        // With both bounds null no rectime expression is added, so this query applies no rectime
        // filter.
        if(fromDate!=null||toDate!=null){
            if(fromDate!=null&&toDate==null){
                wb.expr("(rectime >= "+fromDate+")");
            }else {
                wb.expr("(rectime >= "+(fromDate==null&&toDate!=null ? Long.valueOf(0L) : fromDate)+" and rectime <="+toDate+")");
            }
        }
        try {
            mbAmountWaterList = dbManager.selector(Mb_AmountWater.class).where(wb ).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mbAmountWaterList == null) {
            mbAmountWaterList = new ArrayList<Mb_AmountWater>();
        }
        return mbAmountWaterList;
    }
}
