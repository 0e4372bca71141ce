/*
 * Holds the result of a status request. For each of three platforms it keeps one flag under the
 * platform's name and one open flag. It also carries a status code, a message and an image-refresh
 * flag. There are only fields and accessors, with no logic.
 */
package com.selrenia.domain.entity.wm;

public class StatusRes {

    /**
     * eleme, baidu and meituan are separate from the matching "IsOpen" flags. All six booleans
     * default to false, so an unset field reads the same as a negative answer.
     */
    private boolean eleme;
    private boolean baidu;
    private boolean meituan;

    private boolean elemeIsOpen;
    private boolean baiduIsOpen;
    private boolean meituanIsOpen;
    //status请求结果(0:正常,非0:不正常)
    private int status;
    /**
     * The boolean accessors use the "get" prefix and not "is", so any tool that maps these fields
     * by bean names sees them as getEleme and so on.
     */
    private boolean needUpdateImage;
    private String message;


    public boolean getNeedUpdateImage() {
        return needUpdateImage;
    }

    public void setNeedUpdateImage(boolean needUpdateImage) {
        this.needUpdateImage = needUpdateImage;
    }

    public boolean getEleme() {
        return eleme;
    }

    public void setEleme(boolean eleme) {
        this.eleme = eleme;
    }

    public boolean getBaidu() {
        return baidu;
    }

    public void setBaidu(boolean baidu) {
        this.baidu = baidu;
    }

    public boolean getMeituan() {
        return meituan;
    }

    public void setMeituan(boolean meituan) {
        this.meituan = meituan;
    }

    public boolean getElemeIsOpen() {
        return elemeIsOpen;
    }

    public void setElemeIsOpen(boolean elemeIsOpen) {
        this.elemeIsOpen = elemeIsOpen;
    }

    public boolean getBaiduIsOpen() {
        return baiduIsOpen;
    }

    public void setBaiduIsOpen(boolean baiduIsOpen) {
        this.baiduIsOpen = baiduIsOpen;
    }

    public boolean getMeituanIsOpen() {
        return meituanIsOpen;
    }

    public void setMeituanIsOpen(boolean meituanIsOpen) {
        this.meituanIsOpen = meituanIsOpen;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
