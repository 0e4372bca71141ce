/*
 * Maps one row of the Bs_DishesSelect table through xUtils annotations, holding a named selection
 * with a total count and a selection count. Every member is a plain field with a getter and
 * setter, and no logic ties the fields together.
 */
package com.selrenia.domain.entity.bs;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 指定何种商品为核销商品
 */
@Table(name = "Bs_DishesSelect")
public class Bs_DishesSelect {

    /**
     * Primary key with autoGen = false, so id has to be set by the caller before insert.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;

    @Column(name = "token")
    private Long token;//竞标码

    @Column(name = "areaid")
    private Long areaid;//所属区域

    @Column(name = "name")
    private String name;//名称

    /**
     * totalnum and selectnum are primitive ints, so an unset value reads as 0 rather than null.
     * This class enforces no relation between the two counts.
     */
    @Column(name = "totalnum")
    private int totalnum;//商品数量

    @Column(name = "selectnum")
    private int selectnum;//选菜数量

    @Column(name = "indexno")
    private Long indexno;//编码

    /**
     * rectime is a Date while ver is a Long, and this class does not convert between them.
     */
    @Column(name = "rectime")
    private Date rectime;//创建时间

    @Column(name = "remark")
    private String remark;//remark

    /**
     * ver is read and written as given; nothing here increments or compares it.
     */
    @Column(name = "ver")
    private Long ver;//更新时间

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

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public int getSelectnum() {
        return selectnum;
    }

    public void setSelectnum(int selectnum) {
        this.selectnum = selectnum;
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

}
