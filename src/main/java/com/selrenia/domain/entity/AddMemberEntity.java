/*
 * Holds the addMember reply; getStatus turns the int status into a success flag, so any other
 * value, including 0 for a missing field, reads as failure.
 */
package com.selrenia.domain.entity;

/**
 * Reply of addMember. status is the int the server sends (the same reply is also read as
 * CommonRspsParm); getStatus() tells success (1). id and ver come as text.
 */
public class AddMemberEntity {
    private int status;
    private String id;
    private String code;
    private String ver;

    public boolean getStatus() {
        return status == 1;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getVer() {
        return ver;
    }
}
