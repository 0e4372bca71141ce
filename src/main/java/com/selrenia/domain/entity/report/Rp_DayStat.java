/*
 * Holds one day's report row for a merchant, mapped by xUtils annotations onto the Rp_DayStat
 * table, with money kept as decimal strings and counts as ints. Stored fields are set through the
 * setters or by the xUtils mapping when a row is read. calculate then reads the per-platform
 * figures (mt, bd, elm, wx) and the store totals to fill derived fields: takeaway sums,
 * delivery-fee sums, and per-table, per-customer and per-order averages. Several derived fields
 * have no @Column, so they exist only in memory and must be recomputed after each load. calculate
 * also overwrites outcallnum and outcallbenefit, which are persisted columns.
 */
package com.selrenia.domain.entity.report;

import com.selrenia.domain.common.BigDecimalUtils;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="Rp_DayStat")
public class Rp_DayStat {
    /**
     * autoGen=false means xUtils does not generate this key, so an id must be assigned before the
     * row is saved. Rows that share an id address the same record.
     */
    @Column(name="id", isId=true, autoGen=false) private long id;  //*编号
    @Column(name="token") private long token;  //*商家token
    @Column(name="areaid") private long areaid;  //*所属流域
    /**
     * dayid is a long, not a Date, while reportdate and oprtime are Date columns. calculate reads
     * none of these three.
     */
    @Column(name="dayid") private long dayid;  //*记录日期
    @Column(name="reportdate") private Date reportdate;  //*创建时间

    /**
     * Nothing in this class interprets recordtype; it is stored and returned as given.
     */
    @Column(name="recordtype") private int recordtype;  //*记录类型

    //实收金额
    @Column(name="amount") private String amount;  //*实收金额
    /**
     * Like the other amounts, each payment channel is held as a String. Only the fields that
     * calculate passes to BigDecimalUtils are ever treated as numbers in this class, and these
     * channel fields are not among them.
     */
    @Column(name="cashpay") private String cashpay;   //*现金-实收
    @Column(name="alipay") private String alipay;   //*支付宝-实收
    @Column(name="wxpay") private String wxpay;   //*微信-实收
    @Column(name="bankpay") private String bankpay;   //*银行-实收
    @Column(name="memberpay") private String memberpay;   //*会员-实收
    @Column(name="otherpay") private String otherpay;   //*其他-实收

    //总额
    @Column(name="totalamount") private String totalamount; // *营收(总)额

    //优惠
    @Column(name="allbenefit") private String allbenefit;   //*总优惠
    /**
     * The benefit breakdown from here down to covercharge is stored as given. calculate neither
     * reads it nor checks that it adds up to allbenefit.
     */
    @Column(name="discountbenefit") private String discountbenefit;  //*折扣优惠
    @Column(name="cashbenefit") private String cashbenefit;  //*抹金额优惠
    @Column(name="reachbenefit") private String reachbenefit;  //*满额减优惠
    @Column(name="minusbenefit") private String minusbenefit;  //*满菜数减优惠
    @Column(name="givebenefit") private String givebenefit;  //*满额赠送优惠
    @Column(name="integrabenefit") private String integrabenefit;  //*兑换积分优惠
    @Column(name="otherbenefit") private String otherbenefit;  //*其他优惠
    @Column(name="zero") private String zero;   //*抹零
    @Column(name="covercharge") private String covercharge;   //*空桌费

    //充值
    @Column(name="allrecharge") private String allrecharge;  //*总充值
    /**
     * Cash, wx, ali and bank each have a pair: the plain field and one with the suffix 1.
     * allrecharge is stored on its own and is not derived from these pairs here.
     */
    @Column(name="cashrecharge") private String cashrecharge;  //*现金充值
    @Column(name="cashrecharge1") private String cashrecharge1;  //*现金赠送
    @Column(name="wxrecharge") private String wxrecharge;  //*微信充值
    @Column(name="wxrecharge1") private String wxrecharge1;  //*微信赠送
    @Column(name="alirecharge") private String alirecharge;  //*支付宝充值
    @Column(name="alirecharge1") private String alirecharge1;  //*支付宝赠送
    @Column(name="bankrecharge") private String bankrecharge;  //*bank充值
    @Column(name="bankrecharge1") private String bankrecharge1;  //*bank赠送

    //收益、赠送
    @Column(name="giveamount") private String giveamount;  //*赠送金额
    /**
     * giveintegral is an int count, unlike giveamount above it, which is a String amount.
     */
    @Column(name="giveintegral") private int giveintegral;  //*赠送积分
    @Column(name="recamount") private String recamount;  //*杂费收入

    //退单
    @Column(name="dropnum") private int dropnum;  //*退单数量
    /**
     * dropnum, dropamount and dropbenefit are stored as given. calculate builds its own takeaway
     * drop figures from the per-platform drop fields further down.
     */
    @Column(name="dropamount") private String dropamount;  //*退单金额
    @Column(name="dropbenefit") private String dropbenefit;  //*退单优惠金额

    //打包
    @Column(name="outcallnum") private int outcallnum;   //*外叫数
    /**
     * outcallnum just above is overwritten by calculate with mtnum + bdnum + elmnum + wxnum.
     * outcallamount itself is never recomputed, so it can disagree with that count.
     */
    @Column(name="outcallamount") private String outcallamount;   //*外叫金额
    /**
     * calculate replaces this value with the sum of mtbenefit1, bdbenefit1, elmbenefit1 and
     * wxbenefit, so any value set or loaded beforehand is lost. None of the benefit2 fields enter
     * that sum.
     */
    @Column(name="outcallbenefit") private String outcallbenefit;   //*外叫优惠金额

