/*
 * Table category that xUtils stores under a supplied id. The Java field isdelete maps to the
 * column isDelete, so queries must use the column name. Id and name can be set, while parentid and
 * ver are read only.
 */
package com.selrenia.domain.entity.bs;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Table area/category. Categories nest through parentid; the top level has parentid 1.
 */
@Table(name = "Bs_TableCls")
public class Bs_TableCls {
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    @Column(name = "name")
    private String name;
    /**
     * A Long, so a row without a parent reads as null rather than as the top-level value 1.
     */
    @Column(name = "parentid")
    private Long parentid;
    @Column(name = "isDelete")
    private boolean isdelete;
    @Column(name = "rectime")
    private Date rectime;
    @Column(name = "updatetime")
    private Date updatetime;
    @Column(name = "ver")
    private Long ver;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentid() {
        return parentid;
    }

    public Long getVer() {
        return ver;
    }
}
