/*
 * Record of one upload, persisted by xUtils in the table SynUpload. It keeps the interface name,
 * target url, content, status mark, error log, failure count, time and person id. There are only
 * accessors: mark and failtimes start at 0 and isdelte starts false. id is the primary key and is
 * not generated, so the caller sets it before saving.
 */
package com.selrenia.domain.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SynUpload")
public class SynUpload {

    public enum Type{
        STORDER(1),TABLE(2);
        public int type;
        Type(int type){
            this.type = type;
        }
    }

    @Column(name = "id",isId = true, autoGen = false)
    private Long id;

    @Column(name = "interfacename")
    private String interfacename;
    /**
     * The meaning of each mark value is not defined in this class; it defaults to 0.
     */
    @Column(name = "mark")
    private int mark = 0;//标示状态
    @Column(name = "content")
    private String content;//上传的内容
    @Column(name = "errorlog")
    private String errorlog;//错误日志
    @Column(name = "url")
    private String url;
    @Column(name = "isdelte")
    private boolean isdelte = false;//是否可以删除
    /**
     * Starts at 0 and changes only through setFailtimes; nothing here increments it.
     */
    @Column(name = "failtimes")
    private int failtimes = 0;
    /**
     * Stored as a Long rather than a Date, so the time is a number whose unit the caller chooses.
     */
    @Column(name = "date")
    private Long date;//时间
    @Column(name = "personid")
    private Long personid;//员工ID

    public int getFailtimes() {
        return failtimes;
    }

    public void setFailtimes(int failtimes) {
        this.failtimes = failtimes;
    }

    public String getInterfacename() {
        return interfacename;
    }

    public void setInterfacename(String interfacename) {
        this.interfacename = interfacename;
    }

    public boolean isdelte() {
        return isdelte;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getErrorlog() {
        return errorlog;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public void setIsdelte(boolean isdelte) {
        this.isdelte = isdelte;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Long getPersonid() {
        return personid;
    }

    public void setPersonid(Long personid) {
        this.personid = personid;
    }
}
