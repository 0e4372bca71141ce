/*
 * Defines the xUtils-mapped row for the Sys_Term table. Each column has a matching getter and
 * setter with no checks or conversions. The key is set by the caller because autoGen is false.
 */
package com.selrenia.domain.entity.sys;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 封装设备信息
 */
@Table(name = "Sys_Term")
public class Sys_Term {
    @Column(name = "ID", isId = true, autoGen = false)
    private Long id;
    @Column(name = "token")
    private Long token;
    @Column(name = "store")
    private Long store;
    /**
     * posId is a boxed Integer, so a missing value reads back as null, not 0.
     */
    @Column(name = "posId")
    private Integer posId;
    @Column(name = "termToken")
    private String termToken;
    /**
     * The field name starts with a capital letter, unlike the others. Its setter therefore assigns
     * BindTime directly without "this.", because the parameter name bindTime differs.
     */
    @Column(name = "BindTime")
    private Date BindTime;
    /**
     * The Date fields are stored as given; nothing here sets them to the current time.
     */
    @Column(name = "termTime")
    private Date termTime;
    @Column(name = "serial")
    private String serial;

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

    public Long getStore() {
        return store;
    }

    public void setStore(Long store) {
        this.store = store;
    }

    public Integer getPosId() {
        return posId;
    }

    public void setPosId(Integer posId) {
        this.posId = posId;
    }

    public String getTermToken() {
        return termToken;
    }

    public void setTermToken(String termToken) {
        this.termToken = termToken;
    }

    public Date getBindTime() {
        return BindTime;
    }

    public void setBindTime(Date bindTime) {
        BindTime = bindTime;
    }

    public Date getTermTime() {
        return termTime;
    }

    public void setTermTime(Date termTime) {
        this.termTime = termTime;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
