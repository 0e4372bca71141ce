/*
 * Maps one line of a cart through xUtils. The line links to its cart by cartid and records the
 * dish, the weighing unit, the property or package selection, the quantity, the given and returned
 * counts, and a kitchen-state code. state and isCheck carry no @Column, so they exist only in
 * memory and are never written to the table. The class implements Cloneable and Serializable.
 * clone() makes a field-by-field copy, so a duplicate line can be edited without touching the
 * original.
 */
package com.selrenia.domain.entity.bs;

import java.io.Serializable;
import java.math.BigDecimal;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The row id is declared with autoGen = false, so it has to be generated and set before the line
 * is inserted.
 */
@Table(name="Bs_ShoppingCartDetail")
public class Bs_ShoppingCartDetail implements Cloneable,Serializable{

    /**
     * 主键，本地PC生成
     */
    @Column(name="id" ,autoGen = false,isId = true)
    private Long id;
    /**
     * 登录帐号TOK
     */
    @Column(name = "token")
    private Long token;
    /**
     * 商铺ID
     */
    @Column(name = "store")
    private Long store;
    /**
     * 购物车id
     */
    @Column(name="cartid")
    private Long cartid;
    /**
     * 菜品唯一信息
     */
    @Column(name="dishescode")
    private String dishescode;
    /**
     * 称重单位id
     */
    @Column(name="unitid")
    private Long unitid;
    /**
     * 称重单位code
     */
    @Column(name="unit")
    private String unit;

    /**
     * A numeric dish id, held apart from dishescode. The two are set independently, and nothing
     * here keeps them in step.
     */
    @Column(name = "dishesid")
    private Long dishesid;

    @Column(name = "dishesname")
    private String dishesname;

    /**
     * A Long link that stays null until set. No lookup or check on it happens in this class.
     */
    @Column(name = "orderdishesid")
    private Long orderdishesid;

    /**
     * Stored as raw JSON text. This class never parses it, so malformed content only surfaces
     * where it is read.
     */
    @Column(name = "propertyjson")
    private String propertyjson;

    /**
     * BigDecimal keeps the surcharge for the selected properties exact. It is null when no price
     * has been set.
     */
    @Column(name = "propertyprice")
    private BigDecimal propertyprice;
    /**
     * 属性ID_套餐详情ID，如：2_3,2_4，表示属性3与属性4
     */
    @Column(name = "ptyids")
    private String ptyids;

    /**
     * The quantity is a boxed Integer and may be null. Using it in arithmetic without a null check
     * throws NullPointerException on unboxing.
     */
    @Column(name = "number")
    private Integer number;

    @Column(name = "remark")
    private String remark;
    /**
     * 是否套餐
     */
    @Column(name = "ispackage")
    private Boolean ispackage;

    /**
     * A primitive count that defaults to 0. Nothing here bounds it against number.
     */
    @Column(name = "givnum")
    private int givnum;

    /**
     * The returned count defaults to 0 and is not checked against number or givnum.
     */
    @Column(name = "retnum")
    private int retnum;

    /**
     * Return reasons are kept as raw JSON text and are not parsed here.
     */
    @Column(name = "retreatcausejson")
    private String retreatcausejson;

    /**
     * The sort key is a boxed Long, so lines without one hold null rather than 0.
     */
    @Column(name = "indexno")
    private Long indexno;
    /**
     * 当前数量修改状态
     */
    private int state;
    /**
     * 菜品状态：7=叫起；8=起菜；9=催菜
     */
    @Column(name = "dishesState")
    private int dishesState;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private boolean isCheck;

    public int getDishesState() {
        return dishesState;
    }

    /**
     * Maps the kitchen code to a label: 7 gives "叫起", 8 gives "起菜" and 9 gives "催菜". Any other
     * value, including the default 0, falls through the switch and returns an empty string, never
     * null.
     */
    public String getDishesStateByStr() {
        String str = "";
        switch (dishesState) {
            case 7:
                str = "叫起";
                break;
            case 8:
                str = "起菜";
                break;
            case 9:
                str = "催菜";
                break;
        }

        return str;
    }

    public void setDishesState(int dishesState) {
        this.dishesState = dishesState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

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

    public Long getCartid() {
        return cartid;
    }

    public String getDishescode() {
        return dishescode;
    }

    public void setDishescode(String dishescode) {
        this.dishescode = dishescode;
    }

    public Long getUnitid() {
        return unitid;
    }

    public void setUnitid(Long unitid) {
        this.unitid = unitid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCartid(Long cartid) {
        this.cartid = cartid;
    }

    public Long getDishesid() {
        return dishesid;
    }

    public void setDishesid(Long dishesid) {
        this.dishesid = dishesid;
    }

    public String getDishesname() {
        return dishesname;
    }

    public void setDishesname(String dishesname) {
        this.dishesname = dishesname;
    }

    public Long getOrderdishesid() {
        return orderdishesid;
    }

    public void setOrderdishesid(Long orderdishesid) {
        this.orderdishesid = orderdishesid;
    }

    public String getPropertyjson() {
        return propertyjson;
    }

    public void setPropertyjson(String propertyjson) {
        this.propertyjson = propertyjson;
    }

    public BigDecimal getPropertyprice() {
        return propertyprice;
    }

    public void setPropertyprice(BigDecimal propertyprice) {
        this.propertyprice = propertyprice;
    }

    public String getPtyids() {
        return ptyids;
    }

    public void setPtyids(String ptyids) {
        this.ptyids = ptyids;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }


    public int getGivnum() {
        return givnum;
    }

    public void setGivnum(int givnum) {
        this.givnum = givnum;
    }

    public int getRetnum() {
        return retnum;
    }

    public void setRetnum(int retnum) {
        this.retnum = retnum;
    }

    public String getRetreatcausejson() {
        return retreatcausejson;
    }

    public void setRetreatcausejson(String retreatcausejson) {
        this.retreatcausejson = retreatcausejson;
    }

    public Long getIndexno() {
        return indexno;
    }

    public void setIndexno(Long indexno) {
        this.indexno = indexno;
    }

    public Boolean getIspackage() {
        return ispackage;
    }

    public void setIspackage(Boolean ispackage) {
        this.ispackage = ispackage;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * NOTORDER is 0, the same as the unset int state field, so every new or reloaded line starts
     * as NOTORDER.
     */
    public enum State {

        NOTORDER(0),
        HAVEORDER(1);

        int state = 0;

        private State(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * Object.clone copies each field. Every field is a primitive or an immutable type (Long,
     * Integer, Boolean, String, BigDecimal), so the copy shares no mutable state with the
     * original. Callers must cast the returned Object back to Bs_ShoppingCartDetail.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
