/*
 * Holds one hourly row of the time-interval report. It keeps a label for the hour, running counts
 * and a total amount, and averages per order, per guest and per table stored as decimal strings.
 */
package com.selrenia.domain.entity.report;

import java.io.Serializable;

public class ReportTimeIntevalItem implements Serializable {

    /**
     * Label such as 12:00-13:00, set by setTimeInt or setTime.
     */
    String time;
    /**
     * Dishes counted across the hour's orders.
     */
    int num;
    /**
     * Sum of each order's factamount, or its amount when factamount is null.
     */
    String amount;
    /**
     * Number of orders in the hour.
     */
    int total;
    String avaordermount;//平均每单金额
    int pnum;//消费人数
    /**
     * Amount divided by pnum.
     */
    String avpamount;
    int tablenum;//台数
    /**
     * Amount divided by tablenum, the count of orders with a table.
     */
    String avtable;


   /**
    * Turns an hour from 0 to 23 into its label, so 9 becomes 09:00-10:00 and 23 becomes
    * 23:00-24:00; any other value leaves the current label unchanged.
    */
   public void setTimeInt(int timeInt) {
        switch (timeInt) {
            case 0:
                time = "00:00-01:00";
                break;
            case 1:
                time = "01:00-02:00";
                break;
            case 2:
                time = "02:00-03:00";
                break;
            case 3:
                time = "03:00-04:00";
                break;
            case 4:
                time = "04:00-05:00";
                break;
            case 5:
                time = "05:00-06:00";
                break;
            case 6:
                time = "06:00-07:00";
                break;
            case 7:
                time = "07:00-08:00";
                break;
            case 8:
                time = "08:00-09:00";
                break;
            case 9:
                time = "09:00-10:00";
                break;
            case 10:
                time = "10:00-11:00";
                break;
            case 11:
                time = "11:00-12:00";
                break;
            case 12:
                time = "12:00-13:00";
                break;
            case 13:
                time = "13:00-14:00";
                break;
            case 14:
                time = "14:00-15:00";
                break;
            case 15:
                time = "15:00-16:00";
                break;
            case 16:
                time = "16:00-17:00";
                break;
            case 17:
                time = "17:00-18:00";
                break;
            case 18:
                time = "18:00-19:00";
                break;
            case 19:
                time = "19:00-20:00";
                break;
            case 20:
                time = "20:00-21:00";
                break;
            case 21:
                time = "21:00-22:00";
                break;
            case 22:
                time = "22:00-23:00";
                break;
            case 23:
                time = "23:00-24:00";
                break;
        }
    }


    public String getTime() {
        return time;
    }

    /**
     * Sets the label directly, replacing any label set by setTimeInt.
     */
    public void setTime(String time) {
        this.time = time;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getAvaordermount() {
        return avaordermount;
    }

    public void setAvaordermount(String avaordermount) {
        this.avaordermount = avaordermount;
    }

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public String getAvpamount() {
        return avpamount;
    }

    public void setAvpamount(String avpamount) {
        this.avpamount = avpamount;
    }

    public int getTablenum() {
        return tablenum;
    }

    public void setTablenum(int tablenum) {
        this.tablenum = tablenum;
    }

    public String getAvtable() {
        return avtable;
    }

    public void setAvtable(String avtable) {
        this.avtable = avtable;
    }
}
