/*
 * Maps a money breakdown row for a handover to the Bs_Handover_Cash table: eight money* columns
 * plus handoverid, token and store, each with a plain getter and setter. Bs_Handover holds an
 * instance of this class in its unmapped Cash field, while this row stores its own handoverid
 * column. Neither class copies one id into the other.
 */
package com.selrenia.domain.entity.bs;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

//交班金额详情

@Table(name = "Bs_Handover_Cash")
public class Bs_Handover_Cash {

    /**
     * The money* fields are Integer rather than int, so a column that was never set reads back as
     * null. Unboxing a null money50 in arithmetic throws NullPointerException, so callers summing
     * these fields need a null check.
     */
    @Column(name = "money100")
    private Integer money100;

    @Column(name = "money50")
    private Integer money50;

    @Column(name = "money20")
    private Integer money20;

    @Column(name = "money10")
    private Integer money10;

    @Column(name = "money5")
    private Integer money5;

    @Column(name = "money1")
    private Integer money1;

    @Column(name = "money05")
    private Integer money05;

    @Column(name = "money01")
    private Integer money01;

    /**
     * handoverid is a column separate from id; the class neither sets nor checks it.
     */
    @Column(name = "handoverid")
    private Long handoverid;

    /**
     * Primary key without generation: id must be assigned before insert, and two rows given the
     * same id collide on the key.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;

    /**
     * token and store are plain Long columns with no defaults, so both stay null until set.
     */
    @Column(name = "token")
    private Long token;

    @Column(name = "store")
    private Long store;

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

    public Long getHandoverid() {
        return handoverid;
    }

    public void setHandoverid(Long handoverid) {
        this.handoverid = handoverid;
    }

    public Integer getMoney100() {
        return money100;
    }

    public void setMoney100(Integer money100) {
        this.money100 = money100;
    }

    public Integer getMoney50() {
        return money50;
    }

    public void setMoney50(Integer money50) {
        this.money50 = money50;
    }

    public Integer getMoney20() {
        return money20;
    }

    public void setMoney20(Integer money20) {
        this.money20 = money20;
    }

    public Integer getMoney10() {
        return money10;
    }

    public void setMoney10(Integer money10) {
        this.money10 = money10;
    }

    public Integer getMoney5() {
        return money5;
    }

    public void setMoney5(Integer money5) {
        this.money5 = money5;
    }

    public Integer getMoney1() {
        return money1;
    }

    public void setMoney1(Integer money1) {
        this.money1 = money1;
    }

    public Integer getMoney05() {
        return money05;
    }

    public void setMoney05(Integer money05) {
        this.money05 = money05;
    }

    public Integer getMoney01() {
        return money01;
    }

    public void setMoney01(Integer money01) {
        this.money01 = money01;
    }
}
