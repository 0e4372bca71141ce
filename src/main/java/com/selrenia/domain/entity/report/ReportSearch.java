/*
 * Report date filter. The two bounds are set independently, so one can be null while the other is
 * set, and clear resets both to unset.
 */
package com.selrenia.domain.entity.report;

import java.io.Serializable;

/**
 * Date range of a report, epoch ms; null means not chosen.
 */
public class ReportSearch implements Serializable {
    private Long fromDate;
    private Long toDate;

    public Long getFromDate() {
        return fromDate;
    }

    public void setFromDate(Long fromDate) {
        this.fromDate = fromDate;
    }

    public Long getToDate() {
        return toDate;
    }

    public void setToDate(Long toDate) {
        this.toDate = toDate;
    }

    public void clear() {
        fromDate = null;
        toDate = null;
    }
}
