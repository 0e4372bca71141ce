/*
 * Carries the web page's QR request fields, read only through getters; nothing here checks them,
 * so each one may be null.
 */
package com.selrenia.domain.entity;

/**
 * QR code request from the store web page: value is encoded, name and word ("&" between lines)
 * are printed or drawn with it.
 */
public class BimpSaveEntity {
    private String name;
    private String value;
    private String word;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getWord() {
        return word;
    }
}
