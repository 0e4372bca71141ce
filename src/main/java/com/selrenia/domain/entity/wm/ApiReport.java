/*
 * Turnover reply; status is a primitive int, so a missing status reads as 0, and stats may be
 * null.
 */
package com.selrenia.domain.entity.wm;

import java.util.List;

/**
 * Reply of stats/turnover; status 1 = success.
 */
public class ApiReport {
    private int status;
    private List<WmReport> stats;

    public int getStatus() {
        return status;
    }

    public List<WmReport> getStats() {
        return stats;
    }
}
