/*
 * Dish category that xUtils stores under a supplied id. Id, name, indexno and ver can be read, and
 * id and name can be set. clstype holds a Clstype code and isdelete marks a deleted row. istag has
 * no @Column, so xUtils never writes it, and a category loaded from the table always has it false.
 */
package com.selrenia.domain.entity.bs;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Dish category. The POS shows the categories whose clstype is Clstype.POS; istag marks the
 * in-memory categories made from dish labels (negative ids), which are never stored.
 */
@Table(name = "Bs_StoreCls")
public class Bs_StoreCls {
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    @Column(name = "areaid")
    private Long areaid;
    @Column(name = "name")
    private String name;
    /**
     * Sort key for categories; it is a Long, so a row without one reads as null.
     */
    @Column(name = "indexno")
    private Long indexno;
    /**
     * Holds a Clstype code; POS is 1, and every other value is a kind the POS does not show.
     */
    @Column(name = "clstype")
    private int clstype;
    @Column(name = "isdelete")
    private boolean isdelete;
    @Column(name = "rectime")
    private Date rectime;
    @Column(name = "updatetime")
    private Date updatetime;
    @Column(name = "ver")
    private Long ver;

    private boolean istag;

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

    public Long getIndexno() {
        return indexno;
    }

    public Long getVer() {
        return ver;
    }

    public void setIstag(boolean istag) {
        this.istag = istag;
    }

    /**
     * Category kinds; the code is written into SQL as a number. Same numbering as
     * St_Order.sourcetype (1 = POS).
     */
    public enum Clstype {
        /**
         * The value is read directly as Clstype.POS.clstype wherever SQL is built.
         */
        POS(1);
        public int clstype;

        Clstype(int clstype) {
            this.clstype = clstype;
        }
    }
}
