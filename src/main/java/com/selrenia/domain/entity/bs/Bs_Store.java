/*
 * Store record that xUtils stores under the server id. Besides the takeaway credentials and the
 * ticket store id, only id and ver can be read, and only ver can be set. The area, the time
 * columns and updateTime have no accessors here.
 */
package com.selrenia.domain.entity.bs;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The store this terminal belongs to, from getStore, with its takeaway-centre credentials
 * (takeoutstorename, takeoutkey) and its ticket-platform store id.
 */
@Table(name = "Bs_Store")
public class Bs_Store {
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    @Column(name = "areaid")
    private Long areaid;
    /**
     * Read together with takeoutkey as the takeaway-centre credentials; either one can be null
     * when the row lacks it.
     */
    @Column(name = "takeoutstorename")
    private String takeoutstorename;
    @Column(name = "takeoutkey")
    private String takeoutkey;
    @Column(name = "ticketstoreid")
    private Long ticketstoreid;
    @Column(name = "recTime")
    private Date recTime;
    @Column(name = "updateTime")
    private Date updateTime;
    @Column(name = "statTime")
    private Date statTime;
    @Column(name = "endTime")
    private Date endTime;
    /**
     * Version of this row and the only field with a setter, so replacing the version is the one
     * change this object allows through its methods.
     */
    @Column(name = "ver")
    private Long ver;

    public Long getId() {
        return id;
    }

    public String getTakeoutstorename() {
        return takeoutstorename;
    }

    public String getTakeoutkey() {
        return takeoutkey;
    }

    public Long getTicketstoreid() {
        return ticketstoreid;
    }

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }
}
