/*
 * Generic result holder pairing an int state code from State with a message and an arbitrary
 * payload object. The state starts at ERROR's 2, not NULL's -1.
 */
package com.selrenia.domain.entity;

import java.io.Serializable;

public class Messg implements Serializable {

    public enum State{
        NULL(-1),SUCCESS(1),ERROR(2),UNKNOEW(3);

        public int state;
        State(int state){
            this.state = state;
        }
    }

    int state = State.ERROR.state;// -1:状态异常；1：成功；2：失败

    String messg;//要返回的消息体
    /**
     * Typed as Object, so a reader must cast the payload to whatever type the sender stored.
     */
    Object object;

    public Object getObject() {
        return object;
    }
    public void setObject(Object object) {
        this.object = object;
    }
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getMessg() {
        return messg;
    }

    public void setMessg(String messg) {
        this.messg = messg;
    }
}