    @Column(name="selfnum") private int selfnum;   //*自提数
    @Column(name="selfamount") private String selfamount;   //*自提金额
    @Column(name="selfbenefit") private String selfbenefit;   //*自提优惠金额

    @Column(name="insidenum") private int insidenum;   //*堂点数
    /**
     * calculate uses insideamount as the numerator of shopPrice and divides it by storenum, not by
     * insidenum.
     */
    @Column(name="insideamount") private String insideamount;   //*堂点金额
    @Column(name="insidebenefit") private String insidebenefit;   //*堂点优惠金额

    @Column(name="besidenum") private int besidenum;   //*外带打包数
    @Column(name="besideamount") private String besideamount;   //*外带打包金额
    @Column(name="besidebenefit") private String besidebenefit;   //*外带打包优惠金额

    @Column(name="renewnum") private int renewnum;   //*续打数
    @Column(name="renewamount") private String renewamount;   //*续打金额
    @Column(name="renewbenefit") private String renewbenefit;   //*续打优惠金额

    //取消
    @Column(name="cancelnum") private int cancelnum;  //*取消单数量
    @Column(name="cancelamount") private String cancelamount;  //*取消单金额(实) *实收-已退
    @Column(name="cancelbenefit") private String cancelbenefit;  //*取消单优惠

    //销售、服务
    @Column(name="tablenum") private int tablenum;  //*开台数
    /**
     * total is the divisor of avtableprice (amount / total). tablenum is the divisor of
     * tableConsumption.
     */
    @Column(name="total") private int total;  //*总数
    /**
     * Although avtableprice is a stored column, calculate overwrites it. A save therefore persists
     * whatever the field held at that moment, which is usually the last calculate result.
     */
    @Column(name="avtableprice") private String avtableprice;   //*单价

    /**
     * customernum is the divisor of avcustomer, with amount as the numerator. calculate adds no
     * zero check for it, so a count of 0 is passed straight to BigDecimalUtils.div.
     */
    @Column(name="customernum") private int customernum;   //*消费人次
    @Column(name="avcustomer") private String avcustomer;   //*客均消费

    /**
     * membernum is a String, unlike the other counts, so it cannot be added or compared directly
     * with the int count fields.
     */
    @Column(name="membernum") private String membernum;   //*会员数
    @Column(name="memberconsume") private String memberconsume;   //*会员消费
    @Column(name="memberbenefit") private String memberbenefit;   //*会员优惠
    @Column(name="unmemberconsume") private String unmemberconsume;   //*非会员消费
    @Column(name="unmemberbenefit") private String unmemberbenefit;   //*非会员优惠

    //经营
    @Column(name="owe") private String owe;  //*挂账
    /**
     * repay and prepay are kept as plain stored strings; nothing in this class derives them or
     * reads them.
     */
    @Column(name="repay") private String repay;   //*还账
    @Column(name="prepay") private String prepay;   //*预付款

    @Column(name="gross") private String gross;  //*毛利
    @Column(name="salary") private String salary;  //*工资
    @Column(name="salaryper") private String salaryper;  //*提成
    private String platformservicefee;//平台服务费
    /**
     * oprtime is a stored Date that this class never sets itself.
     */
    @Column(name="oprtime") private Date oprtime;  //操作时间

    //处理消耗，备注等
    @Column(name="remark") private String remark;  //备注
    /**
     * The fields from deduct down to sendfee are stored figures that calculate does not read.
     */
    @Column(name="deduct") private String deduct;  //*淘汰消耗
    @Column(name="falseincome") private String falseincome;  //*假账收入
    @Column(name="overincome") private String overincome;   //*溢余收入
    @Column(name="freenum") private int freenum;   //*损益单数
    @Column(name="freeamount") private String freeamount;   //*损益金额
    @Column(name="commitamount") private String commitamount;   //*佣金金额
    @Column(name="boxamount") private String boxamount;   //*餐盒金额
    @Column(name="mealfee") private String mealfee;   //*餐位费金额
    /**
     * calculate does not read sendfee. Its storesendfee sums the per-platform mtsendfee, bdsendfee
     * and elmsendfee instead.
     */
    @Column(name="sendfee") private String sendfee;   //*配送费金额

    /**
     * cardnum and cardusenum are separate int counts; nothing here relates one to the other.
     */
    @Column(name="cardnum") private int cardnum;   //*发卡张数
    @Column(name="cardusenum") private int cardusenum;   //*使用卡张数

    //门店订单
    @Column(name="storetotalamount") private String storetotalamount;
    /**
     * storeamount is kept as given and is not an input to calculate.
     */
    @Column(name="storeamount") private String storeamount;
    /**
     * storenum is the divisor of shopPrice, with insideamount as the numerator. Like the other
     * divisors except tablenum, it has no zero check in calculate.
     */
    @Column(name="storenum") private int storenum;
    @Column(name="storebenefit") private String storebenefit;

    //bd
    @Column(name="bdtotalamount") private String bdtotalamount;
    /**
     * Each takeaway platform group keeps a total, an amount, an order count, benefit figures and a
     * service figure. calculate sums the amount, total, count, benefit1 and service fields across
     * platforms. benefit2 is stored but never summed.
     */
    @Column(name="bdamount") private String bdamount;
    @Column(name="bdnum") private int bdnum;
    @Column(name="bdbenefit1") private String bdbenefit1;
    @Column(name="bdbenefit2") private String bdbenefit2;
    @Column(name="bdservice") private String bdservice;
    /**
     * mttotalamount sits under the bd heading, but calculate sums it with bdtotalamount,
     * elmtotalamount and wxtotalamount into wmtotalamount.
     */
    @Column(name="mttotalamount") private String mttotalamount;

