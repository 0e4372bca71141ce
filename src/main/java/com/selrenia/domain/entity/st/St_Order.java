/*
 * Persists one order row in the St_Order table through xUtils column annotations, keeping most
 * money values as strings passed through BigDecimalUtils with 2 and status values as int codes
 * from the nested enums. Plain accessors move the strings in and out, and the ToBig pairs convert
 * them to and from BigDecimal, turning unparsable text into null. dishFactAmount, sendFactAmount
 * and boxFactAmount split what the merchant keeps among dishes, delivery and boxes, with one
 * formula when sourcedetailtype is below 10 and another above it. getCollMoney and getCollFacMoney
 * sum the tender columns. Payment-code JSON and orderjson are parsed with Gson only when asked
 * for.
 */
package com.selrenia.domain.entity.st;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.utils.GsonUtil;
import com.selrenia.domain.entity.PayCode;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.service.mb.MbPersonBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "St_Order")
public class St_Order implements Serializable,Cloneable {

    @Column(name = "isSup")
    private boolean isSup;//是否推送服务端成功

    /**
     * Numbered differently from takeoutstate further down: here 0 is not accepted and 4 is
     * accepted, while there 0 is pending and 3 is the exception case. A value cannot be copied
     * from one field to the other unchanged.
     */
    @Column(name = "dispatchstatus")
    private int dispatchstatus;//1，配送中 2，配送完毕 3，异常配送 4已接单 0未接单

    @Column(name = "posindex")
    private long posindex;//序号（只用于显示，没有实际意义）

    private boolean loadhave;//加载是否完全 false 没加载完，true加载完了

    /**
     * Stored as a double, unlike most money fields here; setCommitamount passes it through
     * BigDecimalUtils.roundToDouble with 2 before storing it.
     */
    @Column(name = "commitamount")
    private double commitamount;//商家下单给美团外卖的预估金额（保留两位小数）

    /**
     * Added to the string sendfee by wmGetSendFee, so it feeds the zero test in sendFactAmount and
     * every takeaway split computed below.
     */
    @Column(name = "wmsendfee")
    private double wmsendfee;//外卖配送费(保留两位小数)

    /**
     * Kept as raw JSON; GetRenew parses it into OrderJsonData only when called, and returns null
     * while it is null or empty.
     */
    @Column(name = "orderjson")
    private String orderjson;//订单扩展字段包含：外卖地址坐标，到店自取信息

    @Column(name = "spperfect")
    private boolean spperfect;//桌台订单，是否上菜完毕

    @Column(name = "spcontinue")
    private boolean spcontinue;//桌台订单,是否同意加单

    /**
     * Holds a Zerotype code from 1 to 4. No method in this class reads it when computing amounts;
     * the rounding-off amount itself is kept in zeroamount.
     */
    @Column(name = "zerotype")
    private int zerotype;//抹零类型 1,分，2，角，3，元，4，不操作系统设置


    /**
     * Primitive long, so an order that was never given a store id reads back as 0 rather than
     * null.
     */
    @Column(name = "hoid")
    private long hoid;//云店id(同商家id)


    @Column(name = "spretreat")
    private boolean spretreat;//桌台订单,是否同意退单

    /**
     * For sourcedetailtype 10 and above this replaces dishesamount and factamount as the base of
     * dishFactAmount, sendFactAmount, boxFactAmount and getCommonFactAmount.
     */
    @Column(name = "wmincome")
    private String wmincome;//外卖商家实收


    /**
     * Boxed like payperson and posperson, so an unset id stays null instead of becoming 0.
     */
    @Column(name = "posid")
    private Long posid;// pos终端id

    @Column(name = "fullprice")
    private String fullprice;//满减

    @Column(name = "payperson")
    private Long payperson;//点单人，支付人员


    @Column(name = "posperson")
    private Long posperson;//pos终端人员


    /**
     * Package-private, unlike its neighbours, so classes in the same package can assign it without
     * setDate; it is a plain string and nothing here parses it.
     */
    @Column(name = "date")
    String date; //字符串时间



    /*第三方用户信息 */
    @Column(name = "sourcecode")
    private String sourcecode;//外卖单号

    @Column(name = "customer")
    private String customer;//顾客名称 目前只用于外卖 或者 到店自取

    /**
     * Starts false for every new order and is exposed both as isWithtable and as getWithtable,
     * which return the same field.
     */
    @Column(name = "withtable")
    private boolean withtable = false;//可人为修改


    @Column(name = "waiter")
    private Long waiter;//点单人,上传参数会用到该字段

    @Column(name = "serviceamount")
    private String serviceamount;//服务费金额


    @Column(name = "gifts")
    private String gifts;//赠品
    @Column(name = "invoicetitle")
    private String invoicetitle;//发票抬头，发票明细
    @Column(name = "invoicepayerid")
    private String invoicepayerid;//纳税人识别号


    /**
     * Defaults to NORMAL (1), so a new order is not an exception order until setExceptionstate
     * changes it.
     */
    @Column(name = "exceptionstate")
    private int exceptionstate = Exceptionstate.NORMAL.exceptionstate;//异常单状态(正常-1，异常-2,异常完成-3)

    /**
     * Defaults to the OFFICIAL code 1 of Alitype; wxtype below does the same with Wxtype, and
     * besttype uses a bare 1.
     */
    @Column(name = "alitype")
    private int alitype = Alitype.OFFICIAL.alitype;//支付宝官方，支付宝掌柜,1官方 2掌柜
    @Column(name = "wxtype")
    private int wxtype = Wxtype.OFFICIAL.wxtype; //微信官方，1官方 2掌柜,3新大陆，4百富通


    @Column(name = "bestqramount")
    private String bestqramount;//翼支付二维码支付总金额


    /**
     * Covers QR and card payments together, whereas bestqramount holds the QR part alone.
     */
    @Column(name = "bestamount")
    private String bestamount;//翼支付（包括二维码和刷卡）支付总金额
    @Column(name = "benift2amount")
    private String benift2amount;//优惠2 ，冗余字段。


    @Column(name = "wxamount")
    private String wxamount;//微信支付总金额
    @Column(name = "aliamount")
    private String aliamount;//支付宝支付总金额

   /**
    * A separate column from oheramount, which is declared near the end of the class. Each has its
    * own accessors, setting one leaves the other unchanged, and getCollMoney reads neither.
    */
   @Column(name = "otheramount")
    private String otheramount;//其他支付总金额,刷卡，ipad自带的刷卡，并不包括二维码


    public boolean isWithtable() {
        return withtable;
    }


    public String getBestamount() {
        return bestamount;
    }

    /**
     * Like every string amount setter in this class, it stores the result of
     * BigDecimalUtils.roundToString(value, 2) rather than the raw argument, so getBestamount
     * returns that processed form.
     */
    public void setBestamount(String bestamount) {
        this.bestamount = BigDecimalUtils.roundToString(bestamount, 2);
    }

    /**
     * Uses the same 1 to 4 numbering as the Alitype and Wxtype codes but has no enum of its own;
     * the default 1 matches their OFFICIAL value.
     */
    @Column(name = "besttype")
    private int besttype = 1;//1官方 2掌柜,3新大陆，4百富通

    public int getBesttype()
    {
        return besttype;
    }

    public void setBesttype(int besttype)
    {
        this.besttype = besttype;
    }

    public String getOtheramount() {
        return otheramount;
    }

    public void setOtheramount(String otheramount) {
        this.otheramount = BigDecimalUtils.roundToString(otheramount, 2);
    }

    public String getBestqramount() {
        return bestqramount;
    }

    public void setBestqramount(String bestqramount) {
        this.bestqramount = BigDecimalUtils.roundToString(bestqramount, 2);
    }

    public String getBenift2amount() {
        return benift2amount;
    }

    public void setBenift2amount(String benift2amount) {
        this.benift2amount = BigDecimalUtils.roundToString(benift2amount, 2);
    }

    public String getServiceamount() {
        return serviceamount;
    }

    public void setServiceamount(String serviceamount) {
        this.serviceamount = BigDecimalUtils.roundToString(serviceamount, 2);
    }

    /**
     * Numbered from 1, whereas the Type enum used by the type field starts dine-in at 0; the two
     * are separate columns, and neither is derived from the other.
     */
    @Column(name = "isbook")
    private int isbook;//1,普通订单。2，预定订单。3，打包订单，4，到店自取


    public int getIsbook() {
        return isbook;
    }

