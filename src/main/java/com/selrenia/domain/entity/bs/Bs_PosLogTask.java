/*
 * Log-upload task that xUtils stores under its version. The two dates are primitive longs, so a
 * task that lacks them reads as 0 rather than null. Only getters exist, so the values are set by
 * whatever loads the row.
 */
package com.selrenia.domain.entity.bs;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Log upload task from getLogUploadTask: upload the log files dated startdate to enddate (epoch
 * ms). The task's version identifies it, so fetching the same task again replaces its row.
 */
@Table(name = "Bs_PosLogTask")
public class Bs_PosLogTask {
    @Column(name = "ver", isId = true, autoGen = false)
    private Long ver;
    @Column(name = "startdate")
    private long startdate;
    @Column(name = "enddate")
    private long enddate;

    public Long getVer() {
        return ver;
    }

    public long getStartdate() {
        return startdate;
    }

    public long getEnddate() {
        return enddate;
    }
}
