/*
 * Persisted group record linking a dish through dishesId; xUtils stores it under the id it is
 * given, and the class declares no accessors.
 */
package com.selrenia.domain.entity.bs;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Package group of a set-meal dish; isFixed tells fixed groups from the ones the guest chooses.
 */
@Table(name = "Bs_DishesPackageDic")
public class Bs_DishesPackageDic {
    @Column(name = "ID", isId = true, autoGen = false)
    private Long id;
    @Column(name = "dishesId")
    private Long dishesId;
    @Column(name = "isFixed")
    private Boolean isFixed;
}
