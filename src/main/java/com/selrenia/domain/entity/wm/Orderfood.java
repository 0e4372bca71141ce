/*
 * Describes one line of a takeout order as a Serializable object holding the food's ids, name,
 * quantity, specs, attributes and prices. NewOrder keeps a list of these lines. No field is
 * validated, and prices are kept as strings.
 */
package com.selrenia.domain.entity.wm;

import java.io.Serializable;

public class Orderfood implements Serializable {

    private String attrs;
    /**
     * foodId and tp_foodId are separate identifiers, and neither is derived from the other here.
     */
    private String foodId;
    private String name;
    /**
     * foodNum is a boxed Integer and may be null. Multiplying it by a parsed price without a null
     * check throws.
     */
    private Integer foodNum;
    private String specs;
    /**
     * price and activityPrice are strings. Nothing here chooses between them or parses them.
     */
    private String price;
    private String activityPrice;

    private String tp_foodId;

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public Integer getFoodNum() {
        return foodNum;
    }

    public void setFoodNum(Integer foodNum) {
        this.foodNum = foodNum;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTp_foodId() {
        return tp_foodId;
    }

    public void setTp_foodId(String tp_foodId) {
        this.tp_foodId = tp_foodId;
    }
}
