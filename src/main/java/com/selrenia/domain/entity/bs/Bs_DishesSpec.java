/*
 * Persisted spec row that xUtils stores under the id it is given; it has no other fields and no
 * accessors.
 */
package com.selrenia.domain.entity.bs;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Spec row of a dish, delivered in ApiDishes.dishesSpec and stored as it comes.
 */
@Table(name = "Bs_DishesSpec")
public class Bs_DishesSpec {
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
}
