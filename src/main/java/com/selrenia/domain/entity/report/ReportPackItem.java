/*
 * Plain report row with full getters and setters and no logic, so it can be passed on as
 * Serializable. num is a primitive int count that defaults to 0. amount is text, so totals need it
 * parsed; for example "12.50" becomes 12.50 before it can be added.
 */
package com.selrenia.domain.entity.report;

import java.io.Serializable;

/**
 * One row of the package report: a package (id set) or one of its component dishes. amount is a
 * decimal string.
 */
public class ReportPackItem implements Serializable {
    private Long id;
    private String name;
    private String packName;
    private String code;
    private String unit;
    private int num;
    private String amount;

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

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