    public void setIsbook(int isbook) {
        this.isbook = isbook;
    }


    /**
     * Primitive int defaulting to 0, the pending code, until setTakeoutstate runs.
     */
    @Column(name = "takeoutstate")
    private int takeoutstate; //0-待接单;1-配送中;2-配送完成;3异常单

    public int getTakeoutstate() {
        return this.takeoutstate;
    }

    public void setTakeoutstate(int takeoutstate) {
        this.takeoutstate = takeoutstate;
    }

    /**
     * 催单次数
     */
    @Column(name = "remindercount")
    private int remindercount= 0;

    /**
     * remindercount starts at 0 and is only ever replaced whole by setRemindercount; nothing in
     * this class increments it.
     */
    public int getRemindercount() {
        return remindercount;
    }

    public void setRemindercount(int remindercount) {
        this.remindercount = remindercount;
    }


    /**
     * 催单回复
     */
    @Column(name = "reminderreplay")
    private boolean reminderreplay;

    public boolean isReminderreplay() {
        return reminderreplay;
    }

    public void setReminderreplay(boolean reminderreplay) {
        this.reminderreplay = reminderreplay;
    }

    /**
     * Held separately from retreatprice near the end of the class; both are stored through
     * roundToString with 2.
     */
    @Column(name = "refundprice")
    private String refundprice;//退款金额

    public String getRefundprice() {
        return refundprice;
    }

    public void setRefundprice(String refundprice) {
        this.refundprice = BigDecimalUtils.roundToString(refundprice, 2);
    }

    /**
     * 退款类型
     * 1部分退款，2全部退款
     */
    @Column(name = "refundtype")
    private int refundtype;
    /**
     * refundtype and refundstate are primitive ints, so an order without a refund reads 0, a value
     * outside the 1 and 2 documented for refundtype.
     */
    public int getRefundtype() {
        return refundtype;
    }

    public void setRefundtype(int refundtype) {
        this.refundtype = refundtype;
    }

    /**
     * 退款状态
     */
    @Column(name = "refundstate")
    private int refundstate;

    public int getRefundstate() {
        return refundstate;
    }

    public void setRefundstate(int refundstate) {
        this.refundstate = refundstate;
    }

    /**
     * 退款申请过期时间
     */
    @Column(name = "refundexpirestime")
    private Date refundexpirestime;

    /**
     * Returns the stored Date object itself, not a copy, so changing it from outside also changes
     * this order. The same holds for every Date getter and setter in the class.
     */
    public Date getRefundexpirestime() {
        return refundexpirestime;
    }

    public void setRefundexpirestime(Date refundexpirestime) {
        this.refundexpirestime = refundexpirestime;
    }

    /**
     * 票券返回的json包,用于订单结算，订单取消等时退款上传的参数
     */
    @Column(name = "ticketjson")
    private String ticketjson;

    /**
     * ticketjson and ticketcode are stored exactly as given, with no parsing or rounding.
     */
    public String getTicketjson() {
        return ticketjson;
    }

    public void setTicketjson(String ticketjson) {
        this.ticketjson = ticketjson;
    }

    /**
     * 票券返回的code，用于订单查询
     */
    @Column(name = "ticketcode")
    private String ticketcode;

    public String getTicketcode() {
        return ticketcode;
    }

    public void setTicketcode(String ticketcode) {
        this.ticketcode = ticketcode;
    }

    @Column(name = "ticketcardno")
    private String ticketcardno;

    public String getTicketcardno() {
        return ticketcardno;
    }

    public void setTicketcardno(String ticketcardno) {
        this.ticketcardno = ticketcardno;
    }

    @Column(name = "ticketcardamount")
    private String ticketcardamount;

    public String getTicketcardamount() {
        return ticketcardamount;
    }

    /**
     * Goes through roundToString with 2, unlike ticketcardno just above, which is kept raw.
     */
    public void setTicketcardamount(String ticketcardamount) {
        this.ticketcardamount = BigDecimalUtils.roundToString(ticketcardamount, 2);
    }

    /**
     * Primitive, so an unset value reads 0, a code that is not among the documented 1 and 2.
     */
    @Column(name = "oprstate")
    private int oprstate;//1,收银员。2，经理人

    public int getOprstate() {
        return oprstate;
    }

    public void setOprstate(int oprstate) {
        this.oprstate = oprstate;
    }

    public boolean isSup() {
        return isSup;
    }

    /**
     * Assigns the field named isSup; the parameter is called sup, so the two names do not clash.
     */
    public void setSup(boolean sup) {
        isSup = sup;
    }

    public int getDispatchstatus() {
        return dispatchstatus;
    }

    public void setDispatchstatus(int dispatchstatus) {
        this.dispatchstatus = dispatchstatus;
    }

    public long getPosindex() {
        return posindex;
    }

    public void setPosindex(long posindex) {
        this.posindex = posindex;
    }

    public boolean isLoadhave() {
        return loadhave;
    }

    public double getCommitamount() {
        return commitamount;
    }

    /**
     * Rounds through roundToDouble rather than roundToString because the field is a double;
     * setWmsendfee below handles wmsendfee the same way.
     */
    public void setCommitamount(double commitamount) {
        this.commitamount = BigDecimalUtils.roundToDouble(commitamount, 2);
    }

    public double getWmsendfee() {
        return wmsendfee;
    }

    public void setWmsendfee(double wmsendfee) {
        this.wmsendfee= BigDecimalUtils.roundToDouble(wmsendfee, 2);
    }



    public String getOrderjson() {
        return orderjson;
    }

    /**
     * Stored untouched; its content is parsed only later, by GetRenew.
     */
    public void setOrderjson(String orderjson) {
        this.orderjson = orderjson;
    }

    public boolean isSpperfect() {
        return spperfect;
    }

    public void setSpperfect(boolean spperfect) {
        this.spperfect = spperfect;
    }

    public boolean isSpcontinue() {
        return spcontinue;
    }

    public void setSpcontinue(boolean spcontinue) {
        this.spcontinue = spcontinue;
    }


   /**
    * Codes for the zerotype column: SENT 1, DIME 2, DOLLAR 3 and NOZEOR 4. Callers compare
    * getZerotype() with the public zerotype field of a constant.
    */
   public    enum Zerotype{
       SENT(1),
       DIME(2),
       DOLLAR(3),
       NOZEOR(4),

        ;

        private Zerotype(int zerotype){
           this.zerotype = zerotype;
       }

       public int zerotype;
    }
    /**
     * Returns the raw int, not a Zerotype, so any int passed to setZerotype comes back unchanged,
     * even one that matches no constant.
     */
    public int getZerotype() {
        return zerotype;
    }

    public void setZerotype(int zerotype) {
        this.zerotype = zerotype;
    }

    public long getHoid() {
        return hoid;
    }

    public void setHoid(long hoid) {
        this.hoid = hoid;
    }


    public boolean isSpretreat() {
        return spretreat;
    }

    public void setSpretreat(boolean spretreat) {
        this.spretreat = spretreat;
    }


    public String getWmincome() {
        return wmincome;
    }

    public void setWmincome(String wmincome) {
        this.wmincome = BigDecimalUtils.roundToString(wmincome, 2);
    }

    public Long getPosid() {
        return posid;
    }

    public void setPosid(Long posid) {
        this.posid = posid;
    }

    public String getFullprice() {
        return fullprice;
    }

    public void setFullprice(String fullprice) {
        this.fullprice = BigDecimalUtils.roundToString(fullprice, 2);
    }






    public Long getPayperson() {
        return payperson;
    }

    public void setPayperson(Long payperson) {
        this.payperson = payperson;
    }

    public Long getPosperson() {
        return posperson;
    }

    public void setPosperson(Long posperson) {
        this.posperson = posperson;
    }


    /**
     *菜品的最终实际拿到的钱
     * */
    public String dishFactAmount()
    {
        String disAmount = null;
        // Codes below 10 (ALL through WX_OTHER) take the dine-in formula: dishes minus benefit and
        // zeroamount, e.g. 100 - (10 + 0.5) = 89.5. Codes 11 to 14 take wmincome minus the
        // combined send fee and box fee, e.g. 30 - ((3 + 5) + 2) = 20; zeroamount is ignored
        // there.
        if(sourcedetailtype < 10)//堂食
        {
            //菜品商家实收=菜品金额-(优惠金额+抹零金额)
            disAmount = BigDecimalUtils.sub(dishesamount, BigDecimalUtils.add(benefitamount, zeroamount)).toString();
        }
        else//外卖
        {
            //菜品商家实收=外卖商家实收 - 配送费 - 餐盒费
            disAmount = BigDecimalUtils.sub(wmincome,BigDecimalUtils.add(wmGetSendFee(),boxamount)).toString();
        }

        // A negative result, e.g. a benefit of 120 against dishes of 100, is clamped to "0" before
        // the final roundToString, so callers never get a negative dish share.
        if(BigDecimalUtils.roundToDouble(disAmount,2)<0)
            disAmount = "0";
        return BigDecimalUtils.roundToString(disAmount,2);
    }

