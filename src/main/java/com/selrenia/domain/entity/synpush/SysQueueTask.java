/*
 * Maps a row of the SysQueueTask table: one outbound sync task holding a prepared JSON payload,
 * who made it and when, and an int state for how sending has gone. tabletype and businesstype
 * store the int codes of the nested Tabletype and Businesstype enums. The ukey field is what
 * SynJob groups jobs by and what it passes to SynService for its per-key checks.
 */
package com.selrenia.domain.entity.synpush;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SysQueueTask")
public class SysQueueTask {
    /**
     * autoGen is false; the caller sets the id, which per the note matches the id of the business
     * row.
     */
    @Column(name = "id", isId = true,autoGen = false)
    private Long id;//跟业务表id一样

    @Column(name = "token")
    private Long token;

    @Column(name = "areaid")
    private Long areaid;

    @Column(name = "posid")
    private Long posid; //下单机ID

    /**
     * Stores the Tabletype.tabletype code, not the enum ordinal; the setter accepts any int.
     */
    @Column(name = "tabletype")
    private int tabletype;//表类型,  见 Tabletype

    /**
     * Stores the Businesstype.businesstype code; nothing here checks that the int matches a
     * constant.
     */
    @Column(name = "businesstype")
    private int businesstype;//业务类型, 见 Businesstype

    @Column(name = "voucherid")
    private Long  voucherid;

    @Column(name = "json") //存已经处理好的json
    private String json;

    @Column(name = "oprperson")
    private Long oprperson;//操作人

    @Column(name = "rectime")
    private Date rectime;//流水时间 时间戳

    @Column(name = "state")
    private int state;//0 :未处理  1：已成功  2:已经重发了  3：重发过还是失败

    @Column(name = "key")
    private String key;

    @Column(name = "code")
    private String code;

    /**
     * SynJob uses this value as its job group and as the key for SynService's error, removal and
     * run-map lookups, so tasks sharing a ukey are processed one at a time.
     */
    @Column(name = "ukey")
    private String ukey;

    public String getUkey() {
        return ukey;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }



    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getToken() {
        return token;
    }

    public void setToken(Long token) {
        this.token = token;
    }

    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
    }

    public Long getPosid() {
        return posid;
    }

    public void setPosid(Long posid) {
        this.posid = posid;
    }

    public int getTabletype() {
        return tabletype;
    }

    public void setTabletype(int tabletype) {
        this.tabletype = tabletype;
    }

    public int getBusinesstype() {
        return businesstype;
    }

    public void setBusinesstype(int businesstype) {
        this.businesstype = businesstype;
    }

    public Long getVoucherid() {
        return voucherid;
    }

    public void setVoucherid(Long voucherid) {
        this.voucherid = voucherid;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Long getOprperson() {
        return oprperson;
    }

    public void setOprperson(Long oprperson) {
        this.oprperson = oprperson;
    }

    public Date getRectime() {
        return rectime;
    }

    public void setRectime(Date rectime) {
        this.rectime = rectime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Codes are not contiguous: 1 to 5, then 50 for PFT, whose ordinal is 5. Turning a stored int
     * back into a constant must search the tabletype field, since values()[code] would be wrong.
     */
    public enum Tabletype {
        ORDER(1),//订单
        TABLE(2),//桌位

        MEMBER(3),//会员
        DISH(4),//菜品
        STORE(5),
        PFT(50); //门店定向传输

        Tabletype(int tabletype){
            this.tabletype=tabletype;
        }
        public int tabletype;
    }


    /**
     * Codes run 1 to 14, then 51 and 52; TICKET_DISH has ordinal 14 but code 51, so lookups must
     * match the businesstype field, not the position in values().
     */
    public enum Businesstype {
        CONSUME(1),//消费确认
        CONSUME_RE(2),//消费撤单
        PUSH_ORDER(3),//自己推单

        UNCONSUME(4),//反结消费
        REPAY(5),//还款
        PUSH_TABLE(6),//所有桌位

        MEMBER_ADD(7),//会员手机号注册
        RECHARGE(8),//充值确认
        UNRECHARGE(9),//充值撤单

        DISH_EST(10),//菜品估清
        DISH_EST2(11),//菜品取消沽清
        DISH_TEMP_SAVE(12),//菜品暂停销售
        DISH_SALF(13),//菜品起售
        DISH_UPDATE(14), //菜品数据变前端自己重新下载
        TICKET_DISH(51), //通用打印:订单
        TICKET_STORE(52); //通用涉及门店情况

        Businesstype(int businesstype) {
            this.businesstype = businesstype;
        }

        public int businesstype;
    }
}
