/*
 * Dish payload for the takeaway centre, filled through setters and read back through getters while
 * it is being built. Every price and packing fee is a boxed Float and both stock values are
 * Integers, so each stays null until it is set. The three on-shelf flags are primitive ints, so a
 * dish that never had them set reports 0, which is not 1, on every platform. Nothing in the class
 * fills one field from another.
 */
package com.selrenia.domain.entity.wm;

/**
 * Dish as the takeaway centre takes it: tpId is the POS dish (parentid), then the base price and
 * packing fee and, per platform (elm = Eleme, mt = Meituan, bd = Baidu), shelf state (1 = on),
 * price and packing fee. Unset prices stay null.
 */
public class Dish {
    private String tpId;
    private String name;
    private String imgurl;
    private String imgurl2;
    private String description;
    private String unit;
    /**
     * specId has only a setter, while specName can be read back.
     */
    private String specId;
    private String specName;
    private String attribute;
    /**
     * maxStock can be read back, while stock has only a setter.
     */
    private Integer maxStock;
    private Integer stock;
    /**
     * A Float holds about seven significant digits, so a price such as 12.35 is kept as the
     * nearest float rather than exactly.
     */
    private Float price;
    private Float packingFee;
    /**
     * Each platform's flag, price and fee are set on their own; leaving elmPrice null does not
     * copy the base price into it.
     */
    private int elmOnShelf;
    private Float elmPrice;
    private Float elmPackingFee;
    private int mtOnShelf;
    private Float mtPrice;
    private Float mtPackingFee;
    private int bdOnShelf;
    private Float bdPrice;
    private Float bdPackingFee;

    public String getTpId() {
        return tpId;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setImgurl2(String imgurl2) {
        this.imgurl2 = imgurl2;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public Integer getMaxStock() {
        return maxStock;
    }

    public void setMaxStock(Integer maxStock) {
        this.maxStock = maxStock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getPackingFee() {
        return packingFee;
    }

    public void setPackingFee(Float packingFee) {
        this.packingFee = packingFee;
    }

    public int getElmOnShelf() {
        return elmOnShelf;
    }

    public void setElmOnShelf(int elmOnShelf) {
        this.elmOnShelf = elmOnShelf;
    }

    public Float getElmPrice() {
        return elmPrice;
    }

    public void setElmPrice(Float elmPrice) {
        this.elmPrice = elmPrice;
    }

    public Float getElmPackingFee() {
        return elmPackingFee;
    }

    public void setElmPackingFee(Float elmPackingFee) {
        this.elmPackingFee = elmPackingFee;
    }

    public int getMtOnShelf() {
        return mtOnShelf;
    }

    public void setMtOnShelf(int mtOnShelf) {
        this.mtOnShelf = mtOnShelf;
    }

    public Float getMtPrice() {
        return mtPrice;
    }

    public void setMtPrice(Float mtPrice) {
        this.mtPrice = mtPrice;
    }

    public Float getMtPackingFee() {
        return mtPackingFee;
    }

    public void setMtPackingFee(Float mtPackingFee) {
        this.mtPackingFee = mtPackingFee;
    }

    public int getBdOnShelf() {
        return bdOnShelf;
    }

    public void setBdOnShelf(int bdOnShelf) {
        this.bdOnShelf = bdOnShelf;
    }

    public Float getBdPrice() {
        return bdPrice;
    }

    public void setBdPrice(Float bdPrice) {
        this.bdPrice = bdPrice;
    }

    public Float getBdPackingFee() {
        return bdPackingFee;
    }

    public void setBdPackingFee(Float bdPackingFee) {
        this.bdPackingFee = bdPackingFee;
    }
}
