/*
 * Remark record for xUtils. setIsDelete takes a primitive but the column is a Boolean, so a row
 * that was never marked keeps null rather than false.
 */
package com.selrenia.domain.entity.bs;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Remark entry of one type; deleted entries are only flagged with isDelete.
 */
@Table(name = "Bs_Remark")
public class Bs_Remark {
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    @Column(name = "type")
    private int type;
    @Column(name = "isDelete")
    private Boolean isDelete;

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
