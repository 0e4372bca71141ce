/*
 * Plain holder for one row of SEND_CAST_ENTITY. SendCastEntityDao fills it through the
 * all-arguments constructor when loading, refreshes it through the setters, and reads it back
 * through the getters when binding statements. Each field maps one to one onto a column.
 */
package com.example.lan.bean;

import java.util.Date;

/**
 * One LAN message: its JSON payload (msgData), where the receiver answers (msgIp:msgPort), msgState
 * (0 data, 1 delete), when it was made, how it is sent (msgType: 1 multicast, 2 broadcast, 3
 * point-to-point) and the device type or message code it is for. Sent as Gson JSON; a multicast sent
 * with the resend flag is kept in SEND_CAST_ENTITY until acknowledged.
 */
public class SendCastEntity {
    /**
     * Null until the entity is inserted; SendCastEntityDao.updateKeyAfterInsert then sets it to
     * the new row id. While it is null, hasKey reports false.
     */
    private Long id;
    private String msgData;
    private String msgIp;
    /**
     * The int fields are NOT NULL columns, so a value that was never set is stored and read back
     * as 0.
     */
    private int msgPort;
    private int msgState;
    /**
     * Stored as milliseconds since the epoch in MSG_TIME; null is kept as SQL NULL.
     */
    private Date msgTime;
    private int msgType;
    private int machineType;

    /**
     * The argument order follows the ordinals in SendCastEntityDao.Properties, so readEntity can
     * pass cursor columns offset to offset + 7 straight through.
     */
    public SendCastEntity(Long id, String msgData, String msgIp, int msgPort, int msgState, Date msgTime,
                          int msgType, int machineType) {
        this.id = id;
        this.msgData = msgData;
        this.msgIp = msgIp;
        this.msgPort = msgPort;
        this.msgState = msgState;
        this.msgTime = msgTime;
        this.msgType = msgType;
        this.machineType = machineType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgData() {
        return msgData;
    }

    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }

    public String getMsgIp() {
        return msgIp;
    }

    public void setMsgIp(String msgIp) {
        this.msgIp = msgIp;
    }

    public int getMsgPort() {
        return msgPort;
    }

    public void setMsgPort(int msgPort) {
        this.msgPort = msgPort;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(Date msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }
}
