/*
 * Holds four payment code strings and derives a new one from them. getNewCode reads the trailing
 * negative suffix of each, takes the smallest, and stores posOrderCode followed by that value
 * minus one in the slot selected by type.
 */
package com.selrenia.domain.entity;

public class PayCode {
    String ali1;
    String ali2;
    String wx1;
    String wx2;

    public enum Type{
        ALI1(1),ALI2(2),WX1(3),WX2(4);
        public int type;
        Type(int type) {
            this.type = type;
        }
    }

    public String getNewCode(String posOrderCode,int type){
        Integer ali1Int = 0;
        try {
            // substring from lastIndexOf("-") keeps the dash, so "P100-3" parses to -3. A null
            // field, one without a dash, or a non-numeric suffix throws, and the exception is
            // caught, so the value stays 0.
            ali1Int = Integer.parseInt(ali1.substring(ali1.lastIndexOf("-")));
        }catch (Exception e){}
        Integer ali2Int = 0;
        try {
            ali2Int = Integer.parseInt(ali2.substring(ali2.lastIndexOf("-")));
        }catch (Exception e){}
        Integer wx1Int = 0;
        try {
            wx1Int = Integer.parseInt(wx1.substring(wx1.lastIndexOf("-")));
        }catch (Exception e){}
        Integer wx2Int = 0;
        try {
            wx2Int = Integer.parseInt(wx2.substring(wx2.lastIndexOf("-")));
        }catch (Exception e){}
        // minInt starts at 0, so positive suffixes are ignored and the result is at most -1. For
        // example, suffixes -2 and -5 give a minimum of -5, so posOrderCode "P100" yields
        // "P100-6".
        int minInt = 0;
        if(ali1Int < minInt) minInt = ali1Int;
        if(ali2Int < minInt) minInt = ali2Int;
        if(wx1Int < minInt) minInt = wx1Int;
        if(wx2Int < minInt) minInt = wx2Int;

        String payCode = posOrderCode + String.valueOf(minInt-1);//返回备替换的
        // A type outside 1 to 4 stores nothing, but the new code is still returned.
        if(type == Type.ALI1.type){
            setAli1(payCode);
        }else if(type == Type.ALI2.type){
            setAli2(payCode);
        }else if(type == Type.WX1.type){
            setWx1(payCode);
        }else if(type == Type.WX2.type){
            setWx2(payCode);
        }
        return payCode;
    }

    public String getAli1() {
        return ali1;
    }

    public void setAli1(String ali1) {
        this.ali1 = ali1;
    }

    public String getAli2() {
        return ali2;
    }

    public void setAli2(String ali2) {
        this.ali2 = ali2;
    }

    public String getWx1() {
        return wx1;
    }

    public void setWx1(String wx1) {
        this.wx1 = wx1;
    }

    public String getWx2() {
        return wx2;
    }

    public void setWx2(String wx2) {
        this.wx2 = wx2;
    }
}
