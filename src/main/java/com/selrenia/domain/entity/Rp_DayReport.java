/*
 * Day-report record mapped by xUtils annotations to the table Rp_DayReport, with one column per
 * field and no logic beyond the accessors. The id is the primary key and is not generated, so the
 * caller supplies it. state is a primitive int, while spclose is a boxed Boolean that may be null.
 */
package com.selrenia.domain.entity;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Rp_DayReport")
public class Rp_DayReport {
    /**
     * autoGen = false, so xUtils does not generate the key; the id must be set before saving.
     */
    @Column(name = "id",isId = true, autoGen = false)
    private Long id;
    @Column(name = "token")
    private Long token;//授权令牌
    @Column(name = "areaid")
    private Long areaid;//区域
    @Column(name = "reportdate")
    private Date reportdate;//日结日期
    /**
     * Primitive int, so a record whose state was never set reads as 0, the closed value.
     */
    @Column(name = "state")
    private int state;//0-关闭，1-打开
    /**
     * Boxed Boolean, so null is distinct from false; a caller that uses it directly in a condition
     * must guard against unboxing null.
     */
    @Column(name = "spclose")
    private Boolean spclose;//强制关闭
    @Column(name = "oprperson")
    private Long oprperson;
    @Column(name = "oprtime")
    private Date oprtime;
    @Column(name = "oprname")
    private String oprname;//操作人
    @Column(name = "remark")
    private String remark;//备注
    @Column(name = "closetime")
    private Date closetime;//关闭日期
    /**
     * ver is a plain Long column; nothing in this class increments it.
     */
    @Column(name = "ver")
    private Long ver;

    public Date getClosetime() {
        return closetime;
    }

    public void setClosetime(Date closetime) {
        this.closetime = closetime;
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

    public Date getReportdate() {
        return reportdate;
    }

    public void setReportdate(Date reportdate) {
        this.reportdate = reportdate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Boolean getSpclose() {
        return spclose;
    }

    public void setSpclose(Boolean spclose) {
        this.spclose = spclose;
    }

    public Long getOprperson() {
        return oprperson;
    }

    public void setOprperson(Long oprperson) {
        this.oprperson = oprperson;
    }

    public Date getOprtime() {
        return oprtime;
    }

    public void setOprtime(Date oprtime) {
        this.oprtime = oprtime;
    }

    public String getOprname() {
        return oprname;
    }

    public void setOprname(String oprname) {
        this.oprname = oprname;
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
