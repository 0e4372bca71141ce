/*
 * Line handed to the report printer. packid is a Long, so it can be null, which the package report
 * reads as a component row. num defaults to 0 and amount stays text.
 */
package com.selrenia.domain.entity.report;

/**
 * One printed report line. In the package report a null packid marks a component row.
 */
public class ReportPrintEntity {
    private String name;
    private int num;
    private String amount;
    private Long packid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Long getPackid() {
        return packid;
    }

    public void setPackid(Long packid) {
        this.packid = packid;
    }
}
