/*
 * Maps one entry of the practice table to Bs_Practice through xUtils annotations. Mapped columns
 * sit beside fields without @Column (dicid, spdishesid, packdetailid, packdishesname, index),
 * which the table mapping skips but Java serialization keeps. The price markup is a string read
 * through getPriceToBig, which falls back to zero. The nested enums hold the integer codes stored
 * in practicetype and state, and getPracticeTypeName turns a code into a display label.
 */
package com.selrenia.domain.entity.bs;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 做法表
 */
@Table(name = "Bs_Practice")
public class Bs_Practice implements Serializable {

    @Column(name = "linkid")
    private Long linkid;//关联上级

    /**
     * Primary key with autoGen = false, so id must be set by the caller before saving.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;

    private Long dicid;//类别Id，设置与字典表对应的值（通用多部门细分）

    private Long spdishesid;//对应商品id
    private Long packdetailid;//套餐明细中对应Id
    private String packdishesname;//套餐明细中对应商品名，当前商品在套餐中即名字重复

    /**
     * isdelete is a primitive boolean column whose getter is named isdelete(), so it defaults to
     * false.
     */
    @Column(name = "isdelete")
    private boolean isdelete;

    @Column(name = "token")
    private Long token;//token

    @Column(name = "areaid")
    private Long areaid;//所属区域

    @Column(name = "clsid")
    private Long clsid;//做法类别

    @Column(name = "dishesid")
    private Long dishesid;//对应商品id

    @Column(name = "name")
    private String name;//名称

    /**
     * price is the markup as text. getPriceToBig reads it with a zero fallback, unlike the null
     * fallback used by the other entities in this package.
     */
    @Column(name = "price")
    private String price;//加价

    @Column(name = "num")
    private int num;//数量

    @Column(name = "indexno")
    private Long indexno;//编码

    @Column(name = "state")
    private int state;//数据状态

    @Column(name = "rectime")
    private Date rectime;//创建时间

    @Column(name = "updatetime")
    private Date updatetime;//更新时间

    /**
     * practicetype holds a PracticeType code. The int field accepts any value, and the default 0
     * matches no constant.
     */
    @Column(name = "practicetype")
    private int practicetype;//做法类别 //1,做法;2,口味

    @Column(name = "remark")
    private String remark;//备注

    @Column(name = "ver")
    private Long ver;//版本号

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public Long getClsid() {
        return clsid;
    }

    public void setClsid(Long clsid) {
        this.clsid = clsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the parsed markup, or zero when price is null or not a number, so totals can add it
     * without a null check; for example "3.5" gives 3.5 and null gives 0.
     */
    public BigDecimal getPriceToBig() {
        BigDecimal price;
        try {
            price = new BigDecimal(this.price);
        } catch (Exception e) {
            price = new BigDecimal("0");
        }
        return price;
    }

    /**
     * A null argument stores null, which getPriceToBig then reads back as 0 rather than null.
     */
    public void setPriceToBig(BigDecimal price) {
        try {
            this.price = price.toString();
        } catch (NullPointerException e) {
            this.price = null;
        }
    }

    public Long getDishesid() {
        return dishesid;
    }

    public void setDishesid(Long dishesid) {
        this.dishesid = dishesid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Long getIndexno() {
        return indexno;
    }

    public void setIndexno(Long indexno) {
        this.indexno = indexno;
    }

    public Date getRectime() {
        return rectime;
    }

    public void setRectime(Date rectime) {
        this.rectime = rectime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public int getPracticetype() {
        return practicetype;
    }

    public void setPracticetype(int practicetype) {
        this.practicetype = practicetype;
    }

    public Long getDicid() {
        return dicid;
    }

    public void setDicid(Long dicid) {
        this.dicid = dicid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getLinkid() {
        return linkid;
    }

    public void setLinkid(Long linkid) {
        this.linkid = linkid;
    }

    public boolean isdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }

    public Long getSpdishesid() {
        return spdishesid;
    }

    public void setSpdishesid(Long spdishesid) {
        this.spdishesid = spdishesid;
    }

    public Long getPackdetailid() {
        return packdetailid;
    }

    public void setPackdetailid(Long packdetailid) {
        this.packdetailid = packdetailid;
    }

    public String getPackdishesname() {
        return packdishesname;
    }

    public void setPackdishesname(String packdishesname) {
        this.packdishesname = packdishesname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Compares the code with PRACTICE (1), then FLAVOR (2); any other value, including SPEC (3)
     * and 0, yields "其他".
     */
    public static String getPracticeTypeName(int practicetype) {
        return practicetype == PracticeType.PRACTICE.getPracticetype() ? "做法"
                : (practicetype == PracticeType.FLAVOR.getPracticetype() ? "口味"
                : "其他");
    }

    /**
     * Codes stored in the practicetype column: PRACTICE 1, FLAVOR 2, SPEC 3.
     */
    public enum PracticeType {

        PRACTICE(1), FLAVOR(2), SPEC(3);

        public int practicetype;

        PracticeType(int practicetype) {
            this.practicetype = practicetype;
        }

        public int getPracticetype() {
            return practicetype;
        }
    }

    /**
     * Codes for the state column; the values are 0, 1 and 3, with no constant for 2.
     */
    public enum State {

        APPLY(0), NORMAL(1), SPEND(3);

        int state;

        State(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
