/*
 * Category payload for the takeaway centre, built through setters. tpId is text, so a numeric POS
 * id is written as a string. weight is an int with a setter only, and foods holds the category's
 * Dish entries and stays null until it is set.
 */
package com.selrenia.domain.entity.wm;

import java.util.List;

/**
 * Dish category sent to the takeaway centre (food/batch_add): tpId is the POS category id, weight
 * its sort index, foods its dishes.
 */
public class ApiDish {
    private String tpId;
    private String name;
    private int weight;
    private List<Dish> foods;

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

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public List<Dish> getFoods() {
        return foods;
    }

    public void setFoods(List<Dish> foods) {
        this.foods = foods;
    }
}