    /**
     *配送费合计（送餐费+外卖配送费）
     * */
    public String wmGetSendFee()
    {
        // Sums the string sendfee with the double wmsendfee, with 2 as the last argument; sendfee
        // 3 plus wmsendfee 5 gives 8. The takeaway branches and the zero test in sendFactAmount
        // all use this combined figure.
        return BigDecimalUtils.add(sendfee,wmsendfee,2).toString();
    }


    /**
     *配送费的最终实际得到的钱
     * */
    public String sendFactAmount()
    {
        // Returns the part of the delivery fee the merchant keeps, as a string. When the combined
        // fee rounds to 0, the answer is "0" at once and neither branch below runs.
        String sendAmount = null;

        if(BigDecimalUtils.roundToDouble(wmGetSendFee() , 2)==0)
        {
            sendAmount = "0";
        }
        else
        {
            // Dine-in: any benefit beyond dishes plus boxes comes off sendfee. With sendfee 8,
            // benefit 30, dishes 20 and box 5, the excess is 5, leaving 3; with benefit 10 the
            // excess is negative and the full 8 is kept. This branch reads sendfee alone, while
            // the zero test above used sendfee plus wmsendfee.
            if(sourcedetailtype < 10)//堂食
            {
                if(BigDecimalUtils.sub(benefitamount,BigDecimalUtils.add(dishesamount,boxamount)).doubleValue() < 0)
                {
                    //优惠减去（商品金额+餐盒费） 为负数，则配送费实收=配送费
                    sendAmount = sendfee;
                }
                else
                {
                    sendAmount = BigDecimalUtils.sub(sendfee,BigDecimalUtils.sub(benefitamount,BigDecimalUtils.add(dishesamount,boxamount))).toString();
                }
            }
            else//外卖
            {
                // Takeaway: the merchant keeps the whole combined fee only when wmincome strictly
                // exceeds it. With wmincome 30 and fees of 8 that gives 8, while wmincome 6 gives
                // 6, the income itself.
                if(BigDecimalUtils.roundToDouble(wmincome,2)>BigDecimalUtils.roundToDouble(wmGetSendFee(),2))//商家实收>配送费
                {
                    sendAmount = wmGetSendFee();
                }
                else
                {
                    //配送费商家收益=外卖商家实收
                    sendAmount = wmincome;
                }
            }

            // A zero or negative result, e.g. sendfee 8 against a benefit excess of 10, becomes
            // "0"; any positive value is passed through roundToString with 2.
            if(BigDecimalUtils.roundToDouble(sendAmount,2)<=0)
            {
                sendAmount="0";
            }
            else
            {
                sendAmount =BigDecimalUtils.roundToString(sendAmount,2);
            }
        }

        return sendAmount;
    }


    /**
     *餐盒费的最终实际拿到的钱
     * */
    public String boxFactAmount()
    {
        // Mirrors sendFactAmount for the box fee: a box fee that rounds to 0 returns "0" at once.
        String boxAmount = null;
        if(BigDecimalUtils.roundToDouble(boxamount , 2)==0){
            boxAmount = "0";
        }else{
            // Dine-in: while benefit is below dishes, the box fee is kept whole; otherwise the
            // surplus benefit comes off it, e.g. box 5, benefit 22 and dishes 20 give 5 - 2 = 3.
            // Unlike sendFactAmount, the surplus here is measured against dishes alone, not dishes
            // plus boxes.
            if(sourcedetailtype < 10)//堂食
            {
                //优惠金额<菜品金额
                if(BigDecimalUtils.roundToDouble(benefitamount,2) < BigDecimalUtils.roundToDouble(dishesamount,2))
                {
                    //餐盒费实收=餐盒费
                    boxAmount = boxamount;
                }
                else
                {
                    //餐盒费实收=餐盒费-(优惠金额-商品金额)
                    boxAmount = BigDecimalUtils.sub(boxamount,BigDecimalUtils.sub(benefitamount,dishesamount).doubleValue()).toString();
                }
            }
            else //外卖
            {
                // Takeaway: whatever is left of wmincome after the combined send fee goes to
                // boxes, capped at boxamount. wmincome 30 with fees of 8 and box 5 keeps 5, while
                // wmincome 10 keeps 10 - 8 = 2.
                if(BigDecimalUtils.sub(wmincome,wmGetSendFee()).doubleValue()> BigDecimalUtils.roundToDouble(boxamount,2))//商家实收-配送费>餐盒费
                {
                    //餐盒费商家收益=餐盒费
                    boxAmount = boxamount;
                }
                else
                {
                    //餐盒费商家收益=外卖商家实收-配送费
                    boxAmount = BigDecimalUtils.sub(wmincome,wmGetSendFee()).toString();
                }
            }

            // Zero or negative leftovers, e.g. wmincome 6 against fees of 8, become "0".
            if(BigDecimalUtils.roundToDouble(boxAmount,2)<=0)
            {
                boxAmount="0";
            }
            else
            {
                boxAmount = BigDecimalUtils.roundToString(boxAmount,2);
            }
        }
        return boxAmount;
    }

    /**
     * 支付码信息，解析失败时返回空对象
     */
    public PayCode getPayCode() {
        // Parses getPaycodejson(), which lowercases the stored text first, so keys and values
        // reach Gson in lower case. Gson returns null for null JSON and for the text "null";
        // either case, or any exception while parsing, yields a fresh empty PayCode, so callers
        // never get null.
        PayCode payCode;
        try {
            payCode = new Gson().fromJson(getPaycodejson(), new TypeToken<PayCode>() {}.getType());
            if (payCode == null) {
                payCode = new PayCode();
            }
        } catch (Exception e) {
            payCode = new PayCode();
        }
        return payCode;
    }

    /**
     * Serializes with Gson; a null argument is written as the text "null", which getPayCode later
     * turns back into an empty PayCode. On any exception the stored JSON is cleared to null.
     */
    public void setPayCode(PayCode payCode) {
        try {
            setPaycodejson(new Gson().toJson(payCode));
        } catch (Exception e) {
            paycodejson = null;
        }
    }

    /**
     * 收款合计，有现金时加上charge
     */
    public BigDecimal getCollMoney() {
        // Adds online, card and cash tenders. A missing or unparsable cash amount counts as 0,
        // while the online and card values are passed on exactly as their ToBig getters return
        // them, null included.
        BigDecimal onlineBg = getOnlineamountToBig();
        BigDecimal cardBg = getCardamountToBig();
        BigDecimal cashBg = getCashamountToBig();
        if (cashBg == null) {
            cashBg = new BigDecimal("0");
        }
        BigDecimal chargeBg = getChargeToBig();
        // Logs every call at error level under the order_log tag, whatever the amounts are.
        Log.e("order_log", "金额CollMoney:onlineBg=" + onlineBg + "    cardBg=" + cardBg + "   cashBg=" + cashBg
                + "   chargeBg=" + chargeBg);
        // charge is added only when cash is positive: online 20, card 0, cash 100 and charge 5
        // give 125, while with cash 0 the charge is left out and the total is 20.
        if (cashBg.doubleValue() <= 0) {
            return BigDecimalUtils.add(onlineBg, BigDecimalUtils.add(cardBg, cashBg), 2);
        }
        return BigDecimalUtils.add(onlineBg, BigDecimalUtils.add(cardBg, BigDecimalUtils.add(cashBg, chargeBg)), 2);
    }

    /**
     * Same sum as getCollMoney but never adds charge and does not default cash to 0, so a null
     * cash value is handed to BigDecimalUtils.add as null. Online 20, card 0 and cash 100 give
     * 120.
     */
    public BigDecimal getCollFacMoney() {
        BigDecimal onlineBg = getOnlineamountToBig();
        BigDecimal cardBg = getCardamountToBig();
        BigDecimal cashBg = getCashamountToBig();
        Log.e("order_log", "金额CollFacMoney:onlineBg=" + onlineBg + "   cardBg=" + cardBg + "   cashBg=" + cashBg);
        return BigDecimalUtils.add(onlineBg, BigDecimalUtils.add(cardBg, cashBg), 2);
    }

