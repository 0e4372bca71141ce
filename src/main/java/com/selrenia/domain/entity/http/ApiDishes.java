/*
 * Groups one dish with its spec, package and replace lists into a single object in the http
 * package. The fields are package-private with no initializers, so each list stays null until its
 * setter runs. The setters keep the caller's list object rather than a copy.
 */
package com.selrenia.domain.entity.http;

import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_DishesPackage;
import com.selrenia.domain.entity.bs.Bs_DishesReplace;
import com.selrenia.domain.entity.bs.Bs_DishesSpec;

import java.util.List;

public class ApiDishes {
    Bs_Dishes dishes;
    List<Bs_DishesSpec> dishesSpec;
    List<Bs_DishesPackage> dishesPackage;
    List<Bs_DishesReplace> dishesReplace;

    public Bs_Dishes getDishes() {
        return dishes;
    }

    public void setDishes(Bs_Dishes dishes) {
        this.dishes = dishes;
    }

    public List<Bs_DishesSpec> getDishesSpec() {
        return dishesSpec;
    }

    public void setDishesSpec(List<Bs_DishesSpec> dishesSpec) {
        this.dishesSpec = dishesSpec;
    }

    public List<Bs_DishesPackage> getDishesPackage() {
        return dishesPackage;
    }

    public void setDishesPackage(List<Bs_DishesPackage> dishesPackage) {
        this.dishesPackage = dishesPackage;
    }

    public List<Bs_DishesReplace> getDishesReplace() {
        return dishesReplace;
    }

    public void setDishesReplace(List<Bs_DishesReplace> dishesReplace) {
        this.dishesReplace = dishesReplace;
    }
}
