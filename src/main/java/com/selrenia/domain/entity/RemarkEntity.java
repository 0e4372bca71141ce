/*
 * Plain holder of an order line's remark, with getters and setters for the checked remark list and
 * the free text; both start as null.
 */
package com.selrenia.domain.entity;

import java.util.List;

/**
 * Remark of an order line as JSON: the checked preset remarks and the free text.
 */
public class RemarkEntity {
    private List<String> check;
    private String other;

    public List<String> getCheck() {
        return check;
    }

    public void setCheck(List<String> check) {
        this.check = check;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
