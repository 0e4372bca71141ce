/*
 * Describes one print job and is assembled through the nested Builder: callers chain the builder's
 * methods, then build() copies the builder's fields into a new instance through the private
 * constructor. The entity has only getters. Each getter substitutes an empty string, or a new
 * empty list, for an unset field, so formatting code never receives null from them. Building twice
 * from one Builder gives two entities that share the same list reference.
 */
package com.selrenia.domain.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetPrintEntity implements Serializable{
    private String printType;//打印类目+单据
    private String printPlace;//打印东西
    private String tableNum;//桌台号
    private String serialNumber;//流水号
    private String waiter;//服务员
    private String printTime;//打印时间
    private String peopleNum;//用餐人数
    private List<NetPrintContentListEntity> listEntities;

    public String getPrintType() {
        return printType == null ? "" : printType;
    }

    public String getPrintPlace() {
        return printPlace == null ? "" : printPlace;
    }

    public String getTableNum() {
        return tableNum == null ? "" : tableNum;
    }

    public String getSerialNumber() {
        return serialNumber == null ? "" : serialNumber;
    }

    public String getWaiter() {
        return waiter == null ? "" : waiter;
    }

    public String getPrintTime() {
        return printTime == null ? "" : printTime;
    }

    public List<NetPrintContentListEntity> getListEntities() {
        // For a null list, each call returns a fresh ArrayList, so items added to that returned
        // list are not kept in the entity.
        return listEntities == null ? new ArrayList<>() : listEntities;
    }

    public String getPeopleNum() {
        return peopleNum == null ? "" : peopleNum;
    }

    public static class Builder {
        private String printType;
        private String printPlace;
        private String tableNum;
        private String serialNumber;
        private String waiter;
        private String printTime;
        private String category;
        private String peopleNum;
        private List<NetPrintContentListEntity> listEntities;

        public Builder printType(String printType) {
            this.printType = printType;
            return this;
        }

        public Builder printPlace(String printPlace) {
            this.printPlace = printPlace;
            return this;
        }

        public Builder tableNum(String tableNum) {
            this.tableNum = tableNum;
            return this;
        }

        public Builder serialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder waiter(String waiter) {
            this.waiter = waiter;
            return this;
        }

        public Builder printTime(String printTime) {
            this.printTime = printTime;
            return this;
        }

        public Builder peopleNum(String peopleNum) {
            this.peopleNum = peopleNum;
            return this;
        }

        public Builder listEntities(List<NetPrintContentListEntity> listEntities) {
            this.listEntities = listEntities;
            return this;
        }

        /**
         * Each call creates a new entity from the builder's current values. The list is passed by
         * reference, not copied, so later changes to it appear in every entity built with it.
         */
        public NetPrintEntity build() {
            return new NetPrintEntity(this);
        }
    }

    /**
     * Private, so the Builder is the only way to create an instance; each field is copied one to
     * one, nulls included.
     */
    private NetPrintEntity(Builder builder) {
        printType = builder.printType;
        printPlace = builder.printPlace;
        tableNum = builder.tableNum;
        serialNumber = builder.serialNumber;
        waiter = builder.waiter;
        printTime = builder.printTime;
        peopleNum = builder.peopleNum;
        listEntities = builder.listEntities;
    }
}
