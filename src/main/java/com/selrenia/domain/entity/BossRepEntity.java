/*
 * An answer object filled only through setters and read from outside the class; data is a string,
 * so structured results must already be encoded as text.
 */
package com.selrenia.domain.entity;

/**
 * Answer handed to the store web page's getandroiddata(): action names the request answered.
 */
public class BossRepEntity {
    private String action;
    private boolean success;
    private String message;
    private String data;

    public void setAction(String action) {
        this.action = action;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(String data) {
        this.data = data;
    }
}
