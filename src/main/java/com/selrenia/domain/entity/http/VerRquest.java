/*
 * Version-list item that is only written: setters fill id, ver and, when needed, code before the
 * list is sent, and code stays null when it is not set.
 */
package com.selrenia.domain.entity.http;

/**
 * One {id, ver[, code]} item of the version lists the downloads send: the server returns the rows
 * that are newer.
 */
public class VerRquest {
    private Long id;
    private Long ver;
    private String code;

    public void setId(Long id) {
        this.id = id;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
