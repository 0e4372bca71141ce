/*
 * Per-order result read from the server. Only id, status and ver have setters, so these are the
 * fields that can change after decoding. status is a primitive int, so a missing status reads as 0
 * and not as accepted.
 */
package com.selrenia.domain.entity.http;

/**
 * Server answer for one pushed or consumed order: id is the client's order id, code the server
 * order code, ver the new version; status 1 = accepted.
 */
public class Order_Report {
    private Long id;
    private int status;
    private String code;
    private Long ver;
    private String msg;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }

    public String getMsg() {
        return msg;
    }
}
