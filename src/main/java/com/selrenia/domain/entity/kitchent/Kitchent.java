/*
 * Maps one row of the Kitchent table through xUtils annotations, keyed by posordercode, with four
 * more string columns read and written through plain getters and setters.
 */
package com.selrenia.domain.entity.kitchent;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 *  后厨打印 表
 */

@Table(name = "Kitchent")
public class Kitchent {

    @Column(name = "dish")
    String dish;

    /**
     * Primary key that the caller must set before saving, because autoGen = false means xUtils
     * does not generate it.
     */
    @Column(name = "posordercode", isId = true, autoGen = false)
    String posordercode;
    @Column(name = "order")
    String order;
    @Column(name = "pack")
    String pack;
    @Column(name = "pty")
    String pty;


    public String getDish() {
        return dish;
    }

    public void setDish(String dish) {
        this.dish = dish;
    }

    public String getPosordercode() {
        return posordercode;
    }

    public void setPosordercode(String posordercode) {
        this.posordercode = posordercode;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getPty() {
        return pty;
    }

    public void setPty(String pty) {
        this.pty = pty;
    }
}
