/*
 * Holds the start and end Calendars that the time dialog passes to its listener.
 */
package com.ralrevel.qposshangmi.viewutil.pickerdatetime.model;

import java.util.Calendar;

/**
 * The start and end time picked in a PickTimeDialog.
 */
public class VehicleTraceTime {

    /**
     * Only the references are final: the Calendars are kept exactly as passed, so a caller who
     * changes one later also changes this value.
     */
    private final Calendar startTime;
    private final Calendar endTime;

    public VehicleTraceTime(Calendar startTime, Calendar endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }
}
