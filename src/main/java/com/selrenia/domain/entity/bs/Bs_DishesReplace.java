/*
 * Persists one substitution rule of a package as an xUtils table row. packageid and dishesid point
 * at a package and a dish inside it, while dishesid1/num1/price1 and dishesid2/num2/price2 each
 * describe a substitute. Quantities and prices are stored as strings and are read and written only
 * through BigDecimal accessors, which convert on each call and keep no cached decimal. The class
 * is Serializable, so every field, including the string amounts, travels with a serialized
 * instance.
 */
package com.selrenia.domain.entity.bs;

import java.io.Serializable;
import java.math.BigDecimal;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 套餐可替换商品表
 */
@Table(name = "Bs_DishesReplace")
public class Bs_DishesReplace implements Serializable {

    /**
     * replacetype and grouplevel are primitive ints, so a row built without setting them stores 0,
     * which per the field note on grouplevel is the big-group level.
     */
    @Column(name = "replacetype")
    private int replacetype;//替换类型，点选商品替换，整组替换

    @Column(name = "grouplevel")
    private int grouplevel;//组等级，0为大组别，1~N为小组别

    /**
     * Primary key with autoGen = false, so the caller must assign id before the row is saved; the
     * library does not generate one.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;

    @Column(name = "token")
    private Long token;//token

    @Column(name = "packageid")
    private Long packageid;//所属套餐Id

    @Column(name = "dishesid")
    private Long dishesid;//对应商品

    @Column(name = "dishesid1")
    private Long dishesid1;//对应可替换商品

    /**
     * num1 and price1 have no plain String accessors in this class; apart from the mapping filling
     * the field, the *ToBig methods are the only way in or out.
     */
    @Column(name = "num1")
    private String num1;//可替换商品数量

    @Column(name = "price1")
    private String price1;//可替换商品单价

    @Column(name = "indexno")
    private Long indexno;//序号

    @Column(name = "dishesid2")
    private Long dishesid2;//对应可替换商品2

    @Column(name = "num2")
    private String num2;//可替换商品数量2

    @Column(name = "price2")
    private String price2;//可替换商品单价2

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

    public Long getPackageid() {
        return packageid;
    }

    public void setPackageid(Long packageid) {
        this.packageid = packageid;
    }

    public Long getDishesid() {
        return dishesid;
    }

    public void setDishesid(Long dishesid) {
        this.dishesid = dishesid;
    }

    public Long getDishesid1() {
        return dishesid1;
    }

    public void setDishesid1(Long dishesid1) {
        this.dishesid1 = dishesid1;
    }

    /**
     * Parses num1 on every call. A null or non-numeric string makes the BigDecimal constructor
     * throw; the exception is swallowed and null is returned, so callers must null-check. For
     * example "2" gives 2 and "two" gives null.
     */
    public BigDecimal getNum1ToBig() {
        BigDecimal num1 = null;
        try {
            num1 = new BigDecimal(this.num1);
        } catch (Exception e) {
        }
        return num1;
    }

    /**
     * Stores the decimal's toString form, so 1.50 is kept as "1.50" with its scale. A null
     * argument throws NullPointerException inside the try, and the catch stores null.
     */
    public void setNum1ToBig(BigDecimal num1) {
        try {
            this.num1 = num1.toString();
        } catch (Exception e) {
            this.num1 = null;
        }
    }

    /**
     * Same parse-or-null rule as getNum1ToBig; new BigDecimal(x.toString()) gives back an equal
     * value with the same scale, so a price set through setPrice1ToBig reads back unchanged.
     */
    public BigDecimal getPrice1ToBig() {
        BigDecimal price1 = null;
        try {
            price1 = new BigDecimal(this.price1);
        } catch (Exception e) {
        }
        return price1;
    }

    public void setPrice1ToBig(BigDecimal price1) {
        try {
            this.price1 = price1.toString();
        } catch (Exception e) {
            this.price1 = null;
        }
    }

    public Long getIndexno() {
        return indexno;
    }

    public void setIndexno(Long indexno) {
        this.indexno = indexno;
    }

    public Long getDishesid2() {
        return dishesid2;
    }

    public void setDishesid2(Long dishesid2) {
        this.dishesid2 = dishesid2;
    }

    /**
     * The second substitute's quantity and price follow the same string storage and null handling
     * as num1 and price1.
     */
    public BigDecimal getNum2ToBig() {
        BigDecimal num2 = null;
        try {
            num2 = new BigDecimal(this.num2);
        } catch (Exception e) {
        }
        return num2;
    }

    /**
     * A null argument stores null rather than throwing to the caller.
     */
    public void setNum2ToBig(BigDecimal num2) {
        try {
            this.num2 = num2.toString();
        } catch (Exception e) {
            this.num2 = null;
        }
    }

    public BigDecimal getPrice2ToBig() {
        BigDecimal price2 = null;
        try {
            price2 = new BigDecimal(this.price2);
        } catch (Exception e) {
        }
        return price2;
    }

    public void setPrice2ToBig(BigDecimal price2) {
        try {
            this.price2 = price2.toString();
        } catch (Exception e) {
            this.price2 = null;
        }
    }

    public int getGrouplevel() {
        return grouplevel;
    }

    public void setGrouplevel(int grouplevel) {
        this.grouplevel = grouplevel;
    }

    public int getReplacetype() {
        return replacetype;
    }

    public void setReplacetype(int replacetype) {
        this.replacetype = replacetype;
    }

}