    /**
     * 是否是支付单
     */
    public boolean isCheckout() {
        // True only when state is NOTORDER (6), HAVEORDER (4) or END (5) and paystate is CHECKOUT
        // (2). Any other combination, such as CANCEL with paystate 2 or END with PART_CHECKOUT,
        // gives false.
        if( ( (state == State.NOTORDER.state) || (state == State.HAVEORDER.state) || (state == State.END.state))
                && paystate == PayState.CHECKOUT.payState)
        {
            return true;
        }

        return false;
    }


    /**
     * alldiscount and muldiscount are stored raw by their setters, while allremoveprice,
     * alldiscountamount and mulremoveprice go through roundToString with 2.
     */
    @Column(name = "alldiscount")
    private String alldiscount;//整单打折折扣
    @Column(name = "allremoveprice")
    private String allremoveprice;//整单抹零
    @Column(name = "alldiscountamount")
    private String alldiscountamount;//整单打折临时折扣
    @Column(name = "muldiscount")
    private String muldiscount;//多单折扣
    @Column(name = "mulremoveprice")
    private String mulremoveprice;//多单抹零


    public String getAlldiscount() {
        return alldiscount;
    }

    public void setAlldiscount(String alldiscount) {
        this.alldiscount = alldiscount;
    }

    public String getAllremoveprice() {
        return allremoveprice;
    }

    public void setAllremoveprice(String allremoveprice) {
        this.allremoveprice = BigDecimalUtils.roundToString(allremoveprice, 2);
    }

    public String getAlldiscountamount() {
        return alldiscountamount;
    }

    public void setAlldiscountamount(String alldiscountamount) {
        this.alldiscountamount = BigDecimalUtils.roundToString(alldiscountamount, 2);
    }

    public String getMuldiscount() {
        return muldiscount;
    }

    public void setMuldiscount(String muldiscount) {
        this.muldiscount = muldiscount;
    }

    public String getMulremoveprice() {
        return mulremoveprice;
    }

    public void setMulremoveprice(String mulremoveprice) {
        this.mulremoveprice = BigDecimalUtils.roundToString(mulremoveprice, 2);
    }

    /**
     * 服务费
     */
    @Column(name = "covercharge")
    private String covercharge;


    /**
     * covercharge and serviceamount are separate columns, each with its own setter; no method in
     * this class adds them together.
     */
    public String getCovercharge() {
        return covercharge;
    }

    public void setCovercharge(String covercharge) {
        this.covercharge = BigDecimalUtils.roundToString(covercharge, 2);
    }

    /**
     * 附加费
     */
    @Column(name = "extracharge")
    private String extracharge;

    public String getExtracharge() {
        return extracharge;
    }

    public void setExtracharge(String extracharge) {
        this.extracharge = BigDecimalUtils.roundToString(extracharge, 2);
    }

    /**
     * 附加费json串
     */
    @Column(name = "extrachargejson")
    private String extrachargejson;

    /**
     * Stored raw next to the extracharge amount; nothing here checks that the two agree.
     */
    public String getExtrachargejson() {
        return extrachargejson;
    }

    public void setExtrachargejson(String extrachargejson) {
        this.extrachargejson = extrachargejson;
    }

    /**
     * 座位费
     */
    @Column(name = "seatfee")
    private String seatfee;

    public String getSeatfee() {
        return seatfee;
    }

    public void setSeatfee(String seatfee) {
        this.seatfee = BigDecimalUtils.roundToString(seatfee, 2);
    }

    /**
     * Returns the same field as isLoadhave.
     */
    public boolean getLoadhave() {
        return loadhave;
    }

    public void setLoadhave(boolean loadhave) {
        this.loadhave = loadhave;
    }

    /**
     * Primitive int, so a reservation that has not been reviewed reads 0 from the start.
     */
    @Column(name = "applystate")
    private int applystate;//预定订单的状态 0未审核，1，审核通过，2审核失败

    public int getApplystate() {
        return applystate;
    }

    public void setApplystate(int applystate) {
        this.applystate = applystate;
    }

    @Column(name = "outsidefee")
    private String outsidefee;//外送费用

    public String getOutsidefee() {
        return outsidefee;
    }

    public void setOutsidefee(String outsidefee) {
        this.outsidefee = BigDecimalUtils.roundToString(outsidefee, 2);
    }

    /**
     * Unlike the String setter, a NullPointerException from roundToString is caught and the field
     * becomes null; other exceptions still propagate. The ToBig setters further down follow the
     * same pattern.
     */
    public void setOutsidefeeBig(BigDecimal outsidefee) {
        try{
            this.outsidefee = BigDecimalUtils.roundToString(outsidefee, 2);
        }catch (NullPointerException e){
            this.outsidefee = null;
        }
    }

    /**
     * new BigDecimal throws NullPointerException for null and NumberFormatException for text such
     * as "" or "abc"; both are swallowed and null is returned, so callers must check for null.
     * Every other ToBig getter behaves the same except getAmountToBig.
     */
    public BigDecimal getOutsidefeeToBig() {
        BigDecimal bigDecimal = null;
        try{
            bigDecimal = new BigDecimal(outsidefee);
        }catch (Exception e){}
        return bigDecimal;
    }

    public Long getWaiter() {
        return waiter;
    }

    public void setWaiter(Long waiter) {
        this.waiter = waiter;
    }

    /**
     * 赠品
     */
    public String getGifts() {
        return gifts;
    }

    public void setGifts(String gifts) {
        this.gifts = gifts;
    }

    public String getInvoicetitle() {
        return invoicetitle;
    }

    public void setInvoicetitle(String invoicetitle) {
        this.invoicetitle = invoicetitle;
    }

    public String getInvoicepayerid() {
        return invoicepayerid;
    }

    public void setInvoicepayerid(String invoicepayerid) {
        this.invoicepayerid = invoicepayerid;
    }

    /**
     * 异常订单类型
     */
    public enum Exceptionstate {
        /**
         * Codes for exceptionstate; the field starts at NORMAL, and EXCE and EXCE_OK are set only
         * through setExceptionstate.
         */
        NORMAL(1),
        EXCE(2),//未处理异常
        EXCE_OK(3),//处理异常
        ;
        public int exceptionstate;
        Exceptionstate(int exceptionstate) {
            this.exceptionstate = exceptionstate;
        }
    }
    public int getExceptionstate()
    {
        return exceptionstate;
    }

    public void setExceptionstate(int exceptionstate)
    {
        this.exceptionstate = exceptionstate;
    }

    /**
     * 支付宝
     */
    public enum Alitype{
        /**
         * Codes 1 to 4 for alitype; Wxtype below defines the same four codes for wxtype.
         */
        OFFICIAL(1),
        ZHANGGUI(2),
        NEWLAND(3),
        BESTPAY(4),
        ;
        public int alitype;
        Alitype(int alitype)
        {
            this.alitype = alitype;
        }
    };

    public int getAlitype()
    {
        return alitype;
    }

    public void setAlitype(int alitype)
    {
        this.alitype = alitype;
    }

    /**
     * 微信
     */
    public enum Wxtype{
        OFFICIAL(1),
        ZHANGGUI(2),
        NEWLAND(3),
        BESTPAY(4),
        ;
        public int wxtype;
        Wxtype(int wxtype)
        {
            this.wxtype = wxtype;
        }
    };

    public int getWxtype() {
        return wxtype;
    }

    public void setWxtype(int wxtype) {
        this.wxtype = wxtype;
    }

    /**
     * Reads bankamount, which is declared near the end of the class; null or unparsable text gives
     * null.
     */
    public BigDecimal getBankamountToBig() {
        BigDecimal bigDecimal = null;
        try{
            bigDecimal = new BigDecimal(bankamount);
        }catch (Exception e){}
        return bigDecimal;
    }

