/*
 * xUtils-mapped property value that keeps its price as text and turns it into a BigDecimal only
 * when asked, so the stored string is never rounded on the way in or out.
 */
package com.selrenia.domain.entity.bs;

import java.math.BigDecimal;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One property value of a Bs_DishesPropertyDic (dicId), with its extra price as a decimal string.
 */
@Table(name = "Bs_DishesProperty")
public class Bs_DishesProperty {
    @Column(name = "ID", isId = true, autoGen = false)
    private Long id;
    @Column(name = "dicId")
    private Long dicId;
    @Column(name = "name")
    private String name;
    @Column(name = "price")
    private String price;

    public Long getDicId() {
        return dicId;
    }

    /**
     * Returns null only when price is null; text that is not a number throws.
     */
    public BigDecimal getPriceToBig() {
        // For a price of "2.50" this gives 2.50 with scale 2, so the trailing zero is kept.
        return price == null ? null : new BigDecimal(price);
    }
}
