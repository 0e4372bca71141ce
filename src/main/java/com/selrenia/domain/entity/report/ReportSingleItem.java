/*
 * Report row for one dish, filled through setters and read back through getters; Builder.create
 * gives an empty row. The counts are primitive ints that start at 0, and name, code, unit, spec,
 * packnum, amount and benefit are strings that start null. totalAmount is a boxed Double when read
 * back but is set from a primitive double.
 */
package com.selrenia.domain.entity.report;

import java.io.Serializable;

/**
 * One dish row of the single-item sales report. parentid is the dish key (negative for fee rows,
 * -77 for the total row); amount and benefit are decimal strings.
 */
public class ReportSingleItem implements Serializable {
    private Long parentid;
    private Long clsid;
    private String name;
    private String code;
    private String unit;
    private String spec;
    private int num;
    private int givnum;
    private int backNum;
    private int promoteNum;
    /**
     * The package count is kept as text, unlike the int counts beside it.
     */
    private String packnum;
    private String amount;
    private String benefit;
    /**
     * Null until setTotalAmount is called, and never null after that, because the setter takes a
     * primitive; anything that unboxes it must allow for null on a fresh row.
     */
    private Double totalAmount;

    public Long getParentid() {
        return parentid;
    }

    public void setParentid(Long parentid) {
        this.parentid = parentid;
    }

    public Long getClsid() {
        return clsid;
    }

    public void setClsid(Long clsid) {
        this.clsid = clsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getGivnum() {
        return givnum;
    }

    public void setGivnum(int givnum) {
        this.givnum = givnum;
    }

    public int getBackNum() {
        return backNum;
    }

    public void setBackNum(int backNum) {
        this.backNum = backNum;
    }

    public int getPromoteNum() {
        return promoteNum;
    }

    public void setPromoteNum(int promoteNum) {
        this.promoteNum = promoteNum;
    }

    public String getPacknum() {
        return packnum;
    }

    public void setPacknum(String packnum) {
        this.packnum = packnum;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public static class Builder {
        /**
         * Each call returns a fresh row with every field at its default, for example num 0 and
         * amount null.
         */
        public ReportSingleItem create() {
            return new ReportSingleItem();
        }
    }
}