    @Column(name = "income")
    private String income;

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = BigDecimalUtils.roundToString(income, 2);
    }

    public void setIncomeToBig(BigDecimal income){
        try{
            this.income = BigDecimalUtils.roundToString(income, 2);
        }catch (NullPointerException e){
            this.income = null;
        }
    }

    /**
     * Returns null when income is unset or unparsable, so it cannot be used in arithmetic without
     * a check.
     */
    public BigDecimal getIncomeToBig(){
        BigDecimal bigDecimal = null;
        try{
            bigDecimal = new BigDecimal(income);
        }catch (Exception e){}
        return bigDecimal;
    }

    /**
     * Stored as a single raw string; nothing here splits or parses it.
     */
    @Column(name = "longlati")
    private String longlati;//经纬度

    public String getLonglati() {
        return longlati;
    }

    public void setLonglati(String longlati) {
        this.longlati = longlati;
    }

    @Column(name = "outsidebenefit")
    private String outsidebenefit;//外送费用优惠

    public String getOutsidebenefit() {
        return outsidebenefit;
    }

    public void setOutsidebenefit(String outsidebenefit) {
        this.outsidebenefit = BigDecimalUtils.roundToString(outsidebenefit, 2);
    }

    public void setOutsidebenefitToBig(BigDecimal outsidebenefit) {
        try{
            this.outsidebenefit = BigDecimalUtils.roundToString(outsidebenefit, 2);
        }catch (NullPointerException e){
            this.outsidebenefit = null;
        }
    }

    public BigDecimal getOutsidebenefitToBig() {
        BigDecimal bigDecimal = null;
        try{
            bigDecimal = new BigDecimal(outsidebenefit);
        }catch (Exception e){}
        return bigDecimal;
    }

    public void setBankamountToBig(BigDecimal bankamount) {
        try{
            this.bankamount = BigDecimalUtils.roundToString(bankamount, 2);
        }catch (NullPointerException e){
            this.bankamount = null;
        }
    }

    @Column(name = "bankcode")
    private String bankcode;

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    /**
     * setDeduct near the end stores the string form through roundToString with 2, just as
     * setDeductToBig does for a BigDecimal.
     */
    @Column(name = "deduct")
    private String deduct;

    public BigDecimal getDeductToBig(){
        BigDecimal bigDecimal = null;
        try{
            bigDecimal = new BigDecimal(deduct);
        }catch (Exception e){}
        return bigDecimal;
    }

    public void setDeductToBig(BigDecimal deduct){
        try{
            this.deduct = BigDecimalUtils.roundToString(deduct, 2);
        }catch (NullPointerException e){
            this.deduct = null;
        }
    }

    /**
     * Holds the QR part of the wx tender, while wxamount holds the total.
     */
    @Column(name = "wxqramount")
    private String wxqramount;//微信二维码支付总金额

    public BigDecimal getWxqramountToBig(){
        BigDecimal bigDecimal = null;
        try{
            bigDecimal = new BigDecimal(wxqramount);
        }catch (Exception e){}
        return bigDecimal;
    }

    public void setWxqramountToBig(BigDecimal wxqramount){
        try{
            this.wxqramount = BigDecimalUtils.roundToString(wxqramount, 2);
        }catch (NullPointerException e){
            this.wxqramount = null;
        }
    }

    @Column(name = "aliqramount")
    private String aliqramount;//支付宝二维码支付总金额

    public BigDecimal getAliqramountToBig(){
        BigDecimal bigDecimal = null;
        try{
            bigDecimal = new BigDecimal(aliqramount);
        }catch (Exception e){}
        return bigDecimal;
    }

    public void setAliqramountToBig(BigDecimal aliqramount){
        try {
            this.aliqramount = BigDecimalUtils.roundToString(aliqramount, 2);
        }catch(NullPointerException e){
            this.aliqramount = null;
        }
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * Returns the same field as isWithtable.
     */
    public boolean getWithtable() {
        return withtable;
    }

    public void setWithtable(boolean withtable) {
        this.withtable = withtable;
    }

    /**
     * 全局唯一码（即存到数据库的ID）
     */
    @Column(autoGen = false, isId = true, name = "id")
    private Long id;

    /**
     * 到店时间
     */
    @Column(name = "rectime")
    private Date rectime;

    /**
     * Hands back the stored Date itself, like the other Date getters.
     */
    public Date getRectime() {
        return rectime;
    }

    public void setRectime(Date rectime) {
        this.rectime = rectime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


    /**
     * The column name keeps the field's own spelling, serailnumber, which any raw query must use.
     */
    @Column(name = "serailnumber")
    private int serailnumber;//流水码

    public int getSerailnumber() {
        return serailnumber;
    }

    public void setSerailnumber(int serailnumber) {
        this.serailnumber = serailnumber;
    }

    @Column(name = "shoppingcartid")
    private Long shoppingcartid;//购物车id

    public Long getShoppingcartid() {
        return shoppingcartid;
    }

    public void setShoppingcartid(Long shoppingcartid) {
        this.shoppingcartid = shoppingcartid;
    }

    /**
     * spatid and spatorderid near the end are separate columns with separate accessors.
     */
    @Column(name = "spatid")
    private Long spatid;//预定订单id

    public Long getSpatid() {
        return spatid;
    }

    public void setSpatid(Long spatid) {
        this.spatid = spatid;
    }

    /**
     * id is the primary key with autoGen = false, so xUtils does not generate it: an id must be
     * set before the order is saved, and two orders with the same id address the same row.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getWxamountToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(wxamount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setWxamountToBig(BigDecimal wxamount) {
        try {
            this.wxamount = BigDecimalUtils.roundToString(wxamount, 2);
        } catch (NullPointerException e) {
            this.wxamount = null;
        }
    }

    public BigDecimal getAliamountToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(aliamount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setAliamountToBig(BigDecimal aliamount) {
        try {
            this.aliamount = BigDecimalUtils.roundToString(aliamount, 2);
        } catch (NullPointerException e) {
            this.aliamount = null;
        }
    }

    /**
     * Works on oheramount, not otheramount; the two columns are unrelated in this class.
     */
    public BigDecimal getOheramountToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(oheramount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setOheramountToBig(BigDecimal oheramount) {
        try {
            this.oheramount = BigDecimalUtils.roundToString(oheramount, 2);
        } catch (NullPointerException e) {
            this.oheramount = null;
        }
    }

    /**
     * 来源类型(1--pos点单,2-- 外卖,3--微信点单)
     */
    public enum SourceType {
        /**
         * Codes for sourcetype; ZIZHU adds 4 beyond the three listed in the comment above, and the
         * field defaults to POS (1).
         */
        POS(1),
        WAIMAI(2),
        WX(3),
        ZIZHU(4),
        ;
        public int sourceType;

        SourceType(int sourceType) {
            this.sourceType = sourceType;
        }

    }

    @Column(name = "sourcetype")
    private int sourcetype = SourceType.POS.sourceType;//来源类型(1--pos点单,2-- 外卖,3--微信点单)

    public int getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(int sourcetype) {
        this.sourcetype = sourcetype;
    }

    /**
     * 来源具体类型(0--全部,1--wpos,2--qpos,3--miniPos自助点单pos)
     */
    public enum Sourcedetailtype {
        /**
         * Codes 0 to 7 fall below 10 and are treated as dine-in by dishFactAmount, sendFactAmount,
         * boxFactAmount and getCommonFactAmount; codes 11 to 14 take their takeaway branches. Any
         * new code must respect that split.
         */
        ALL(0),
        WPOS(1),
        QPOS(2),
        MINI_POS(3),
        SELF_HELP(4),
        WX(5),
        XIAOWEI(6),
        WX_OTHER(7),
        ELM(11),
        BAIDU(12),
        MEITUAN(13),
        JHZF(14),//聚合支付
        ;
        /**
         * The initializer 0 is always overwritten by the constructor, so every constant carries
         * its listed code.
         */
        public int sourcedetailtype = 0;

        Sourcedetailtype(int sourcedetailtype) {
            this.sourcedetailtype = sourcedetailtype;
        }

    }
    /**
     * Defaults to MINI_POS (3), so a new order takes the dine-in branches of the FactAmount
     * methods until a code of 10 or more is set.
     */
    @Column(name = "sourcedetailtype")
    private int sourcedetailtype = Sourcedetailtype.MINI_POS.sourcedetailtype;

    public int getSourcedetailtype() {
        return sourcedetailtype;
    }

    public void setSourcedetailtype(int sourcedetailtype) {
        this.sourcedetailtype = sourcedetailtype;
    }

    /**
     * 授权码
     */
    @Column(name = "token")
    private Long token;

    public Long getToken() {
        return token;
    }

    public void setToken(Long token) {
        this.token = token;
    }

    /**
     * 预付金额
     */
    @Column(name = "peramount")
    private String preamount;
    /**
     * preamount maps to the column named peramount, so raw queries against the table must use that
     * spelling.
     */
    public BigDecimal getPreamountToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(preamount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }
    public void setPreamountToBig(BigDecimal preamount) {
        try {
            this.preamount = BigDecimalUtils.roundToString(preamount, 2);
        } catch (NullPointerException e) {
            this.preamount = null;
        }
    }

    /**
     * 第三方登录
     */
    @Column(name = "sourceid")
    private String sourceid;

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    /**
     * 本地订单号
     */
    @Column(name = "posordercode")
    private String posordercode;//本地订单号

    public String getPosordercode() {
        return posordercode;
    }

    public void setPosordercode(String posordercode) {
        this.posordercode = posordercode;
    }

    /**
     * 制作状态
     */
    public enum MakeState {
        /**
         * Codes for makestate; the enum's own int is package-private and is read through
         * getMakestate().
         */
        MAKE_PSON(0),//待制作
        MAKE_ING(1),//制作中
        MAKE_END(2),;

        int makestate;

        MakeState(int state) {
            this.makestate = state;
        }
        public int getMakestate() {
            return makestate;
        }
    };
    @Column(name = "makestate")
    private int makestate;//制作状态,0-待制作,1-制作中,2-制作完成

    public int getMakestate() {
        return makestate;
    }

    public void setMakestate(int makestate) {
        this.makestate = makestate;
    }

    /**
     * 传菜状态
     */
    public enum PassState {
        /**
         * Codes for passstate, 0 pending and 1 done; the field defaults to 0.
         */
        PASS_NOT(0),//待传菜
        PASS_END(1),;
        int passstate;
        PassState(int state) {this.passstate = state;}
        public int getPassstate() {return passstate;}
    }
    @Column(name = "passstate")
    private int passstate;//传菜状态：0-待传菜,1-传菜完成

    public int getPassstate() {
        return passstate;
    }

    public void setPassstate(int passstate) {
        this.passstate = passstate;
    }

    /**
     * Plain int with no enum in this class; unset reads 0.
     */
    @Column(name = "ordertype")
    private int ordertype;

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    @Column(name = "type")
    private int type;

    public enum Type{
        /**
         * Codes for the type field, starting at 0 for dine-in; type is primitive, so an order
         * never given a type reads 0, TANGSHI.
         */
        TANGSHI(0),//堂食
        WAIMAI(1),
        DABAO(2),
        WAISONG(3),
        ;
        public int type = 0;
        Type(int type){
            this.type = type;
        }
        public int getType() {
            return type;
        }
    }
    /**
     * The matching setType is declared further down, after the meeltype accessors.
     */
    public int getType() {
        return type;
    }

    @Column(name = "totalamount")
    private String totalamount;

    public BigDecimal getTotalamountToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(totalamount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setTotalamountToBig(BigDecimal totalamount) {
        try {
            this.totalamount = BigDecimalUtils.roundToString(totalamount, 2);
        } catch (NullPointerException e) {
            this.totalamount = null;
        }
    }

    /**
     * Read by getCollMoney, which adds it only when the cash amount is positive.
     */
    @Column(name = "charge")
    private String charge;

    public BigDecimal getChargeToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(charge);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setChargeToBig(BigDecimal charge) {
        try {
            this.charge = BigDecimalUtils.roundToString(charge, 2);
        } catch (NullPointerException e) {
            this.charge = null;
        }
    }

    @Column(name = "meeltype")
    private String meeltype;

    public String getMeeltype() {
        return meeltype;
    }

    public void setMeeltype(String meeltype) {
        this.meeltype = BigDecimalUtils.roundToString(meeltype, 2);
    }
    public void setType(int type) {
        this.type = type;
    }

    @Column(name = "ordercode")
    private String ordercode;

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getSourcecode() {
        return sourcecode;
    }

    public void setSourcecode(String sourcecode) {
        this.sourcecode = sourcecode;
    }

    /**
     * 用户id
     */
    @Column(name = "userid")
    private Long userid;

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    /**
     * 支付码
     */
    @Column(name = "paycode")
    private String paycode;

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    /**
     * 支付码json串
     */
    @Column(name = "paycodejson")
    private String paycodejson;

    /**
     * Replaces the stored field with its lowercase form on each non-null read, so after the first
     * call this object, and anything later saved from it, holds the lowercased text. getPayCode
     * parses through this getter.
     */
    public String getPaycodejson() {
        if (paycodejson != null) {
            paycodejson = paycodejson.toLowerCase();
        }
        return paycodejson;
    }

    public void setPaycodejson(String paycodejson) {
        this.paycodejson = paycodejson;
    }

    /**
     * 订单状态
     */
    public enum State {
        /**
         * Codes for state. CANCEL is 0, so a freshly built order, whose int defaults to 0, reads
         * as cancelled until setState runs; the negative codes mark merchant return, user
         * revocation and waiting at the checkout.
         */
        CANCEL(0),//取消
        CHECKOUT_WAIT(1),//待结算
        CONF_WAIT(2),//待确认
        CONF(3),//已确认
        HAVEORDER(4),//已下单
        END(5),//已完成
        NOTORDER(6),//未下单
        BOOKED(7),//预定中
        NULL(8),
        SPAT_ORDER(9),
        RETREAT_BUSIN(-1),//商户退单
        REVOKE(-2),//用户撤销
        CHECKOUT_COUNTER(-3),//买单等待结账
        ;
        public int state = 0;

        State(int state) {
            this.state = state;
        }
    }
    @Column(name = "state")
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 支付状态
     */
    public enum PayState {
        /**
         * Codes for paystate; only CHECKOUT (2) makes isCheckout true, so PART_CHECKOUT and
         * FREE_ORDER orders count as unpaid there.
         */
        NOT_CHECKOUT(0),
        PART_CHECKOUT(1),
        CHECKOUT(2),
        FREE_ORDER(3),;
        public int payState = 0;

        PayState(int payState) {
            this.payState = payState;
        }

    }

    /**
     * No field in this class is initialised from these codes; spatordertype near the end is a
     * plain int column.
     */
    public enum SpType {
        SPATORDER_NOTORDER(1),//预付单未下单状态
        SPATORDER_HAVEORDER(2),//预付单已下单状态
        END(3),//已完成
        ;
        public int spType = 1;

        SpType(int spType) {
            this.spType = spType;
        }

        public int getSpType() {
            return spType;
        }
    }

    /**
     * 支付状态
     */
    @Column(name = "paystate")
    private int paystate;

    /**
     * Defaults to 0, NOT_CHECKOUT, for a new order.
     */
    public int getPaystate() {
        return paystate;
    }

    public void setPaystate(int paystate) {
        this.paystate = paystate;
    }

    /**
     * Each timestamp is independent; nothing in this class sets one when state or paystate
     * changes.
     */
    @Column(name = "opentime")
    private Date opentime;//开台时间（未下单）
    @Column(name = "receivetime")
    private Date receivetime;//确认时间
    @Column(name = "backtime")
    private Date backtime;//取消时间（商户）
    @Column(name = "canceltime")
    private Date canceltime;//取消时间（客户）
    @Column(name = "sendtime")
    private Date sendtime;//点餐时间
    @Column(name = "mealtime")
    private Date mealtime;
    @Column(name = "endtime")
    private Date endtime;//完结时间
    @Column(name = "paytime")
    private Date paytime;//支付时间
    @Column(name = "requiretime")
    private Date requiretime;//要求上菜时间/预约时间

    /**
     * 支付方式
     */
    @Column(name = "paytype")
    private int paytype;
    public int getPaytype() {
        return paytype;
    }
    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    /**
     * Object.clone makes a shallow copy: the Date fields are shared by original and copy, so
     * mutating a Date through one shows in the other, while reassigning a field does not.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * A checked-out order, tested through isCheckout on this object's own state and paystate
     * fields, maps to the table's CHECKOUT code first. Otherwise the state argument picks
     * NOTORDER, HAVEORDER or BOOKED, and any other value, such as CANCEL, gives 0.
     */
    public int getTableState(int state, int paystate) {
        if (isCheckout()) {         //已结账单
            return Bs_Table.State.CHECKOUT.state;//已结算
        } else if (state == State.NOTORDER.state) {
            return Bs_Table.State.NOTORDER.state; //未下单
        } else if (state == State.HAVEORDER.state) { //已点菜单
            return Bs_Table.State.HAVEORDER.state;
        } else if (state == State.BOOKED.state) { //预订单
            return Bs_Table.State.BOOKED.state;
        }
        return 0;
    }

    /**
     * 堂食取实付金额，外卖取外卖商家实收
     */
    public String getCommonFactAmount() {
        // Uses the same below-10 split as the FactAmount methods but returns the stored strings as
        // they are, null included, with no clamping.
        if (sourcedetailtype < 10) {
            return factamount;
        }
        return wmincome;
    }

    public ExceptionOprData GetRenew() {
        // Returns null for null or empty orderjson; otherwise GsonUtil.GsonToBean builds an
        // OrderJsonData, and if that result is null, calling getRenew on it throws
        // NullPointerException.
        if (TextUtils.isEmpty(orderjson)) {
            return null;
        }
        OrderJsonData orderJsonData = GsonUtil.GsonToBean(orderjson, OrderJsonData.class);
        return orderJsonData.getRenew();
    }

    /**
     * Boxed Boolean, so a row may hold null as well as true or false.
     */
    @Column(name = "isdelete")
    private Boolean isdelete;//是否删除	0，没有，1，删除
    /**
     * Boxed so the column can hold null; getVer reports a null as 0.
     */
    @Column(name = "ver")
    private Long ver;//版本号

    /**
     * 退货原因
     */
    @Column(name = "backcause")
    private String backcause;

    public String getBackcause() {
        return backcause;
    }

    public void setBackcause(String backcause) {
        this.backcause = backcause;
    }

    /**
     * Declared well above its field backperson, which sits next to getBackperson further down.
     */
    public void setBackperson(Long backperson) {
        this.backperson = backperson;
    }

    /**
     * 确认人
     */
    @Column(name = "receiveperson")
    private Long receiveperson;

    /**
     * 点菜人
     */
    @Column(name = "sendperson")
    private Long sendperson;


    /**
     * 订单完成人
     */
    @Column(name = "endperson")
    private Long endperson;

    @Column(name = "cancelperson")
    private Long cancelperson;

    /**
     * 取位号
     */
    @Column(name = "getno")
    private String getNo;

    /**
     * The field is named getNo but maps to the column getno; the accessors are getGetno and
     * setGetno.
     */
    public String getGetno() {
        return getNo;
    }

    public void setGetno(String getno) {
        this.getNo = getno;
    }

    /**
     * 桌台ID
     */
    @Column(name = "tableid")
    private Long tableid;

    public Long getTableid() {
        return tableid;
    }

    public void setTableid(Long tableid) {
        this.tableid = tableid;
    }

    @Column(name = "tablename")
    private String tablename;

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    @Column(name = "tablecode")
    private String tablecode;

    public String getTablecode() {
        return tablecode;
    }

    public void setTablecode(String tablecode) {
        this.tablecode = tablecode;
    }

    /**
     * Primitive int, so an order without a table reads 0.
     */
    @Column(name = "tablenum")
    private int tablenum;

    public int getTablenum() {
        return tablenum;
    }

    public void setTablenum(int tablenum) {
        this.tablenum = tablenum;
    }

    @Column(name = "areaid")
    private Long areaid;//区域id

    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
    }

    /**
     * 优惠券合计
     */
    @Column(name = "benefitcoupon")
    private String benefitcoupon;

    public BigDecimal getBenefitcouponToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(benefitcoupon);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setBenefitcouponToBig(BigDecimal benefitcoupon) {
        try {
            this.benefitcoupon = BigDecimalUtils.roundToString(benefitcoupon, 2);
        } catch (NullPointerException e) {
            this.benefitcoupon = null;
        }
    }

    /**
     * Read through getCardamountToBig by both collection sums, where a null value is passed on
     * unchanged.
     */
    @Column(name = "cardamount")
    private String cardamount;
    /**
     * 实付金额
     */
    @Column(name = "factamount")
    private String factamount;//实付金额

    /**
     * 金额
     */
    public BigDecimal getAmountToBig() {
        // Unlike the other ToBig getters, a null or unparsable amount returns 0.00 instead of
        // null, so callers can do arithmetic without a null check.
        BigDecimal bigDecimal;
        try {
            bigDecimal = new BigDecimal(amount);
        } catch (Exception e) {
            bigDecimal = new BigDecimal("0.00");
        }
        return bigDecimal;
    }
    public void setAmountToBig(BigDecimal amount) {
        try {
            this.amount = BigDecimalUtils.roundToString(amount, 2);
        } catch (NullPointerException e) {
            this.amount = null;
        }
    }

    @Column(name = "amount")
    private String amount;

    /**
     * getCollMoney substitutes 0 when this returns null; getCollFacMoney does not.
     */
    public BigDecimal getCashamountToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(cashamount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setCashamountToBig(BigDecimal cashamount) {
        try {
            this.cashamount = BigDecimalUtils.roundToString(cashamount, 2);
        } catch (NullPointerException e) {
            this.cashamount = null;
        }
    }

    public BigDecimal getOnlineamountToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(onlineamount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setOnlineamountToBig(BigDecimal onlineamount) {
        try {
            this.onlineamount = BigDecimalUtils.roundToString(onlineamount, 2);
        } catch (NullPointerException e) {
            this.onlineamount = null;
        }
    }

    public BigDecimal getCardamountToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(cardamount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setCardamountToBig(BigDecimal cardamount) {
        try {
            this.cardamount = BigDecimalUtils.roundToString(cardamount, 2);
        } catch (NullPointerException e) {
            this.cardamount = null;
        }
    }

    public BigDecimal getZeroamountToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(zeroamount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setZeroamountToBig(BigDecimal zeroamount) {
        try {
            this.zeroamount = BigDecimalUtils.roundToString(zeroamount, 2);
        } catch (NullPointerException e) {
            this.zeroamount = null;
        }
    }

    public BigDecimal getFactamountToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(factamount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setFactamountToBig(BigDecimal factamount) {
        try {
            this.factamount = BigDecimalUtils.roundToString(factamount, 2);
        } catch (NullPointerException e) {
            this.factamount = null;
        }
    }

    /**
     * 优惠合计
     */

    @Column(name = "benefitamount")
    private String benefitamount;

    /**
     * benefitamount is what the dine-in branches subtract from dishes, send fee and box fee in the
     * FactAmount methods.
     */
    public BigDecimal getBenefitamountToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(benefitamount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setBenefitamountToBig(BigDecimal benefitamount) {
        try {
            this.benefitamount = BigDecimalUtils.roundToString(benefitamount, 2);
        } catch (NullPointerException e) {
            this.benefitamount = null;
        }
    }

    @Column(name = "dishesamount")
    private String dishesamount;//菜品总金额

    public BigDecimal getDishesamountToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(dishesamount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setDishesamountToBig(BigDecimal dishesamount) {
        try {
            this.dishesamount = BigDecimalUtils.roundToString(dishesamount, 2);
        } catch (NullPointerException e) {
            this.dishesamount = null;
        }
    }


    /**
     * Only the dine-in branch of sendFactAmount reads sendfee alone; everywhere else it is added
     * to wmsendfee through wmGetSendFee.
     */
    @Column(name = "sendfee")
    private String sendfee;//送餐费

    public BigDecimal getSendfeeToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(sendfee);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setSendfeeToBig(BigDecimal sendfee) {
        try {
            this.sendfee = BigDecimalUtils.roundToString(sendfee, 2);
        } catch (NullPointerException e) {
            this.sendfee = null;
        }
    }

    /**
     * 餐盒费
     */
    @Column(name = "boxamount")
    private String boxamount;

    /**
     * Reads boxamount despite its name; the meeltype field is unrelated.
     */
    public BigDecimal getMeelfeeToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(boxamount);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    /**
     * Writes boxamount, with the same NullPointerException handling as the other ToBig setters.
     */
    public void setMeelfeeToBig(BigDecimal meelfee) {
        try {
            this.boxamount = BigDecimalUtils.roundToString(meelfee, 2);
        } catch (NullPointerException e) {
            this.boxamount = null;
        }
    }

    public String getBoxamount() {
        return boxamount;
    }

    public void setBoxamount(String boxamount) {
        this.boxamount = BigDecimalUtils.roundToString(boxamount, 2);
    }
    public String getSendfee() {
        return sendfee;
    }

    public void setSendfee(String sendfee) {
        this.sendfee = BigDecimalUtils.roundToString(sendfee, 2);
    }

    public String getDishesamount() {
        return dishesamount;
    }

    public void setDishesamount(String dishesamount) {
        this.dishesamount = BigDecimalUtils.roundToString(dishesamount, 2);
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = BigDecimalUtils.roundToString(totalamount, 2);
    }

    public String getBenefitamount() {
        return benefitamount;
    }

    public void setBenefitamount(String benefitamount) {
        this.benefitamount = BigDecimalUtils.roundToString(benefitamount, 2);
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = BigDecimalUtils.roundToString(amount, 2);
    }

    public String getCashamount() {
        return cashamount;
    }

    public void setCashamount(String cashamount) {
        this.cashamount = BigDecimalUtils.roundToString(cashamount, 2);
    }

    public String getWxamount() {
        return wxamount;
    }

    public void setWxamount(String wxamount) {
        this.wxamount = BigDecimalUtils.roundToString(wxamount, 2);
    }

    public String getAliamount() {
        return aliamount;
    }

    public void setAliamount(String aliamount) {
        this.aliamount = BigDecimalUtils.roundToString(aliamount, 2);
    }

    /**
     * Separate from getOtheramount above: oheramount and otheramount are two columns, and setting
     * one leaves the other unchanged.
     */
    public String getOheramount() {
        return oheramount;
    }

    public void setOheramount(String oheramount) {
        this.oheramount = BigDecimalUtils.roundToString(oheramount, 2);
    }

    public String getOnlineamount() {
        return onlineamount;
    }

    public void setOnlineamount(String onlineamount) {
        this.onlineamount = BigDecimalUtils.roundToString(onlineamount, 2);
    }

    public String getCardamount() {
        return cardamount;
    }

    public void setCardamount(String cardamount) {
        this.cardamount = BigDecimalUtils.roundToString(cardamount, 2);
    }

    public String getBankamount() {
        return bankamount;
    }

    public void setBankamount(String bankamount) {
        this.bankamount = BigDecimalUtils.roundToString(bankamount, 2);
    }

    public String getBenefitcoupon() {
        return benefitcoupon;
    }

    public void setBenefitcoupon(String benefitcoupon) {
        this.benefitcoupon = BigDecimalUtils.roundToString(benefitcoupon, 2);
    }

    public String getZeroamount() {
        return zeroamount;
    }

    public void setZeroamount(String zeroamount) {
        this.zeroamount = BigDecimalUtils.roundToString(zeroamount, 2);
    }

    public String getFactamount() {
        return factamount;
    }

    public void setFactamount(String factamount) {
        this.factamount = BigDecimalUtils.roundToString(factamount, 2);
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = BigDecimalUtils.roundToString(charge, 2);
    }

    public String getRetreatprice() {
        return retreatprice;
    }

    public void setRetreatprice(String retreatprice) {
        this.retreatprice = BigDecimalUtils.roundToString(retreatprice, 2);
    }

    public String getPreamount() {
        return preamount;
    }

    public void setPreamount(String preamount) {
        this.preamount = BigDecimalUtils.roundToString(preamount, 2);
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = BigDecimalUtils.roundToString(deduct, 2);
    }

    public String getWxqramount() {
        return wxqramount;
    }

    public void setWxqramount(String wxqramount) {
        this.wxqramount = BigDecimalUtils.roundToString(wxqramount, 2);
    }

    public String getAliqramount() {
        return aliqramount;
    }

    public void setAliqramount(String aliqramount) {
        this.aliqramount = BigDecimalUtils.roundToString(aliqramount, 2);
    }

    @Column(name = "cashamount")
    private String cashamount;

    @Column(name = "oheramount")
    private String oheramount;

    @Column(name = "onlineamount")
    private String onlineamount;

    @Column(name = "bankamount")
    private String bankamount;

    @Column(name = "zeroamount")
    private String zeroamount;

    /**
     * Stored as an id only; getOperpersonName turns it into a name on demand.
     */
    @Column(name = "oprperson")
    private Long oprperson;//操作人，结算人（不一定是订单操作的人）

    public Long getOprperson() {
        return oprperson;
    }
    /**
     * Looks the person up through a new MbPersonBus on each call; any exception from the lookup or
     * from getName leaves the default cashier label in place.
     */
    public String getOperpersonName() {
        String operPerson = "收银员";
        try {
            operPerson = new MbPersonBus().getById(oprperson).getName();/*订单结算人*/
        } catch (Exception e) {
        }
        return operPerson;
    }
    public void setOprperson(Long oprperson) {
        this.oprperson = oprperson;
    }

    @Column(name = "phone")
    private String phone;//联系电话
    @Column(name = "address")
    private String address;//地址

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getReceiveperson() {
        return receiveperson;
    }

    public void setReceiveperson(Long receiveperson) {
        this.receiveperson = receiveperson;
    }

    public Long getBackperson() {
        return backperson;
    }


    /**
     * Filled by setBackperson, which is declared far above this field.
     */
    @Column(name = "backperson")
    private Long backperson;

    public Long getCancelperson() {
        return cancelperson;
    }

    public void setCancelperson(Long cancelperson) {
        this.cancelperson = cancelperson;
    }

    public Long getSendperson() {
        return sendperson;
    }

    public void setSendperson(Long sendperson) {
        this.sendperson = sendperson;
    }

    public Long getEndperson() {
        return endperson;
    }

    public void setEndperson(Long endperson) {
        this.endperson = endperson;
    }


    public Date getOpentime() {
        return opentime;
    }

    public void setOpentime(Date opentime) {
        this.opentime = opentime;
    }

    public Date getReceivetime() {
        return receivetime;
    }

    public void setReceivetime(Date receivetime) {
        this.receivetime = receivetime;
    }

    public Date getBacktime() {
        return backtime;
    }

    public void setBacktime(Date backtime) {
        this.backtime = backtime;
    }


    public Date getCanceltime() {
        return canceltime;
    }

    public void setCanceltime(Date canceltime) {
        this.canceltime = canceltime;
    }

    public Date getSendtime() {
        return sendtime;
    }

    public void setSendtime(Date sendtime) {
        this.sendtime = sendtime;
    }


    public Date getMealtime() {
        return mealtime;
    }

    public void setMealtime(Date mealtime) {
        this.mealtime = mealtime;
    }



    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public Date getPaytime() {
        return paytime;
    }

    public void setPaytime(Date paytime) {
        this.paytime = paytime;
    }

    public Date getRequiretime() {
        return requiretime;
    }

    public void setRequiretime(Date requiretime) {
        this.requiretime = requiretime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Boolean getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(Boolean isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * Reports a null version as 0, so callers comparing versions never see null.
     */
    public Long getVer() {
        return ver == null ? 0 : ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }

    /**
     * Null or unparsable retreatprice gives null, as with the other ToBig getters.
     */
    public BigDecimal getRetreatpriceToBig() {
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(retreatprice);
        } catch (Exception e) {
        }
        return bigDecimal;
    }

    public void setRetreatpriceToBig(BigDecimal retreatprice) {
        try {
            this.retreatprice = BigDecimalUtils.roundToString(retreatprice, 2);
        } catch (NullPointerException e) {
            this.retreatprice = null;
        }
    }

    /**
     * Separate from refundprice, which has its own column and setter.
     */
    @Column(name = "retreatprice")
    private String retreatprice;//退单金额

    public int getDishesnum() {
        return dishesnum;
    }

    public void setDishesnum(int dishesnum) {
        this.dishesnum = dishesnum;
    }

    /**
     * Primitive count kept apart from dishesamount; nothing here derives one from the other.
     */
    @Column(name = "dishesnum")
    private int dishesnum;//菜品数量

    /**
     * 订单备注
     */
    @Column(name = "remark")
    private String remark;

    /**
     * spatorderid is distinct from the spatid column declared earlier.
     */
    public Long getSpatorderid() {
        return spatorderid;
    }

    public void setSpatorderid(Long spatorderid) {
        this.spatorderid = spatorderid;
    }

    /**
     * 预订单id
     */
    @Column(name = "spatorderid")
    private Long spatorderid;

    /**
     * Primitive int, so an order that is not a reservation reads 0, which none of the SpType codes
     * use.
     */
    public int getSpatordertype() {
        return spatordertype;
    }

    public void setSpatordertype(int spatordertype) {
        this.spatordertype = spatordertype;
    }

    /**
     * 预订单类型
     */
    @Column(name = "spatordertype")
    private int spatordertype;


}
