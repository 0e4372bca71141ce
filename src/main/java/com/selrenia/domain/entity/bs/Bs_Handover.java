/*
 * Maps one handover record (person, terminal, time span, state and money totals) to the
 * Bs_Handover table. The three money totals are stored as strings and exposed both raw and through
 * BigDecimal accessors that parse or format on each call. Report and Cash are attached objects
 * without @Column, so they travel with the instance but are not columns of this table.
 */
package com.selrenia.domain.entity.bs;

import java.math.BigDecimal;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 交班主表
 */
@Table(name = "Bs_Handover")
public class Bs_Handover {
    @Column(name = "personid")
    private Long personid;//交班人id

    @Column(name = "starttime")
    private Date starttime;//开始时间

    @Column(name = "endtime")
    private Date endtime;//结束时间

    /**
     * preamount, handamount and leaveamount are strings. The raw setters accept any text, and the
     * *ToBig getters later turn text that does not parse into null.
     */
    @Column(name = "preamount")
    private String preamount;//备用金金额

    @Column(name = "handamount")
    private String handamount;//交款金额

    @Column(name = "leaveamount")
    private String leaveamount;//交次金额

    @Column(name = "personname")
    private String personname;//交班人名称

    @Column(name = "token")
    private Long token;//竞标码

    @Column(name = "areaid")
    private Long areaid;//定位

    @Column(name = "remark")
    private String remark;//备注

    @Column(name = "termid")
    private Long termid;//终端id

    /**
     * state is an int; per the field note 1 means open and 2 closed, and the default 0 of a new
     * instance is neither.
     */
    @Column(name = "state")
    private int state;//交班状态 1打开2关闭

    /**
     * Primary key with autoGen = false, so id must be assigned before the row is inserted.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;

    private Bs_HandoverReport Report;

    private Bs_Handover_Cash Cash;

    /**
     * Returns null for a null or unparsable leaveamount; for example "12.5" gives 12.5 but "abc"
     * gives null.
     */
    public BigDecimal getLeaveamountToBig() {
        BigDecimal leaveamount = null;
        try {
            leaveamount = new BigDecimal(this.leaveamount);
        } catch (Exception e) {
        }
        return leaveamount;
    }

    /**
     * Only NullPointerException is caught. toString on a non-null decimal does not throw, so the
     * catch runs only for a null argument and stores null.
     */
    public void setLeaveamountToBig(BigDecimal leaveamount) {
        try {
            this.leaveamount = leaveamount.toString();
        } catch (NullPointerException e) {
            this.leaveamount = null;
        }
    }

    public Bs_HandoverReport getReport() {
        return Report;
    }

    public void setReport(Bs_HandoverReport report) {
        Report = report;
    }

    public Bs_Handover_Cash getCash() {
        return Cash;
    }

    public void setCash(Bs_Handover_Cash cash) {
        Cash = cash;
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

    public Long getTermid() {
        return termid;
    }

    public void setTermid(Long termid) {
        this.termid = termid;
    }

    public Long getPersonid() {
        return personid;
    }

    public void setPersonid(Long personid) {
        this.personid = personid;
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

    /**
     * Same parse-or-null rule as getLeaveamountToBig, applied to handamount.
     */
    public BigDecimal getHandamountToBig() {
        BigDecimal handamount = null;
        try {
            handamount = new BigDecimal(this.handamount);
        } catch (Exception e) {
        }
        return handamount;
    }

    public void setHandamountToBig(BigDecimal handamount) {
        try {
            this.handamount = handamount.toString();
        } catch (NullPointerException e) {
            this.handamount = null;
        }
    }

    /**
     * Same parse-or-null rule, applied to preamount; the result is a fresh BigDecimal on each
     * call.
     */
    public BigDecimal getPreamountToBig() {
        BigDecimal preamount = null;
        try {
            preamount = new BigDecimal(this.preamount);
        } catch (Exception e) {
        }
        return preamount;
    }

    public void setPreamountToBig(BigDecimal preamount) {
        try {
            this.preamount = preamount.toString();
        } catch (NullPointerException e) {
            this.preamount = null;
        }
    }

    /**
     * The raw string accessors share their fields with the *ToBig pairs, so text written here is
     * what the decimal getter parses next.
     */
    public String getPreamount() {
        return preamount;
    }

    public void setPreamount(String preamount) {
        this.preamount = preamount;
    }

    public String getHandamount() {
        return handamount;
    }

    public void setHandamount(String handamount) {
        this.handamount = handamount;
    }

    public String getLeaveamount() {
        return leaveamount;
    }

    public void setLeaveamount(String leaveamount) {
        this.leaveamount = leaveamount;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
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
}
