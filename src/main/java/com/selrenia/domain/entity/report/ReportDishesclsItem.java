/*
 * Holds one class row of the dish-class sales report; counts are ints and money values are decimal
 * strings built by BigDecimalUtils.
 */
package com.selrenia.domain.entity.report;

import java.io.Serializable;

public class ReportDishesclsItem implements Serializable {



   private Long dishClsId;


    String clsName;



    /**
     * Net portions, ordered minus returned, summed over the class's lines.
     */
    int num;



    String packnum;


    int givnum;



    /**
     * Given portions valued at the undiscounted price plus property price.
     */
    String givamount;


    /**
     * Discounted amount for the net portions, summed over the class's lines.
     */
    String amount;



    /**
     * Undiscounted minus discounted price, times net portions, summed.
     */
    String benefitamount;


    public Long getDishClsId() {
        return dishClsId;
    }

    public void setDishClsId(Long dishClsId) {
        this.dishClsId = dishClsId;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPacknum() {
        return packnum;
    }

    public void setPacknum(String packnum) {
        this.packnum = packnum;
    }

    public int getGivnum() {
        return givnum;
    }

    public void setGivnum(int givnum) {
        this.givnum = givnum;
    }

    public String getGivamount() {
        return givamount;
    }

    public void setGivamount(String givamount) {
        this.givamount = givamount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBenefitamount() {
        return benefitamount;
    }

    public void setBenefitamount(String benefitamount) {
        this.benefitamount = benefitamount;
    }

}
