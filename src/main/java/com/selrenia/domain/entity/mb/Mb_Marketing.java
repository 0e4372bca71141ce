/*
 * Maps one marketing-strategy row to the xUtils-managed table Mb_Marketing, with id as the primary
 * key. Money amounts are kept as decimal text. The paired ...ToBIg/...ToBig accessors convert that
 * text to and from BigDecimal, turning missing or unparsable text into null instead of throwing.
 * The nested Dotype enum names the integer codes stored in dotype. Nothing here converts between
 * the enum and the field, so callers compare getDotype() values with getDotype() on the entity
 * themselves.
 */
package com.selrenia.domain.entity.mb;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

// 营销策略
@Table(name = "Mb_Marketing")
public class Mb_Marketing implements Cloneable, Serializable {
    /**
     * Boxed Long, so an unset version stays null rather than 0; Mb_Member uses a primitive long
     * for the same column name.
     */
    @Column(name = "ver")
    private Long ver;
    // 主键 
    @Column(name = "id", autoGen = false, isId = true)
    private Long id;

    @Column(name = "token")
    private Long token;

    @Column(name = "areaid")
    private Long areaid;
    // 名称 
    @Column(name = "name")
    private String name;
    // 状态 
    @Column(name = "state")
    private int state;
    // 类型 1=刷卡,2=发展新会员,3=补录资料,4=商家优惠,5=商家惠赠,6=重充 
    @Column(name = "dotype")
    private int dotype;
    // 开始时间 
    @Column(name = "starttime")
    private Date starttime;
    // 结束时间 
    @Column(name = "endtime")
    private Date endtime;
    // 支持等级ID 
    @Column(name = "levelid")
    private Long levelid;
    // 适用分区IDs，逗号隔开 
    @Column(name = "areaids")
    private String areaids;
    // 适用菜品IDs，逗号隔开 
    @Column(name = "dishesids")
    private String dishesids;
    // 赠送储值 
    @Column(name = "giveamount")
    private String giveamount;
    // 赠送积分 
    @Column(name = "giveintegral")
    private int giveintegral;
    // 达到金额 
    @Column(name = "reachamount")
    private String reachamount;
    // 达到积分 
    @Column(name = "reachintegral")
    private int reachintegral;
    // 赠送优惠券 
    @Column(name = "givecoupons")
    private String givecoupons;

    @Column(name = "immcoupons")
    private String immcoupons;
    // 审核人 
    @Column(name = "passuser")
    private Long passuser;
    // 审核时间 
    @Column(name = "passtime")
    private Date passtime;
    // 是否删除 
    @Column(name = "isdelete")
    private boolean isdelete;
    // 备注 
    @Column(name = "remark")
    private String remark;
    // 赠送金额
    public BigDecimal getGiveamountToBIg() {
        // Parses the stored text, e.g. "12.50" becomes 12.50 with scale 2. A null field throws
        // NullPointerException, and text such as "" or "abc" throws NumberFormatException. Both
        // land in the catch below, so the caller gets null and cannot tell a missing amount from a
        // malformed one.
        try {
            return new BigDecimal(giveamount);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Stores the BigDecimal's toString form, which the getter parses back to an equal value. That
     * form may use exponent notation, e.g. a value built from "1E+3" is stored as "1E+3" and still
     * parses back.
     */
    public void setGiveamountToBIg(BigDecimal giveamount) {
        try {
            this.giveamount = giveamount.toString();
        } catch (NullPointerException e) {
            // A null argument makes toString throw NullPointerException; catching it here clears
            // the column to null instead of failing.
            this.giveamount = null;
        }
    }

    // 达到金额
    public BigDecimal getReachamountToBig() {
        // Same conversion as the give-amount getter: a null or non-numeric reachamount yields null
        // rather than an exception.
        try {
            return new BigDecimal(reachamount);
        } catch (Exception e) {

        }
        return null;
    }

    public void setReachamountToBig(BigDecimal reachamount) {
        try {
            this.reachamount = reachamount.toString();
        } catch (NullPointerException e) {
            // Reached only for a null argument, which clears reachamount.
            this.reachamount = null;
        }
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getToken() {
        return token;
    }

    public void setToken(Long token) {
        this.token = token;
    }

    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDotype() {
        return dotype;
    }

    public void setDotype(int dotype) {
        this.dotype = dotype;
    }

    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public Long getLevelid() {
        return levelid;
    }

    public void setLevelid(Long levelid) {
        this.levelid = levelid;
    }

    public String getAreaids() {
        return areaids;
    }

    public void setAreaids(String areaids) {
        this.areaids = areaids;
    }

    public String getDishesids() {
        return dishesids;
    }

    public void setDishesids(String dishesids) {
        this.dishesids = dishesids;
    }


    public int getGiveintegral() {
        return giveintegral;
    }

    public void setGiveintegral(int giveintegral) {
        this.giveintegral = giveintegral;
    }


    public void setGiveamount(String giveamount) {
        this.giveamount = giveamount;
    }


    public String getGiveamount() {
        return giveamount;
    }

    public String getReachamount() {
        return reachamount;
    }

    public void setReachamount(String reachamount) {
        this.reachamount = reachamount;
    }

    public int getReachintegral() {
        return reachintegral;
    }

    public void setReachintegral(int reachintegral) {
        this.reachintegral = reachintegral;
    }

    public String getGivecoupons() {
        return givecoupons;
    }

    public void setGivecoupons(String givecoupons) {
        this.givecoupons = givecoupons;
    }


    public Long getPassuser() {
        return passuser;
    }

    public void setPassuser(Long passuser) {
        this.passuser = passuser;
    }

    public Date getPasstime() {
        return passtime;
    }

    public void setPasstime(Date passtime) {
        this.passtime = passtime;
    }

    /**
     * Primitive boolean, so a newly built instance reads false until the flag is set or loaded.
     */
    public boolean getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * Returns the same field as getIsdelete, so both accessors always agree.
     */
    public boolean isIsdelete() {
        return isdelete;
    }

    public String getImmcoupons() {
        return immcoupons;
    }

    public void setImmcoupons(String immcoupons) {
        this.immcoupons = immcoupons;
    }

    // 获取版本号
    public Long getVer() {
        return ver;
    }

    // 设置版本号
    public void setVer(Long ver) {
        this.ver = ver;
    }

    /**
     * Object.clone makes a shallow copy: the Date fields starttime, endtime and passtime are
     * shared with the original, so mutating one of those Date objects through the clone changes
     * the original too.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Names for the dotype codes, e.g. BUSDISCOUNT.getDotype() returns 4. Each ordinal is one less
     * than its code (CARD has ordinal 0 but code 1), so compare against the stored int with
     * getDotype(), not ordinal().
     */
    public enum Dotype {
        CARD(1), NEWVIP(2), DATA(3), BUSDISCOUNT(4), BUSBENEFIT(5), RELOAD(6);
        int dotype;

        Dotype(int type) {
            this.dotype = type;
        }

        public int getDotype() {
            return this.dotype;
        }
    }

}
