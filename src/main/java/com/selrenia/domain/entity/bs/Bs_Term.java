/*
 * Persists one terminal record through xUtils, mapping every field to a column of Bs_Term and
 * otherwise only holding values behind getters and setters. Unlike Bs_Table, it has no derived
 * values, no in-memory-only fields, and does not implement Serializable.
 */
package com.selrenia.domain.entity.bs;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

//终端机
@Table(name = "Bs_Term")
public class Bs_Term {
    /**
     * Primary key with autoGen false, so the id must be set by the caller before saving.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;

    @Column(name = "token")
    private Long token;// 0	所属公司Token

    @Column(name = "areaid")
    private Long areaid;// 1	所属门店ID

    @Column(name = "name")
    private String name;// 1	名称

    @Column(name = "termtype")
    private int termtype;// 1	类型

    @Column(name = "termserial")
    private String termserial;// 0	机器码

    @Column(name = "termtoken")
    private String termtoken;// 0	Key

    @Column(name = "giveserial")
    private String giveserial;// 1	授权码

    /**
     * Held as one string; nothing here splits it into ids, so parsing is left to callers.
     */
    @Column(name = "clsids")
    private String clsids;// 1	下发分类Id(对应Bs_DishesCls) ,Id分隔

    @Column(name = "state")
    private int state;// 0	不属于逻辑的状态值

    /**
     * Boxed Long, so it can be null here, whereas Bs_Table keeps indexno as a primitive long.
     */
    @Column(name = "indexno")
    private Long indexno;

    /**
     * Boxed Boolean, so it can be true, false or null; unboxing a null from getShowall into a
     * boolean throws NullPointerException.
     */
    @Column(name = "showall")
    private Boolean showall;// 1	显示总汇

    @Column(name = "dishesids")
    private String dishesids;// 1	总汇下发菜品ID

    @Column(name = "remark")
    private String remark;// 0	备注

    @Column(name = "ver")
    private Long ver;// 0	版本

    @Column(name = "dishmodel")
    private int dishmodel;

    /**
     * Initialised to false, so a newly built terminal reads as not activated until
     * setIsactiv(true) is called; as a primitive, getIsactiv never returns null.
     */
    @Column(name = "isactiv")
    private boolean isactiv = false;//是否激活

    @Column(name="nldeviceid")
    private String nldeviceid;

    /**
     * The accessors pass the same Date object in and out without copying, so mutating a returned
     * Date changes this record's value.
     */
    @Column(name = "termtime")
    private Date termtime;

    public int getDishmodel() {
        return dishmodel;
    }

    public void setDishmodel(int dishmodel) {
        this.dishmodel = dishmodel;
    }

    public String getClsids() {
        return clsids;
    }

    public void setClsids(String clsids) {
        this.clsids = clsids;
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

    public int getTermtype() {
        return termtype;
    }

    public void setTermtype(int termtype) {
        this.termtype = termtype;
    }

    public String getTermserial() {
        return termserial;
    }

    public void setTermserial(String termserial) {
        this.termserial = termserial;
    }

    public String getTermtoken() {
        return termtoken;
    }

    public void setTermtoken(String termtoken) {
        this.termtoken = termtoken;
    }

    public String getGiveserial() {
        return giveserial;
    }

    public void setGiveserial(String giveserial) {
        this.giveserial = giveserial;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Long getIndexno() {
        return indexno;
    }

    public void setIndexno(Long indexno) {
        this.indexno = indexno;
    }

    public Boolean getShowall() {
        return showall;
    }

    public void setShowall(Boolean showall) {
        this.showall = showall;
    }

    public String getDishesids() {
        return dishesids;
    }

    public void setDishesids(String dishesids) {
        this.dishesids = dishesids;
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

    public boolean getIsactiv() {
        return isactiv;
    }

    public void setIsactiv(boolean isactiv) {
        this.isactiv = isactiv;
    }

    public Date getTermtime() {
        return termtime;
    }

    public void setTermtime(Date termtime) {
        this.termtime = termtime;
    }

    public String getNldeviceid() {
        return nldeviceid;
    }

    public void setNldeviceid(String nldeviceid) {
        this.nldeviceid = nldeviceid;
    }
}
