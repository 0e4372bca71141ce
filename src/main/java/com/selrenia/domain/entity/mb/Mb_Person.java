/*
 * Operator record that xUtils stores under a server id. Name, logincode, id and ver can be read,
 * while password and isdelete can only be set, so a deletion is a flag written onto the row. The
 * Date fields are Serializable, so the whole object can travel in the broadcast.
 */
package com.selrenia.domain.entity.mb;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Operator (cashier) account. password holds the value RequestCommon.descryptEx gives, the form
 * the login check compares. Serializable: the person list is sent in a broadcast.
 */
@Table(name = "Mb_Person")
public class Mb_Person implements Serializable {
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    @Column(name = "name")
    private String name;
    @Column(name = "logincode")
    private String logincode;
    @Column(name = "password")
    private String password;
    @Column(name = "birthday")
    private Date birthday;
    @Column(name = "rectime")
    private Date rectime;
    /**
     * Maps to the column isDelete; setIsdelete(true) marks the row without removing it.
     */
    @Column(name = "isDelete")
    private boolean isdelete;
    @Column(name = "ver")
    private Long ver;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogincode() {
        return logincode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public Long getVer() {
        return ver;
    }
}