    //mt
    @Column(name="mtamount") private String mtamount;
    /**
     * mtnum counts toward outcallnum, and through it toward the divisor of takeawayPrice.
     */
    @Column(name="mtnum") private int mtnum;
    @Column(name="mtbenefit1") private String mtbenefit1;
    @Column(name="mtbenefit2") private String mtbenefit2;
    /**
     * mtservice is one of the three inputs to platformservicefee.
     */
    @Column(name="mtservice") private String mtservice;

    //elm
    @Column(name="elmtotalamount") private String elmtotalamount;
    @Column(name="elmamount") private String elmamount;
    @Column(name="elmnum") private int elmnum;
    @Column(name="elmbenefit1") private String elmbenefit1;
    @Column(name="elmbenefit2") private String elmbenefit2;
    /**
     * elmservice is the innermost operand of platformservicefee: it is added to bdservice before
     * mtservice is added.
     */
    @Column(name="elmservice") private String elmservice;

    //微信外卖
    @Column(name="wxtotalamount") private String wxtotalamount;
    /**
     * The wx group has a single wxbenefit and no service or send-fee field. calculate therefore
     * feeds wxbenefit into outcallbenefit but leaves wx out of platformservicefee, storesendfee
     * and platsendfee.
     */
    @Column(name="wxamount") private String wxamount;
    @Column(name="wxnum") private int wxnum;
    @Column(name="wxbenefit") private String wxbenefit;
    //配送
    @Column(name="mtsendfee") private String mtsendfee;
    /**
     * elmsendfee and bdsendfee are combined first, then mtsendfee is added, to give storesendfee.
     */
    @Column(name="elmsendfee") private String elmsendfee;
    @Column(name="bdsendfee") private String bdsendfee;
    private String storesendfee;

    //mt退单
    @Column(name="mtdropnum") private int mtdropnum;
    /**
     * calculate folds the four per-platform drop amounts into wmdropamount and the drop counts
     * into wmdropnum. It reads none of the droptotalamount fields.
     */
    @Column(name="mtdropamount") private String mtdropamount;
    @Column(name="mtdroptotalamount") private String mtdroptotalamount;

    //elm
    @Column(name="elmdropnum") private int elmdropnum;
    @Column(name="elmdropamount") private String elmdropamount;
    /**
     * elmdroptotalamount is stored but not read by calculate.
     */
    @Column(name="elmdroptotalamount") private String elmdroptotalamount;

    //bd
    @Column(name="bddropnum") private int bddropnum;
    @Column(name="bddropamount") private String bddropamount;
    /**
     * bddroptotalamount is likewise stored only; bddropamount and bddropnum are the bd drop
     * figures that calculate uses.
     */
    @Column(name="bddroptotalamount") private String bddroptotalamount;

    //微信外卖
    @Column(name="wxdropnum") private int wxdropnum;
    @Column(name="wxdropamount") private String wxdropamount;
    /**
     * wxdropamount and wxdropnum are the wx inputs to the takeaway drop sums.
     */
    @Column(name="wxdroptotalamount") private String wxdroptotalamount;

    //门店-其它渠道退单
    @Column(name="storedropnum") private int storedropnum;
    /**
     * calculate does not read the store drop group; it stays separate from the takeaway drop sums.
     */
    @Column(name="storedropamount") private String storedropamount;
    @Column(name="storedroptotalamount") private String storedroptotalamount;

    private String wmamount; //外卖订单金额
    /**
     * wmtotalamount is not stored. calculate sums the four platform totals into it, including
     * mttotalamount, which is declared under the bd heading.
     */
    private String wmtotalamount; //外卖总额
    /**
     * wmdropamount is not stored; calculate fills it from the four per-platform drop amounts.
     */
    private String wmdropamount; //外卖退单金额
    /**
     * wmdropnum is a plain int sum in calculate. For example, drop counts wx 1, mt 2, bd 0 and elm
     * 3 give 6. Java int addition wraps silently on overflow.
     */
    private int wmdropnum; //外卖退单数


    //消纳
    private String xwamount; //订单金额
    private String xwtotalamount; //总额
    private String xwdropamount; //退单金额
    private int xwdropnum; //退单数
    private String xwbenefit; //优惠总额
    private int xwnum; //订单数


    /**
     * platsendfee is not stored. calculate sums mtsendfee2, bdsendfee2 and elmsendfee2 into it;
     * those three columns are declared after the accessors.
     */
    private String platsendfee; //配送费2

    /**
     * dropdishnum is a stored count that is separate from dropnum, and calculate reads neither.
     */
    @Column(name="dropdishnum") private int dropdishnum; //退菜数

    /**
     * tableConsumption is not stored. It is the only average in calculate with an explicit zero
     * check, yielding "0.00" when tablenum is 0.
     */
    private String tableConsumption; //台均消费

    /**
     * shopPrice is not stored; calculate computes it as insideamount divided by storenum.
     */
    private String shopPrice;//堂点单价消费
    /**
     * takeawayPrice is not stored; calculate computes it as wmamount divided by outcallnum.
     */
    private String takeawayPrice;//外卖单价消费

    public String getXwtotalamount() {
        return xwtotalamount;
    }

    public void setXwtotalamount(String xwtotalamount) {
        this.xwtotalamount = xwtotalamount;
    }

    public String getXwamount() {
        return xwamount;
    }

