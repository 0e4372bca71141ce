/*
 * Serialised by Gson through its fields, so the keys come out as mList and orderId exactly as
 * spelt here; orderId is 0 when never set.
 */
package com.example.lan.bean;

import java.util.List;

/**
 * The rows of one kitchen display update and the order they belong to, sent as Gson JSON.
 */
public class SendUdpListBean {
    private List<SendUDPBean> mList;
    private long orderId;

    public void setmList(List<SendUDPBean> mList) {
        this.mList = mList;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
