/*
 * Describes one dish inside a package that may be swapped: the dish id, the ids it may be replaced
 * with, the package id, a default count, a name, a unit price, and two flags. It is a plain field
 * holder with no logic. Its fields are package-private, so classes in the same package can read
 * and write them without the accessors.
 */
package com.selrenia.domain.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PackReplaceEntity implements Serializable {
    Long dishesId;//替换的菜式id
    List<Long> replaceIdList;//可以替换的id-list
    Long dishesParentid;//套餐id
    int num;//默认必点数量
    /**
     * The accessors are getIsCheck/setIsCheck and getRep/setRep, so bean-style tools see these as
     * properties named isCheck and rep.
     */
    boolean isCheck;//是否删除
    boolean isRep = false;//套餐内替换
    int dic;
    String name;
    BigDecimal price;//单价

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public boolean getRep() {
        return isRep;
    }

    public void setRep(boolean rep) {
        isRep = rep;
    }

    public Long getDishesId() {
        return dishesId;
    }

    public void setDishesId(Long dishesId) {
        this.dishesId = dishesId;
    }

    public List<Long> getReplaceIdList() {
        return replaceIdList;
    }

    public void setReplaceIdList(List<Long> replaceIdList) {
        this.replaceIdList = replaceIdList;
    }

    public Long getDishesParentid() {
        return dishesParentid;
    }

    public void setDishesParentid(Long dishesParentid) {
        this.dishesParentid = dishesParentid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDic() {
        return dic;
    }

    public void setDic(int dic) {
        this.dic = dic;
    }
}
