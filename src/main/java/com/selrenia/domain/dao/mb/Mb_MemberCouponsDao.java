/*
 * Extends baseDao for Mb_MemberCoupons, relying on it for dbManager, and adds several reads. These
 * are all rows of one member, three time windows over non-deleted rows, and a report filtered by
 * rectime and operator. The window queries embed the current time in seconds in raw SQLite
 * expressions and compare it with stored millisecond starttime and endtime values. Unlike the
 * Mb_Marketing versions, they span all rows rather than one dotype. Every list query prints errors
 * and returns an empty list instead of null.
 */
package com.selrenia.domain.dao.mb;

import com.selrenia.domain.dao.baseDao;
import com.selrenia.domain.entity.mb.Mb_MemberCoupons;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class Mb_MemberCouponsDao extends baseDao<Mb_MemberCoupons> {

    private static Mb_MemberCouponsDao memberDao = null;
    /**
     * Creates one shared instance on the first call; the second null check inside the lock stops a
     * thread that waited on the lock from building another.
     */
    public static Mb_MemberCouponsDao getInstance(){
        if (memberDao == null){
            synchronized (Mb_MemberCouponsDao.class) {
                if (memberDao == null) {
                    memberDao = new Mb_MemberCouponsDao();
                }
            }
        }
        return memberDao;
    }

    public List<Mb_MemberCoupons> getListByMemberid(Long memberid){
        List<Mb_MemberCoupons> memberCouponsList = null;
        try {
            memberCouponsList = dbManager.selector(Mb_MemberCoupons.class).where("memberid","=",memberid).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(memberCouponsList==null){
            memberCouponsList = new ArrayList<Mb_MemberCoupons>();
        }
        return memberCouponsList;
    }

    public List<Mb_MemberCoupons> getEffect(){
        List<Mb_MemberCoupons> memberCouponsList = null;
        WhereBuilder wb = WhereBuilder.b();
        Long nowTime = new Date().getTime();
        // Running means start <= now <= end, with both bounds inclusive and now taken as whole
        // seconds from nowTime/1000; a row whose starttime or endtime is null compares as NULL and
        // is not returned.
        wb.expr("((isDelete is null or isDelete=0) and strftime('%s',datetime(starttime/1000,'unixepoch', 'localtime'))<=strftime('%s',datetime("+nowTime/1000+",'unixepoch', 'localtime')) and strftime('%s',datetime(endtime/1000,'unixepoch', 'localtime'))>=strftime('%s',datetime("+nowTime/1000+",'unixepoch', 'localtime')))");
        try {
            memberCouponsList = dbManager.selector(Mb_MemberCoupons.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (memberCouponsList == null) {
            memberCouponsList = new ArrayList<Mb_MemberCoupons>();
        }
        return memberCouponsList;
    }

    public List<Mb_MemberCoupons> getNoteffect(){
        List<Mb_MemberCoupons> memberCouponsList = null;
        WhereBuilder wb = WhereBuilder.b();
        Long nowTime = new Date().getTime();
        // Not yet started means starttime strictly after the current second, so a coupon starting
        // exactly now is returned by getEffect instead.
        wb.expr("((isDelete is null or isDelete=0) and strftime('%s',datetime(starttime/1000,'unixepoch', 'localtime'))>strftime('%s',datetime("+nowTime/1000+",'unixepoch', 'localtime')))");
        try {
            memberCouponsList = dbManager.selector(Mb_MemberCoupons.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (memberCouponsList == null) {
            memberCouponsList = new ArrayList<Mb_MemberCoupons>();
        }
        return memberCouponsList;
    }

    public List<Mb_MemberCoupons> getInvalid(){
        List<Mb_MemberCoupons> memberCouponsList = null;
        WhereBuilder wb = WhereBuilder.b();
        Long nowTime = new Date().getTime();
        // Ended means endtime strictly before the current second, so a coupon ending exactly now
        // still belongs to getEffect.
        wb.expr("((isDelete is null or isDelete=0) and strftime('%s',datetime(endtime/1000,'unixepoch', 'localtime'))<strftime('%s',datetime("+nowTime/1000+",'unixepoch', 'localtime')))");
        try {
            memberCouponsList = dbManager.selector(Mb_MemberCoupons.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (memberCouponsList == null) {
            memberCouponsList = new ArrayList<Mb_MemberCoupons>();
        }
        return memberCouponsList;
    }

    public List<Mb_MemberCoupons> getOrderClazzNameData(Long startTime,Long endTime,String opId){
        List<Mb_MemberCoupons> mbMemberCouponsList = null;
        // Unlike the amount-water report, both bounds and opId are always applied as given;
        // startTime 100 and endTime 500 keep this operator's rows with rectime from 100 to 500
        // inclusive.
        WhereBuilder wb = WhereBuilder.b("rectime", ">=", startTime)
                .and("rectime", "<=", endTime)
                .and("oprperson", "=", opId);
        try {
            mbMemberCouponsList = dbManager.selector(Mb_MemberCoupons.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mbMemberCouponsList == null) {
            mbMemberCouponsList = new ArrayList<Mb_MemberCoupons>();
        }
        return mbMemberCouponsList;
    }

}
