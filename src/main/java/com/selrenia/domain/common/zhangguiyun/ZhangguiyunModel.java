/*
 * Carries the request fields for one call to the payment endpoint: callers fill the fields a task
 * needs, set task, then call createFsign. createFsign joins a task-specific subset of those fields
 * into a query-style string, appends the key and stores the MD5 of the result in fsign. The object
 * is then serialized whole by Gson, so every field name here is also a JSON key, and default Gson
 * leaves null fields out of the body. Changing a signed field after createFsign leaves fsign
 * stale, so signing must be the last step before serialization.
 */
package com.selrenia.domain.common.zhangguiyun;

import com.selrenia.domain.common.encryption.MD5Util;

public class ZhangguiyunModel {
    /**
     * Selects the signature layout in createFsign and is itself sent in the JSON body; only the
     * five codes handled there build a field string.
     */
    private String task; //001 扫码支付 002 查询 003 退款 004 扫码下单  005 撤单

    /**
     * Enters the signature only for task 004.
     */
    private String fpaytype;

    private String fzgyno;  //商户ZGY编号
    private String fmoney; //支付金额 单位元
    private String famount;//扣款金额


    private String fbarcode;//支付码

    /**
     * Part of the signature for every task code.
     */
    private String fno; //商户单号
    /**
     * Signed only for task 001; when it is set for another task it is still serialized but not
     * covered by fsign.
     */
    private String faccount;
    /**
     * Written by createFsign; holds the MD5 text of the signing string.
     */
    private String fsign;
    /**
     * ZhangguiyunPay never sets this field or those below it; while they are null, default Gson
     * leaves them out of the request body.
     */
    private String fid;
    private String feid;
    private String ftime;
    private String fname;
    private String fdid;
    private String fstate;
    private String fbuyer;
    private String fpayno;
    private String feuser;
    private String fctime;
    private String futime;
    private String fsubject;
    private String ftoken;
    private String appid;
    private String fmoneyfee;
    private String fresult;
    private String fmsg;
    private String fsid;
    private String fvid;
    private String ftid;
    private String fline;

    private String fopenid;
    private String openid;
    private String fapino;
    private String furl;
    private String front_url;

    /**
     * Field order in each string is fixed and must match what the server recomputes. Values are
     * concatenated raw, so a null field becomes the text null, and no URL encoding is applied.
     * Example for task 002 with fzgyno Z1, fno N1 and key K: the hashed text is
     * fzgyno=Z1&fno=N1&fkey=K.
     */
    public void createFsign(String key){
        // Stays empty for a task code that matches no case, so the hashed text then starts with
        // &fkey=.
        String str = "";
        try {
            // Switching on a null task throws NullPointerException, which the catch below logs;
            // the key is then never appended and the hash is taken over the empty string.
            switch (task){
                case "001"://扫码支付
                    str = "fzgyno="+this.getFzgyno()+"&fmoney="+this.getFmoney()+"&famount="+this.getFamount()+"&fbarcode="+this.getFbarcode()+"&fno="+this.getFno()+"&faccount="+this.getFaccount();
                    break;
                case "002"://查询
                    str = "fzgyno="+this.getFzgyno()+"&fno="+this.getFno();
                    break;
                case "003"://退款
                    str = "fzgyno="+this.getFzgyno()+"&fno="+this.getFno()+"&fmoney="+this.getFmoney();
                    break;
                case "004"://动态二维码支付
                    // Unlike 001, this layout signs fpaytype instead of fbarcode and faccount, and
                    // puts fno last.
                    str = "fzgyno="+this.getFzgyno()+"&fmoney="+this.getFmoney()+"&famount="+this.getFamount()+"&fpaytype="+this.getFpaytype()+"&fno="+this.getFno();
                    break;
                case "005":
                    // Same layout as 002; only the task code sent in the body tells the two apart.
                    str = "fzgyno="+this.getFzgyno()+"&fno="+this.getFno();
                    break;
            }
            // The key goes only into the hashed text and is never stored in a field, so it is not
            // serialized.
            str=str+"&fkey="+key;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs even when the switch threw, so fsign is always overwritten.
        String fsign =  MD5Util.getMD5(str);
        this.setFsign(fsign);
    }


    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getFpaytype() {
        return fpaytype;
    }

    public void setFpaytype(String fpaytype) {
        this.fpaytype = fpaytype;
    }

    public String getFzgyno() {
        return fzgyno;
    }

    public void setFzgyno(String fzgyno) {
        this.fzgyno = fzgyno;
    }

    public String getFmoney() {
        return fmoney;
    }

    public void setFmoney(String fmoney) {
        this.fmoney = fmoney;
    }

    public String getFamount() {
        return famount;
    }

    public void setFamount(String famount) {
        this.famount = famount;
    }

    public String getFbarcode() {
        return fbarcode;
    }

    public void setFbarcode(String fbarcode) {
        this.fbarcode = fbarcode;
    }

    public String getFno() {
        return fno;
    }

    public void setFno(String fno) {
        this.fno = fno;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFsign() {
        return fsign;
    }

    public void setFsign(String fsign) {
        this.fsign = fsign;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFeid() {
        return feid;
    }

    public void setFeid(String feid) {
        this.feid = feid;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFdid() {
        return fdid;
    }

    public void setFdid(String fdid) {
        this.fdid = fdid;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getFbuyer() {
        return fbuyer;
    }

    public void setFbuyer(String fbuyer) {
        this.fbuyer = fbuyer;
    }

    public String getFpayno() {
        return fpayno;
    }

    public void setFpayno(String fpayno) {
        this.fpayno = fpayno;
    }

    public String getFeuser() {
        return feuser;
    }

    public void setFeuser(String feuser) {
        this.feuser = feuser;
    }

    public String getFctime() {
        return fctime;
    }

    public void setFctime(String fctime) {
        this.fctime = fctime;
    }

    public String getFutime() {
        return futime;
    }

    public void setFutime(String futime) {
        this.futime = futime;
    }

    public String getFsubject() {
        return fsubject;
    }

    public void setFsubject(String fsubject) {
        this.fsubject = fsubject;
    }

    public String getFtoken() {
        return ftoken;
    }

    public void setFtoken(String ftoken) {
        this.ftoken = ftoken;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getFmoneyfee() {
        return fmoneyfee;
    }

    public void setFmoneyfee(String fmoneyfee) {
        this.fmoneyfee = fmoneyfee;
    }

    public String getFresult() {
        return fresult;
    }

    public void setFresult(String fresult) {
        this.fresult = fresult;
    }

    public String getFmsg() {
        return fmsg;
    }

    public void setFmsg(String fmsg) {
        this.fmsg = fmsg;
    }

    public String getFsid() {
        return fsid;
    }

    public void setFsid(String fsid) {
        this.fsid = fsid;
    }

    public String getFvid() {
        return fvid;
    }

    public void setFvid(String fvid) {
        this.fvid = fvid;
    }

    public String getFtid() {
        return ftid;
    }

    public void setFtid(String ftid) {
        this.ftid = ftid;
    }

    public String getFline() {
        return fline;
    }

    public void setFline(String fline) {
        this.fline = fline;
    }

    public String getFopenid() {
        return fopenid;
    }

    public void setFopenid(String fopenid) {
        this.fopenid = fopenid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getFapino() {
        return fapino;
    }

    public void setFapino(String fapino) {
        this.fapino = fapino;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public String getFront_url() {
        return front_url;
    }

    public void setFront_url(String front_url) {
        this.front_url = front_url;
    }
}
