/*
 * Holds one log entry's title, content, time, log type, module type, user ID and level as plain
 * get/set fields. PushLog serialises an instance with Gson into the JSON body it uploads, so these
 * field names become the JSON keys.
 */
package com.selrenia.domain.common.log;

/**
 * 本地日志 请求实体参数
 */

public class MyLog {
    private String title;  //log标题
    private String content;  //内容
    /**
     * Boxed Long, unlike the int fields, so it stays null until set and Gson leaves it out of the
     * uploaded JSON; the int fields default to 0 and are always sent.
     */
    private Long rectime;  //log时间
    private int logtype;  //log类型
    private int moduletype;  //模块类型
    private Long userid; //用户ID
    private int levetype;  //log级别


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getRectime() {
        return rectime;
    }

    public void setRectime(Long rectime) {
        this.rectime = rectime;
    }

    public int getLogtype() {
        return logtype;
    }

    public void setLogtype(int logtype) {
        this.logtype = logtype;
    }

    public int getModuletype() {
        return moduletype;
    }

    public void setModuletype(int moduletype) {
        this.moduletype = moduletype;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public int getLevetype() {
        return levetype;
    }

    public void setLevetype(int levetype) {
        this.levetype = levetype;
    }
}
