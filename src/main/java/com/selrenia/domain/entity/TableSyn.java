/*
 * An xUtils table row keyed by the table's own id; isdelete defaults to false until setIsdelete
 * marks the row pushed.
 */
package com.selrenia.domain.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Table (Bs_Table id) waiting to be pushed by TablePushHttp; isdelete marks it pushed.
 */
@Table(name = "TableSyn")
public class TableSyn {
    /**
     * autoGen is false, so the database never generates this id; it is the table's id.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    @Column(name = "isdelete")
    private boolean isdelete;

    public Long getId() {
        return id;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }
}
