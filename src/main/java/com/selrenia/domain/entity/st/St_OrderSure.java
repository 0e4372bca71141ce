/*
 * Pending-confirmation record that xUtils stores under an id set before saving, since autoGen is
 * off. state is a primitive int, so a new object starts at 0, the unhandled state, until setState
 * changes it.
 */
package com.selrenia.domain.entity.st;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Scan-to-order order waiting to be confirmed with sureOrder; state 0 = not yet handled. The id is
 * made by StOrderSureDao from the current millis.
 */
@Table(name = "St_OrderSure")
public class St_OrderSure {
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    @Column(name = "orderid")
    private Long orderid;
    @Column(name = "state")
    private int state;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderid() {
        return orderid;
    }

    public void setOrderid(Long orderid) {
        this.orderid = orderid;
    }

    public void setState(int state) {
        this.state = state;
    }
}
