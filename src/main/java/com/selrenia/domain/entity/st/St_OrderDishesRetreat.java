/*
 * Maps one row of the St_OrderRetreat table through xUtils annotations, recording how many units
 * of an ordered dish line were sent back, their price and the causes. The price is kept as text in
 * the column and converted to and from BigDecimal only in getPrice and setPrice, so callers work
 * with numbers while storage holds a string.
 */
package com.selrenia.domain.entity.st;

import java.io.Serializable;
import java.math.BigDecimal;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "St_OrderRetreat")
public class St_OrderDishesRetreat implements Serializable,
        Cloneable {

    /**
     * autoGen is false, so the id must be set before the row is saved; the database will not
     * assign one.
     */
    @Column(name = "id", isId = true,autoGen = false)
    private Long id;

    @Column(name = "token")
    private Long token;

    @Column(name = "store")
    private Long store;

    @Column(name = "orderdishesid")
    private Long orderdishesid;

    @Column(name = "dishesid")
    private Long dishesid;

    @Column(name = "price")
    private String price; //定向传输时用于存储String形式的BigDecimal,退菜价格（不含属性价格）

    @Column(name = "num")
    private int num;//退的数量

    @Column(name = "retreatcausejson")
    private String retreatcausejson; //退菜原因集合，Json形式的原因明细列表，在退单时生成

    /**构造器*/
        /*默认构造器*/
    public St_OrderDishesRetreat() {
        super();
    }



    /*字段访问方法*/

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

    public Long getOrderdishesid() {
        return orderdishesid;
    }

    public void setOrderdishesid(Long orderdishesid) {
        this.orderdishesid = orderdishesid;
    }

    public Long getDishesid() {
        return dishesid;
    }

    public void setDishesid(Long dishesid) {
        this.dishesid = dishesid;
    }

    /**
     * Parses the stored text on each call; a null or non-numeric value makes the constructor
     * throw, which is swallowed, so the result is null, e.g. "12.50" gives 12.50 and "abc" gives
     * null.
     */
    public BigDecimal getPrice() {
        BigDecimal priceBig=null;
        try {
            priceBig=new BigDecimal(price);
        } catch (Exception e) {

        }
        return priceBig;
    }

    /**
     * A null argument stores null; otherwise toString keeps the scale and any exponent, e.g. 1E+3
     * is stored as "1E+3", which getPrice parses back to the same value.
     */
    public void setPrice(BigDecimal price) {
        try {
            this.price = price.toString();
        } catch (NullPointerException e) {
            this.price = null;
        }
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRetreatcausejson() {
        return retreatcausejson;
    }

    public void setRetreatcausejson(String retreatcausejson) {
        this.retreatcausejson = retreatcausejson;
    }

    /**
     * Field-by-field copy; every field is a Long, String or int, so the copy shares no mutable
     * state with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (St_OrderDishesRetreat) super.clone();
    }
}
