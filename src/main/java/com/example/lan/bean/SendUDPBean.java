/*
 * Filled through its setters and read back through Gson's reflection over the private fields,
 * which is why almost no getters exist. Renaming, retyping or removing a field changes the JSON
 * that the receiving display gets.
 */
package com.example.lan.bean;

import java.util.Date;

/**
 * One dish row of a kitchen display (KDS) update, sent as Gson JSON; the field names are the JSON
 * keys.
 */
public class SendUDPBean {
    /**
     * The boxed Long fields may stay null, while the int fields always carry a value, 0 when never
     * set.
     */
    private Long id;
    private String dishesname;
    private String dishesStatus;
    private Long dishesid;
    private int num;
    private int retnum;
    private String specName;
    private String propertyjson;
    private String remark;
    private String table;
    private int type;
    private String unit;
    private int serialnumber;
    private Date orderTime;
    private Long posordercode;

    public void setId(Long id) {
        this.id = id;
    }

    public void setDishesname(String dishesname) {
        this.dishesname = dishesname;
    }

    /**
     * The only getter, so dishesStatus is the one field that can be read back from a bean other
     * than through Gson.
     */
    public String getDishesStatus() {
        return dishesStatus;
    }

    public void setDishesStatus(String dishesStatus) {
        this.dishesStatus = dishesStatus;
    }

    public void setDishesid(Long dishesid) {
        this.dishesid = dishesid;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRetnum(int retnum) {
        this.retnum = retnum;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setPropertyjson(String propertyjson) {
        this.propertyjson = propertyjson;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setSerialnumber(int serialnumber) {
        this.serialnumber = serialnumber;
    }

    public void setOrderTime(Date orderTime) {
        this.orderTime = orderTime;
    }

    public void setPosordercode(Long posordercode) {
        this.posordercode = posordercode;
    }
}
