/*
 * Persists Mb_Marketing rows through the shared xUtils DbManager and sorts the non-deleted rows of
 * one dotype into three time windows relative to the current clock: not started, running and
 * ended. Each window query builds a raw SQLite expression that embeds the current time in seconds
 * and compares it with the stored millisecond starttime and endtime columns. Errors are printed,
 * and list queries return an empty list instead of null. getMaxVer returns the largest stored ver,
 * or 0.
 */
package com.selrenia.domain.dao.mb;

import android.util.Log;

import com.selrenia.domain.entity.mb.Mb_Marketing;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class MbMarketingDb {
    DbManager dbManager = MyApp.dbManager;
    public void saveOrUpdate(Mb_Marketing mbMarketing){
        try {
            dbManager.saveOrUpdate(mbMarketing);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void delete(Mb_Marketing mbMarketing){
        try {
            dbManager.delete(mbMarketing);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public List<Mb_Marketing> getMarketingAll(){
        List<Mb_Marketing> mbMarketingList = null;
        try {
            mbMarketingList = dbManager.findAll(Mb_Marketing.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mbMarketingList == null) {
            mbMarketingList = new ArrayList<Mb_Marketing>();
        }
        return mbMarketingList;
    }

    public List<Mb_Marketing> getNoteffect(int dotype){
        List<Mb_Marketing> mbMarketingList = null;
        WhereBuilder wb = WhereBuilder.b();
        // Integer division by 1000 happens in Java before the value enters the expression, so a
        // nowTime of 5,999 ms is compared as 5 seconds.
        Long nowTime = new Date().getTime();
        // Keeps rows whose starttime lies strictly after now. Each stored millisecond value
        // becomes seconds, passes through datetime with localtime and comes back through
        // strftime('%s'). The current time goes through the same conversion, so both sides are
        // compared on like terms. A null starttime makes the comparison NULL, and that row is left
        // out.
        wb.expr("((isdelete is null or isdelete=0) and strftime('%s',datetime(starttime/1000,'unixepoch', 'localtime'))>strftime('%s',datetime("+nowTime/1000+",'unixepoch', 'localtime')))");
        try {
            mbMarketingList = dbManager.selector(Mb_Marketing.class).where(wb).and("dotype","=",dotype).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mbMarketingList == null) {
            mbMarketingList = new ArrayList<Mb_Marketing>();
        }
        return mbMarketingList;
    }

    public List<Mb_Marketing> getEffect(int dotype){
        List<Mb_Marketing> mbMarketingList = null;
        WhereBuilder wb = WhereBuilder.b();
        Long nowTime = new Date().getTime();
        // A row counts as running when start <= now <= end, with both bounds inclusive; with start
        // 10 s, end 20 s and now 20 s the row is still returned.
        wb.expr("((isDelete is null or isDelete=0) and strftime('%s',datetime(starttime/1000,'unixepoch', 'localtime'))<=strftime('%s',datetime("+nowTime/1000+",'unixepoch', 'localtime')) and strftime('%s',datetime(endtime/1000,'unixepoch', 'localtime'))>=strftime('%s',datetime("+nowTime/1000+",'unixepoch', 'localtime')))");
        try {
            mbMarketingList = dbManager.selector(Mb_Marketing.class).where(wb).and("dotype","=",dotype).findAll();
        } catch (DbException e) {
            // Only this query also logs the exception message under the MbMarketingDb tag before
            // printing the trace.
            Log.e("MbMarketingDb","未过期优惠出异常"+e.getMessage());
            e.printStackTrace();
        }
        if (mbMarketingList == null) {
            mbMarketingList = new ArrayList<Mb_Marketing>();
        }
        return mbMarketingList;
    }

    public List<Mb_Marketing> getInvalid(int dotype){
        List<Mb_Marketing> mbMarketingList = null;
        WhereBuilder wb = WhereBuilder.b();
        Long nowTime = new Date().getTime();
        // Ended means endtime strictly before now, so a row whose end equals the current second is
        // returned by getEffect rather than here.
        wb.expr("((isDelete is null or isDelete=0) and strftime('%s',datetime(endtime/1000,'unixepoch', 'localtime'))<strftime('%s',datetime("+nowTime/1000+",'unixepoch', 'localtime')))");
        try {
            mbMarketingList = dbManager.selector(Mb_Marketing.class).where(wb).and("dotype","=",dotype).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mbMarketingList == null) {
            mbMarketingList = new ArrayList<Mb_Marketing>();
        }
        return mbMarketingList;
    }

    public Mb_Marketing getMarketingById(Long id){
        Mb_Marketing mbMarketing = null;
        try {
            mbMarketing = dbManager.findById(Mb_Marketing.class,id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mbMarketing;
    }
    public Long getMaxVer(){
        Mb_Marketing mbMarketing = null;
        try {
            mbMarketing =  dbManager.selector(Mb_Marketing.class).orderBy("ver", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mbMarketing != null&&mbMarketing.getVer()!=null) {
            return mbMarketing.getVer();
        }else {
            return Long.valueOf(0L);
        }
    }
}
