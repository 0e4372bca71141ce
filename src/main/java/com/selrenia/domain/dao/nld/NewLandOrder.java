/*
 * Maps rows of the xUtils table NewLandOrder through its annotations, with a database-generated id
 * and two text columns.
 */
package com.selrenia.domain.dao.nld;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Link from our trade number (tradeno) to the Newland order number (orderno) a payment got; a
 * refund needs the latter. One trade may have several rows.
 */
@Table(name = "NewLandOrder")
public class NewLandOrder {
    /**
     * autoGen lets the database assign the id when a row is saved.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private long id;
    @Column(name = "tradeno")
    private String tradeno;
    @Column(name = "orderno")
    private String orderno;

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
