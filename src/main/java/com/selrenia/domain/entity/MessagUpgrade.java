/*
 * Carries the outcome of an upgrade check as an int code from the nested State enum plus a message
 * text. The state starts at ERROR's -1 until a caller sets it.
 */
package com.selrenia.domain.entity;

public class MessagUpgrade {

    public enum State {
        ERROR(-1),
        NO_UP(0),//无更新
        UP(1),//更新
        BUSY(2),//忙
        EX_CYCLE(3);//排除周期
        public int state;

        State(int state) {
            this.state = state;
        }
    }

    private int state = State.ERROR.state;// -1:状态异常；0：无更新；1：更新；2：繁忙；3：排除周期
    private String messg;//要返回的消息体
    public int getState() {
        return state;
    }
    /**
     * Accepts any int, not only the codes defined in State.
     */
    public void setState(int state) {
        this.state = state;
    }
    public String getMessg() {
        return messg;
    }
    public void setMessg(String messg) {
        this.messg = messg;
    }
}
