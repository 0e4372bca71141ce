/*
 * Maps one coupon definition to the Mb_Coupons table through xUtils annotations. The amount,
 * reachamount and num columns are stored as strings, and each has a BigDecimal getter and setter
 * that convert between the two forms. open, type and dicid carry no @Column, so they are not among
 * the mapped columns. The nested enums give numeric codes for coupon type, state and an issue
 * type. clone gives a shallow copy.
 */
package com.selrenia.domain.entity.mb;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Mb_Coupons")
public class Mb_Coupons implements Cloneable, Serializable {
    /**
     * Assigned by the caller, since autoGen = false.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;        	//主鍵
    @Column(name = "token")
    private Long token;        //标识
    @Column(name = "areaid")
    private Long areaid;    	//所屬店鋪
    @Column(name = "name")
    private String name;    	//标题
    /**
     * The codes listed here match the numbers in the CouponsType enum.
     */
    @Column(name = "couponstype")
    private int couponstype;        //券类型：1抵用券; 2折扣券；3赠送券; 4团购券; 5满减券; 6代金券
    @Column(name = "publishtime")
    private Date publishtime;    //发行时间
    /**
     * An int that defaults to 0, which is neither State.ON (1) nor State.OFF (2).
     */
    @Column(name = "state")
    private int state;    //状态
    @Column(name = "areaids")
    private String areaids;    //适用区域
    @Column(name = "starttime")
    private Date starttime;    //开始日期
    @Column(name = "endtime")
    private Date endtime;    //结束日期
    @Column(name = "levelid")
    private Long levelid; //限用会员等级
    @Column(name = "dishesids")
    private String dishesids;//可用菜品
    @Column(name = "skinid")
    private Long skinid;
    @Column(name = "amount")
    private String amount;        //抵/折/送金额
    @Column(name = "giftids")
    private String giftids;    //赠送菜品
    @Column(name = "reachamount")
    private String reachamount;    //满/团购金额
    @Column(name = "num")
    private String num;        //发行量
    @Column(name = "passuser")
    private Long passuser;    //审核人
    @Column(name = "passtime")
    private Date passtime;    //审核时间
    @Column(name = "isdelete")
    private boolean isdelete;    //是否删除
    @Column(name = "remark")
    private String remark;    //备注
    @Column(name = "ver")
    private Long ver;

    /**
     * Not a column; starts true on every new object.
     */
    private boolean open = true;

    /**
     * Not a column, so its value is set only through setType and starts at 0.
     */
    private int type;

    private Long dicid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getDicid() {
        return dicid;
    }

    public void setDicid(Long dicid) {
        this.dicid = dicid;
    }


    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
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

    public int getCouponstype() {
        return couponstype;
    }

    public void setCouponstype(int couponstype) {
        this.couponstype = couponstype;
    }

    public Date getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(Date publishtime) {
        this.publishtime = publishtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAreaids() {
        return areaids;
    }

    public void setAreaids(String areaids) {
        this.areaids = areaids;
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

    public String getDishesids() {
        return dishesids;
    }

    public void setDishesids(String dishesids) {
        this.dishesids = dishesids;
    }

    public Long getSkinid() {
        return skinid;
    }

    public void setSkinid(Long skinid) {
        this.skinid = skinid;
    }


    /**
     * Returns null instead of throwing when amount is null or cannot be parsed. new
     * BigDecimal(null) throws NullPointerException, and text such as "abc" or "" throws
     * NumberFormatException, and the catch takes both. "12.50" gives 12.50 with scale 2, keeping
     * the trailing zero.
     */
    public BigDecimal getAmountToBig() {
        BigDecimal amount_amount = null;
        try {
            amount_amount = new BigDecimal(amount);
        } catch (Exception e) {

        }
        return amount_amount;
    }

    /**
     * A null argument makes toString throw NullPointerException, which is caught to store null.
     * BigDecimal.toString can give exponent form, so new BigDecimal("1E+3") is stored as "1E+3".
     * getAmountToBig still parses this back to the same value.
     */
    public void setAmountToBig(BigDecimal amount) {
        try {
            this.amount = amount.toString();
        } catch (NullPointerException e) {
            this.amount = null;
        }

    }

    public String getGiftids() {
        return giftids;
    }

    public void setGiftids(String giftids) {
        this.giftids = giftids;
    }


    /**
     * Same conversion as getAmountToBig, applied to reachamount: null or unparsable text gives
     * null.
     */
    public BigDecimal getReachamountToBig() {
        BigDecimal reachamount_amount = null;
        try {
            reachamount_amount = new BigDecimal(reachamount);
        } catch (Exception e) {

        }
        return reachamount_amount;
    }

    /**
     * Stores null for a null argument, the same way as setAmountToBig.
     */
    public void setReachamountToBig(BigDecimal reachamount) {
        try {
            this.reachamount = reachamount.toString();
        } catch (NullPointerException e) {
            this.reachamount = null;
        }
    }


    /**
     * Same conversion for num; a stored "100" gives 100, and a null or non-numeric value gives
     * null.
     */
    public BigDecimal getNumToBig() {
        BigDecimal num_amount = null;
        try {
            num_amount = new BigDecimal(num);
        } catch (Exception e) {

        }
        return num_amount;
    }

    public void setNumToBig(BigDecimal num) {
        try {
            this.num = num.toString();
        } catch (NullPointerException e) {
            this.num = null;
        }
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReachamount() {
        return reachamount;
    }

    public void setReachamount(String reachamount) {
        this.reachamount = reachamount;
    }


    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public boolean isdelete() {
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

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }

    /**
     * Object.clone copies the fields one by one, so the copy shares the same Date objects as the
     * original. The class implements Cloneable, so super.clone does not throw here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Codes 1 to 6, read through getCouponsType, for comparing with couponstype.
     */
    public enum CouponsType {
        EQCASH(1), DISCOUNT(2), GIFT(3), GROUP(4), FULLCUT(5), MINUS(6);
        int couponsType;

        CouponsType(int i) {
            couponsType = i;
        }

        public int getCouponsType() {
            return couponsType;
        }
    }

    public enum State {
        ON(1), OFF(2);
        int state;

        State(int i) {
            state = i;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * Codes 0 to 2, exposed through a public field rather than a getter.
     */
    public enum Type {
        IMM(0), GIV(1), VIP(2);
        public int type;

        Type(int i) {
            this.type = i;
        }

    }
}
