/*
 * A Serializable line of a print ticket with four text fields read through getters; the quantity
 * is held as text, not as a number.
 */
package com.selrenia.domain.entity;

import java.io.Serializable;

/**
 * One ticket line: state mark, dish text, quantity and unit.
 */
public class NetPrintContentListItemEntity implements Serializable {
    private String stutas;
    private String orderContent;
    private String orederNum;
    private String unit;

    public String getStutas() {
        return stutas;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public String getOrederNum() {
        return orederNum;
    }

    public String getUnit() {
        return unit;
    }
}