    public void setXwamount(String xwamount) {
        this.xwamount = xwamount;
    }

    public String getXwbenefit() {
        return xwbenefit;
    }

    public void setXwbenefit(String xwbenefit) {
        this.xwbenefit = xwbenefit;
    }

    public int getXwnum() {
        return xwnum;
    }

    public void setXwnum(int xwnum) {
        this.xwnum = xwnum;
    }

    public int getXwdropnum() {
        return xwdropnum;
    }

    public void setXwdropnum(int xwretnum) {
        this.xwdropnum = xwretnum;
    }

    public String getXwdropamount() {
        return xwdropamount;
    }

    public void setXwdropamount(String xwdropamount) {
        this.xwdropamount = xwdropamount;
    }

    public int getDropdishnum() {
        return dropdishnum;
    }

    public void setDropdishnum(int dropdishnum) {
        this.dropdishnum = dropdishnum;
    }

    public String getMtsendfee() {
        return mtsendfee;
    }

    public void setMtsendfee(String mtsendfee) {
        this.mtsendfee = mtsendfee;
    }

    public String getTableConsumption() {
        return tableConsumption;
    }

    /**
     * A value set here lasts only until the next calculate call, which recomputes tableConsumption
     * from amount and tablenum.
     */
    public void setTableConsumption(String tableConsumption) {
        this.tableConsumption = tableConsumption;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    /**
     * The next calculate call overwrites this value.
     */
    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getTakeawayPrice() {
        return takeawayPrice;
    }

    /**
     * The next calculate call overwrites this value.
     */
    public void setTakeawayPrice(String takeawayPrice) {
        this.takeawayPrice = takeawayPrice;
    }

    public String getMembernum() {
        return membernum;
    }

    public String getWmtotalamount() {
        return wmtotalamount;
    }

    /**
     * The next calculate call replaces this value with the sum of the four platform totals.
     */
    public void setWmtotalamount(String wmtotalamount) {
        this.wmtotalamount = wmtotalamount;
    }

    public String getWmamount() {
        return wmamount;
    }

    /**
     * The next calculate call replaces this value, and takeawayPrice is then computed from the new
     * value, not from the one set here.
     */
    public void setWmamount(String wmamount) {
        this.wmamount = wmamount;
    }

    public void setMembernum(String membernum) {
        this.membernum = membernum;
    }

    public String getRepay() {
        return repay;
    }

    public void setRepay(String repay) {
        this.repay = repay;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    /**
     * Because the field is not mapped to a column, this returns null on a new or freshly loaded
     * instance until calculate or the setter assigns it.
     */
    public String getPlatformservicefee() {
        return platformservicefee;
    }

    /**
     * The next calculate call replaces this value.
     */
    public void setPlatformservicefee(String platformservicefee) {
        this.platformservicefee = platformservicefee;
    }

    public long getId() {
        return id;
    }

    public int getWmdropnum() {
        return wmdropnum;
    }

    /**
     * The next calculate call replaces this value with the sum of the four platform drop counts.
     */
    public void setWmdropnum(int wmdropnum) {
        this.wmdropnum = wmdropnum;
    }

    public String getWmdropamount() {
        return wmdropamount;
    }

    /**
     * The next calculate call replaces this value.
     */
    public void setWmdropamount(String wmdropamount) {
        this.wmdropamount = wmdropamount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getToken() {
        return token;
    }

    public void setToken(long token) {
        this.token = token;
    }

    public long getAreaid() {
        return areaid;
    }

    public void setAreaid(long areaid) {
        this.areaid = areaid;
    }

    public long getDayid() {
        return dayid;
    }

    public void setDayid(long dayid) {
        this.dayid = dayid;
    }

    public Date getReportdate() {
        return reportdate;
    }

    public void setReportdate(Date reportdate) {
        this.reportdate = reportdate;
    }

    public int getRecordtype() {
        return recordtype;
    }

    public void setRecordtype(int recordtype) {
        this.recordtype = recordtype;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCashpay() {
        return cashpay;
    }

    public void setCashpay(String cashpay) {
        this.cashpay = cashpay;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getWxpay() {
        return wxpay;
    }

    public void setWxpay(String wxpay) {
        this.wxpay = wxpay;
    }

    public String getBankpay() {
        return bankpay;
    }

    public void setBankpay(String bankpay) {
        this.bankpay = bankpay;
    }

    public String getMemberpay() {
        return memberpay;
    }

    public void setMemberpay(String memberpay) {
        this.memberpay = memberpay;
    }

    public String getOtherpay() {
        return otherpay;
    }

    public void setOtherpay(String otherpay) {
        this.otherpay = otherpay;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getAllbenefit() {
        return allbenefit;
    }

    public void setAllbenefit(String allbenefit) {
        this.allbenefit = allbenefit;
    }

    public String getDiscountbenefit() {
        return discountbenefit;
    }

    public void setDiscountbenefit(String discountbenefit) {
        this.discountbenefit = discountbenefit;
    }

    public String getCashbenefit() {
        return cashbenefit;
    }

    public void setCashbenefit(String cashbenefit) {
        this.cashbenefit = cashbenefit;
    }

    public String getReachbenefit() {
        return reachbenefit;
    }

    public void setReachbenefit(String reachbenefit) {
        this.reachbenefit = reachbenefit;
    }

    public String getMinusbenefit() {
        return minusbenefit;
    }

    public void setMinusbenefit(String minusbenefit) {
        this.minusbenefit = minusbenefit;
    }

    public String getGivebenefit() {
        return givebenefit;
    }

    public void setGivebenefit(String givebenefit) {
        this.givebenefit = givebenefit;
    }

    public String getIntegrabenefit() {
        return integrabenefit;
    }

    public void setIntegrabenefit(String integrabenefit) {
        this.integrabenefit = integrabenefit;
    }

    public String getOtherbenefit() {
        return otherbenefit;
    }

    public void setOtherbenefit(String otherbenefit) {
        this.otherbenefit = otherbenefit;
    }

    public String getZero() {
        return zero;
    }

    public void setZero(String zero) {
        this.zero = zero;
    }

    public String getCovercharge() {
        return covercharge;
    }

    public void setCovercharge(String covercharge) {
        this.covercharge = covercharge;
    }

    public String getAllrecharge() {
        return allrecharge;
    }

    public void setAllrecharge(String allrecharge) {
        this.allrecharge = allrecharge;
    }

    public String getCashrecharge() {
        return cashrecharge;
    }

    public void setCashrecharge(String cashrecharge) {
        this.cashrecharge = cashrecharge;
    }

    public String getCashrecharge1() {
        return cashrecharge1;
    }

    public void setCashrecharge1(String cashrecharge1) {
        this.cashrecharge1 = cashrecharge1;
    }

    public String getWxrecharge() {
        return wxrecharge;
    }

    public void setWxrecharge(String wxrecharge) {
        this.wxrecharge = wxrecharge;
    }

    public String getWxrecharge1() {
        return wxrecharge1;
    }

    public void setWxrecharge1(String wxrecharge1) {
        this.wxrecharge1 = wxrecharge1;
    }

    public String getAlirecharge() {
        return alirecharge;
    }

    public void setAlirecharge(String alirecharge) {
        this.alirecharge = alirecharge;
    }

    public String getAlirecharge1() {
        return alirecharge1;
    }

    public void setAlirecharge1(String alirecharge1) {
        this.alirecharge1 = alirecharge1;
    }

    public String getBankrecharge() {
        return bankrecharge;
    }

    public void setBankrecharge(String bankrecharge) {
        this.bankrecharge = bankrecharge;
    }

    public String getBankrecharge1() {
        return bankrecharge1;
    }

    public void setBankrecharge1(String bankrecharge1) {
        this.bankrecharge1 = bankrecharge1;
    }

    public String getGiveamount() {
        return giveamount;
    }

    public void setGiveamount(String giveamount) {
        this.giveamount = giveamount;
    }

    public int getGiveintegral() {
        return giveintegral;
    }

    public void setGiveintegral(int giveintegral) {
        this.giveintegral = giveintegral;
    }

    public String getRecamount() {
        return recamount;
    }

    public void setRecamount(String recamount) {
        this.recamount = recamount;
    }

    public int getDropnum() {
        return dropnum;
    }

    public void setDropnum(int dropnum) {
        this.dropnum = dropnum;
    }

    public String getDropamount() {
        return dropamount;
    }

    public void setDropamount(String dropamount) {
        this.dropamount = dropamount;
    }

    public String getDropbenefit() {
        return dropbenefit;
    }

    public void setDropbenefit(String dropbenefit) {
        this.dropbenefit = dropbenefit;
    }

    public int getCancelnum() {
        return cancelnum;
    }

    public void setCancelnum(int cancelnum) {
        this.cancelnum = cancelnum;
    }

    public String getCancelamount() {
        return cancelamount;
    }

    public void setCancelamount(String cancelamount) {
        this.cancelamount = cancelamount;
    }

    public String getCancelbenefit() {
        return cancelbenefit;
    }

    public void setCancelbenefit(String cancelbenefit) {
        this.cancelbenefit = cancelbenefit;
    }

    public int getBesidenum() {
        return besidenum;
    }

    public void setBesidenum(int besidenum) {
        this.besidenum = besidenum;
    }

    public String getBesideamount() {
        return besideamount;
    }

    public void setBesideamount(String besideamount) {
        this.besideamount = besideamount;
    }

    public String getBesidebenefit() {
        return besidebenefit;
    }

    public void setBesidebenefit(String besidebenefit) {
        this.besidebenefit = besidebenefit;
    }

    public int getOutcallnum() {
        return outcallnum;
    }

    /**
     * The next calculate call replaces this value with mtnum + bdnum + elmnum + wxnum, even though
     * the field is a stored column.
     */
    public void setOutcallnum(int outcallnum) {
        this.outcallnum = outcallnum;
    }

    public String getOutcallamount() {
        return outcallamount;
    }

    public void setOutcallamount(String outcallamount) {
        this.outcallamount = outcallamount;
    }

    public String getOutcallbenefit() {
        return outcallbenefit;
    }

    /**
     * The next calculate call replaces this value with the benefit1 and wxbenefit sum.
     */
    public void setOutcallbenefit(String outcallbenefit) {
        this.outcallbenefit = outcallbenefit;
    }

    public int getInsidenum() {
        return insidenum;
    }

    public void setInsidenum(int insidenum) {
        this.insidenum = insidenum;
    }

    public String getInsideamount() {
        return insideamount;
    }

    public void setInsideamount(String insideamount) {
        this.insideamount = insideamount;
    }

    public String getInsidebenefit() {
        return insidebenefit;
    }

    public void setInsidebenefit(String insidebenefit) {
        this.insidebenefit = insidebenefit;
    }

    public int getSelfnum() {
        return selfnum;
    }

    public void setSelfnum(int selfnum) {
        this.selfnum = selfnum;
    }

    public String getSelfamount() {
        return selfamount;
    }

    public void setSelfamount(String selfamount) {
        this.selfamount = selfamount;
    }

    public String getSelfbenefit() {
        return selfbenefit;
    }

    public void setSelfbenefit(String selfbenefit) {
        this.selfbenefit = selfbenefit;
    }

    public int getRenewnum() {
        return renewnum;
    }

    public void setRenewnum(int renewnum) {
        this.renewnum = renewnum;
    }

    public String getRenewamount() {
        return renewamount;
    }

    public void setRenewamount(String renewamount) {
        this.renewamount = renewamount;
    }

    public String getRenewbenefit() {
        return renewbenefit;
    }

    public void setRenewbenefit(String renewbenefit) {
        this.renewbenefit = renewbenefit;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getAvtableprice() {
        return avtableprice;
    }

    /**
     * The next calculate call replaces this value with amount divided by total.
     */
    public void setAvtableprice(String avtableprice) {
        this.avtableprice = avtableprice;
    }

    public int getTablenum() {
        return tablenum;
    }

    public void setTablenum(int tablenum) {
        this.tablenum = tablenum;
    }

    public int getCustomernum() {
        return customernum;
    }

    public void setCustomernum(int customernum) {
        this.customernum = customernum;
    }

    public String getAvcustomer() {
        return avcustomer;
    }

    /**
     * The next calculate call replaces this value with amount divided by customernum.
     */
    public void setAvcustomer(String avcustomer) {
        this.avcustomer = avcustomer;
    }

    public String getMemberconsume() {
        return memberconsume;
    }

    public void setMemberconsume(String memberconsume) {
        this.memberconsume = memberconsume;
    }

    public String getMemberbenefit() {
        return memberbenefit;
    }

    public void setMemberbenefit(String memberbenefit) {
        this.memberbenefit = memberbenefit;
    }

    public String getUnmemberconsume() {
        return unmemberconsume;
    }

    public void setUnmemberconsume(String unmemberconsume) {
        this.unmemberconsume = unmemberconsume;
    }

    public String getUnmemberbenefit() {
        return unmemberbenefit;
    }

    public void setUnmemberbenefit(String unmemberbenefit) {
        this.unmemberbenefit = unmemberbenefit;
    }

    public String getOwe() {
        return owe;
    }

    public void setOwe(String owe) {
        this.owe = owe;
    }

    public String getGross() {
        return gross;
    }

    public void setGross(String gross) {
        this.gross = gross;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalaryper() {
        return salaryper;
    }

    public void setSalaryper(String salaryper) {
        this.salaryper = salaryper;
    }

    public Date getOprtime() {
        return oprtime;
    }

    public void setOprtime(Date oprtime) {
        this.oprtime = oprtime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public int getFreenum() {
        return freenum;
    }

    public void setFreenum(int freenum) {
        this.freenum = freenum;
    }

    public String getFreeamount() {
        return freeamount;
    }

    public void setFreeamount(String freeamount) {
        this.freeamount = freeamount;
    }

    public String getFalseincome() {
        return falseincome;
    }

    public void setFalseincome(String falseincome) {
        this.falseincome = falseincome;
    }

    public String getOverincome() {
        return overincome;
    }

    public void setOverincome(String overincome) {
        this.overincome = overincome;
    }

    public String getCommitamount() {
        return commitamount;
    }

    public void setCommitamount(String commitamount) {
        this.commitamount = commitamount;
    }

    public String getBoxamount() {
        return boxamount;
    }

    public void setBoxamount(String boxamount) {
        this.boxamount = boxamount;
    }

    public String getMealfee() {
        return mealfee;
    }

    public void setMealfee(String mealfee) {
        this.mealfee = mealfee;
    }

    public String getSendfee() {
        return sendfee;
    }

    public void setSendfee(String sendfee) {
        this.sendfee = sendfee;
    }

    public int getCardnum() {
        return cardnum;
    }

    public void setCardnum(int cardnum) {
        this.cardnum = cardnum;
    }

    public int getCardusenum() {
        return cardusenum;
    }

    public void setCardusenum(int cardusenum) {
        this.cardusenum = cardusenum;
    }

    public String getStoretotalamount() {
        return storetotalamount;
    }

    public void setStoretotalamount(String storetotalamount) {
        this.storetotalamount = storetotalamount;
    }

    public String getStoreamount() {
        return storeamount;
    }

    public void setStoreamount(String storeamount) {
        this.storeamount = storeamount;
    }

    public int getStorenum() {
        return storenum;
    }

    public void setStorenum(int storenum) {
        this.storenum = storenum;
    }

    public String getStorebenefit() {
        return storebenefit;
    }

    public void setStorebenefit(String storebenefit) {
        this.storebenefit = storebenefit;
    }

    public String getElmtotalamount() {
        return elmtotalamount;
    }

    public void setElmtotalamount(String elmtotalamount) {
        this.elmtotalamount = elmtotalamount;
    }

    public String getElmamount() {
        return elmamount;
    }

    public void setElmamount(String elmamount) {
        this.elmamount = elmamount;
    }

    public int getElmnum() {
        return elmnum;
    }

    public void setElmnum(int elmnum) {
        this.elmnum = elmnum;
    }

    public String getElmbenefit1() {
        return elmbenefit1;
    }

    public void setElmbenefit1(String elmbenefit1) {
        this.elmbenefit1 = elmbenefit1;
    }

    public String getElmbenefit2() {
        return elmbenefit2;
    }

    public void setElmbenefit2(String elmbenefit2) {
        this.elmbenefit2 = elmbenefit2;
    }

    public String getElmservice() {
        return elmservice;
    }

    public void setElmservice(String elmservice) {
        this.elmservice = elmservice;
    }

    public String getBdtotalamount() {
        return bdtotalamount;
    }

    public void setBdtotalamount(String bdtotalamount) {
        this.bdtotalamount = bdtotalamount;
    }

    public String getBdamount() {
        return bdamount;
    }

    public void setBdamount(String bdamount) {
        this.bdamount = bdamount;
    }

    public int getBdnum() {
        return bdnum;
    }

    public void setBdnum(int bdnum) {
        this.bdnum = bdnum;
    }

    public String getBdbenefit1() {
        return bdbenefit1;
    }

    public void setBdbenefit1(String bdbenefit1) {
        this.bdbenefit1 = bdbenefit1;
    }

    public String getBdbenefit2() {
        return bdbenefit2;
    }

    public void setBdbenefit2(String bdbenefit2) {
        this.bdbenefit2 = bdbenefit2;
    }

    public String getBdservice() {
        return bdservice;
    }

    public void setBdservice(String bdservice) {
        this.bdservice = bdservice;
    }

    public String getWxtotalamount() {
        return wxtotalamount;
    }

    public void setWxtotalamount(String wxtotalamount) {
        this.wxtotalamount = wxtotalamount;
    }

    public String getWxamount() {
        return wxamount;
    }

    public void setWxamount(String wxamount) {
        this.wxamount = wxamount;
    }

    public int getWxnum() {
        return wxnum;
    }

    public void setWxnum(int wxnum) {
        this.wxnum = wxnum;
    }

    public String getWxbenefit() {
        return wxbenefit;
    }

    public void setWxbenefit(String wxbenefit) {
        this.wxbenefit = wxbenefit;
    }

    public String getMttotalamount() {
        return mttotalamount;
    }

    public void setMttotalamount(String mttotalamount) {
        this.mttotalamount = mttotalamount;
    }

    public String getMtamount() {
        return mtamount;
    }

    public void setMtamount(String mtamount) {
        this.mtamount = mtamount;
    }

    public int getMtnum() {
        return mtnum;
    }

    public void setMtnum(int mtnum) {
        this.mtnum = mtnum;
    }

    public String getMtbenefit1() {
        return mtbenefit1;
    }

    public void setMtbenefit1(String mtbenefit1) {
        this.mtbenefit1 = mtbenefit1;
    }

    public String getMtbenefit2() {
        return mtbenefit2;
    }

    public void setMtbenefit2(String mtbenefit2) {
        this.mtbenefit2 = mtbenefit2;
    }

    public String getMtservice() {
        return mtservice;
    }

    public void setMtservice(String mtservice) {
        this.mtservice = mtservice;
    }

    public int getElmdropnum() {
        return elmdropnum;
    }

    public void setElmdropnum(int elmdropnum) {
        this.elmdropnum = elmdropnum;
    }

    public String getElmdropamount() {
        return elmdropamount;
    }

    public void setElmdropamount(String elmdropamount) {
        this.elmdropamount = elmdropamount;
    }

    public String getElmdroptotalamount() {
        return elmdroptotalamount;
    }

    public void setElmdroptotalamount(String elmdroptotalamount) {
        this.elmdroptotalamount = elmdroptotalamount;
    }

    public int getBddropnum() {
        return bddropnum;
    }

    public void setBddropnum(int bddropnum) {
        this.bddropnum = bddropnum;
    }

    public String getBddropamount() {
        return bddropamount;
    }

    public void setBddropamount(String bddropamount) {
        this.bddropamount = bddropamount;
    }

    public String getBddroptotalamount() {
        return bddroptotalamount;
    }

    public void setBddroptotalamount(String bddroptotalamount) {
        this.bddroptotalamount = bddroptotalamount;
    }

    public int getWxdropnum() {
        return wxdropnum;
    }

    public void setWxdropnum(int wxdropnum) {
        this.wxdropnum = wxdropnum;
    }

    public String getWxdropamount() {
        return wxdropamount;
    }

    public void setWxdropamount(String wxdropamount) {
        this.wxdropamount = wxdropamount;
    }

    public String getWxdroptotalamount() {
        return wxdroptotalamount;
    }

    public void setWxdroptotalamount(String wxdroptotalamount) {
        this.wxdroptotalamount = wxdroptotalamount;
    }

    public int getStoredropnum() {
        return storedropnum;
    }

    public void setStoredropnum(int storedropnum) {
        this.storedropnum = storedropnum;
    }

    public String getStoredropamount() {
        return storedropamount;
    }

    public void setStoredropamount(String storedropamount) {
        this.storedropamount = storedropamount;
    }

    public String getStoredroptotalamount() {
        return storedroptotalamount;
    }

    public void setStoredroptotalamount(String storedroptotalamount) {
        this.storedroptotalamount = storedroptotalamount;
    }

    public int getMtdropnum() {
        return mtdropnum;
    }

    public void setMtdropnum(int mtdropnum) {
        this.mtdropnum = mtdropnum;
    }

    public String getMtdropamount() {
        return mtdropamount;
    }

    public void setMtdropamount(String mtdropamount) {
        this.mtdropamount = mtdropamount;
    }

    public String getMtdroptotalamount() {
        return mtdroptotalamount;
    }

    public void setMtdroptotalamount(String mtdroptotalamount) {
        this.mtdroptotalamount = mtdroptotalamount;
    }

    public String getBdsendfee() {
        return bdsendfee;
    }

    public void setBdsendfee(String bdsendfee) {
        this.bdsendfee = bdsendfee;
    }

    /**
     * bdsendfee2 is declared near the end of the class. Java allows an accessor to refer to a
     * field declared later in the class.
     */
    public String getBdsendfee2() {
        return bdsendfee2;
    }

    public void setBdsendfee2(String bdsendfee2) {
        this.bdsendfee2 = bdsendfee2;
    }

    public String getElmsendfee() {
        return elmsendfee;
    }

    public void setElmsendfee(String elmsendfee) {
        this.elmsendfee = elmsendfee;
    }

    public String getElmsendfee2() {
        return elmsendfee2;
    }

    public void setElmsendfee2(String elmsendfee2) {
        this.elmsendfee2 = elmsendfee2;
    }

    public String getMtsendfee2() {
        return mtsendfee2;
    }

    public void setMtsendfee2(String mtsendfee2) {
        this.mtsendfee2 = mtsendfee2;
    }

    public String getStoresendfee() {
        return storesendfee;
    }

    /**
     * The next calculate call replaces this value.
     */
    public void setStoresendfee(String storesendfee) {
        this.storesendfee = storesendfee;
    }

    public String getPlatsendfee() {
        return platsendfee;
    }

    /**
     * The next calculate call replaces this value.
     */
    public void setPlatsendfee(String platsendfee) {
        this.platsendfee = platsendfee;
    }

    /**
     * The three sendfee2 columns are read only by calculate, which folds them into platsendfee.
     * The wx and store groups have no sendfee2 field.
     */
    @Column(name="bdsendfee2") private String bdsendfee2; //配送费2
    @Column(name="elmsendfee2") private String elmsendfee2; //配送费2
    @Column(name="mtsendfee2") private String mtsendfee2; //配送费2

    /**
     * Fills every derived field from the current field values and takes no arguments, so each
     * input it reads must be set before the call. Inside the method, wmamount and outcallnum are
     * assigned before takeawayPrice divides one by the other. Calling it again with unchanged
     * inputs gives the same values, because those two are the only outputs it reads back, and they
     * are rewritten before they are read.
     */
    public void calculate() {

        // tablenum is checked before dividing, so 0 yields the literal "0.00". A nonzero count
        // passes amount and tablenum, with 2, to BigDecimalUtils.div, and the result is wrapped
        // with String.valueOf.
        tableConsumption = tablenum !=0 ? String.valueOf(BigDecimalUtils.div(amount, tablenum, 2)) : "0.00";
        // Three BigDecimalUtils.add calls are nested, each with 2. elmamount is combined with
        // wxamount first, then bdamount, then mtamount, and the result is turned into a String.
        wmamount = BigDecimalUtils.add(mtamount, BigDecimalUtils.add(bdamount, BigDecimalUtils.add(elmamount, wxamount, 2), 2), 2).toString();
        // The totals use the same nesting as wmamount: elm with wx first, then bd, then mt.
        wmtotalamount = BigDecimalUtils.add(mttotalamount, BigDecimalUtils.add(bdtotalamount, BigDecimalUtils.add(elmtotalamount, wxtotalamount, 2), 2), 2).toString();
        // This is ordinary int addition: wx 1, mt 2, bd 0 and elm 3 give wmdropnum 6.
        wmdropnum = wxdropnum + mtdropnum + bddropnum + elmdropnum;
        // The drop amounts are combined in the same order as wmamount: elm with wx first, then bd,
        // then mt.
        wmdropamount = BigDecimalUtils.add(mtdropamount, BigDecimalUtils.add(bddropamount, BigDecimalUtils.add(elmdropamount, wxdropamount, 2), 2), 2).toString();
        // Only the three platforms with a service field take part: bd and elm are combined first,
        // then mt is added.
        platformservicefee = BigDecimalUtils.add(mtservice, BigDecimalUtils.add(bdservice, elmservice, 2), 2).toString();
        // storesendfee sums the first-tier send fees of mt, bd and elm; wx has no send-fee field.
        storesendfee = BigDecimalUtils.add(mtsendfee, BigDecimalUtils.add(bdsendfee, elmsendfee, 2), 2).toString();
        // platsendfee is the same sum as storesendfee but over the sendfee2 columns.
        platsendfee = BigDecimalUtils.add(mtsendfee2, BigDecimalUtils.add(bdsendfee2, elmsendfee2, 2), 2).toString();
        // This overwrites the stored outcallnum. Counts mt 4, bd 2, elm 3 and wx 1 give 10, which
        // becomes the divisor of takeawayPrice below.
        outcallnum = mtnum + bdnum + elmnum + wxnum;
        // There is no zero check here, unlike tableConsumption, so a total of 0 goes straight to
        // BigDecimalUtils.div.
        avtableprice = BigDecimalUtils.div(amount, total, 2).toString();
        // insideamount is divided by storenum, not by insidenum. A storenum of 0 is passed to the
        // helper as is.
        shopPrice = BigDecimalUtils.div(insideamount, storenum, 2).toString();
        // This must stay after the wmamount and outcallnum assignments above. Moved earlier, it
        // would divide the values left over from before this call.
        takeawayPrice = BigDecimalUtils.div(wmamount, outcallnum, 2).toString();
        // amount is divided by customernum with 2, in the same way as avtableprice.
        avcustomer = BigDecimalUtils.div(amount, customernum, 2).toString();
        // wxbenefit is the innermost operand and is added to elmbenefit1 first, then bdbenefit1,
        // then mtbenefit1. The result overwrites the stored outcallbenefit.
        outcallbenefit = BigDecimalUtils.add(mtbenefit1, BigDecimalUtils.add(bdbenefit1, BigDecimalUtils.add(elmbenefit1, wxbenefit, 2), 2), 2).toString();

    }
}
