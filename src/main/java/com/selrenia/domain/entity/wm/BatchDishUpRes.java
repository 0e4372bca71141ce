/*
 * Upload reply from the takeaway centre; status reads as 0 when it is absent, and key may be null
 * on replies that do not carry it.
 */
package com.selrenia.domain.entity.wm;

/**
 * Reply of the takeaway centre's store and dish uploads; key identifies a batch upload whose
 * result is polled with food_upload_status.
 */
public class BatchDishUpRes {
    private int status;
    private String message;
    private String key;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getKey() {
        return key;
    }
}
