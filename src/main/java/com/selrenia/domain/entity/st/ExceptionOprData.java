/*
 * Plain holder for a count and three amounts kept as strings; each field is public and also has a
 * getter and setter, so callers may read or write either way with the same effect.
 */
package com.selrenia.domain.entity.st;

public class ExceptionOprData {
    public int Num;
    public String PreAmount;
    public String Amount;
    public String AllAmount;


    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getPreAmount() {
        return PreAmount;
    }

    public void setPreAmount(String preAmount) {
        PreAmount = preAmount;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getAllAmount() {
        return AllAmount;
    }

    public void setAllAmount(String allAmount) {
        AllAmount = allAmount;
    }
}
