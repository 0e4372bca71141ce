/*
 * Maps one dish line of an order to the St_OrderDishes table through xUtils. Prices and discount
 * are kept as strings, removeprice as a double, and counts as ints. Besides plain accessors it
 * computes money for the line. facNum takes returned and given quantities off num, and oneprice
 * combines price and propertyprice through BigDecimalUtils.add. totalAmount multiplies those two,
 * benefitAmount picks a deduction from removeprice and discount, and factAmount is totalAmount
 * minus benefitAmount, floored at zero. These computed methods read fields at call time and store
 * nothing, while some ToBig getters write a fallback into their field.
 */
package com.selrenia.domain.entity.st;

import com.selrenia.domain.common.BigDecimalUtils;

import java.io.Serializable;
import java.math.BigDecimal;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "St_OrderDishes")
public class St_OrderDishes implements Serializable, Cloneable {

    /**
     * autoGen is false, so xUtils leaves key generation to the caller; the id must be set before
     * the row is saved.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;

    @Column(name = "token")
    private Long token;

    @Column(name = "spatorderdishesid")
    private Long spatorderdishesid;

    @Column(name = "orderid")
    private Long orderid;
    @Column(name = "dishesid")
    private Long dishesid;
    @Column(name = "makestate")
    private int makestate;
    @Column(name = "dishesname")
    private String dishesname;
    @Column(name = "dishescode")
    private String dishescode;
    @Column(name = "unitid")
    private Long unitid;
    @Column(name = "unit")
    private String unit;
    /**
     * Total ordered quantity; facNum takes retnum and givnum off it and is negative if those two
     * together exceed num, since nothing here clamps it.
     */
    @Column(name = "num")
    private int num;

    @Column(name = "isret")
    private boolean isret;


    @Column(name = "retreatcausejson")
    private String retreatcausejson;

    @Column(name = "dishesstate")
    private int dishesstate;

    @Column(name = "areaid")
    private Long areaid;

    @Column(name = "givnum")
    private int givnum;

    /**
     * Stored return count; getRetnum may report num instead, but facNum and getRetTotal always use
     * this field directly.
     */
    @Column(name = "retnum")
    private int retnum;
    /**
     * 赠送原因，退菜原因
     */
    @Column(name = "givcausejson")
    String givcausejson;

    @Column(name = "isgiving")
    private Boolean isgiving;

    @Column(name = "benefitafterprice")
    private String benefitafterprice;

    @Column(name = "exceptionid")
    private Long exceptionid;
    @Column(name = "exceptionname")
    private String exceptionname;

    @Column(name = "exceptionattr")
    private String exceptionattr;

    @Column(name = "groupno")
    private int groupno;

    public String getOdcode() {
        return odcode;
    }

    public void setOdcode(String odcode) {
        this.odcode = odcode;
    }

    @Column(name = "odcode")
    private String odcode;
    /**
     * 折扣（折扣9.9）
     */
    @Column(name = "discount")
    private String discount;
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
    @Column(name = "laststate")
    private int laststate;

    public int getLaststate() {
        return laststate;
    }

    public void setLaststate(int laststate) {
        this.laststate = laststate;
    }

    public int getGroupno() {
        return groupno;
    }

    public void setGroupno(int groupno) {
        this.groupno = groupno;
    }

    public String getExceptionattr() {
        return exceptionattr;
    }

    public void setExceptionattr(String exceptionattr) {
        this.exceptionattr = exceptionattr;
    }

    /**
     * setExceptionid(Long) accepts null, while the long overload below always stores a value.
     */
    public void setExceptionid(Long exceptionid) {
        this.exceptionid = exceptionid;
    }

    public boolean getSpcanrefund() {
        return spcanrefund;
    }

    public void setSpcanrefund(boolean spcanrefund) {
        this.spcanrefund = spcanrefund;
    }

    /**
     * setIsRet also writes this same isret field.
     */
    public void setIsret(boolean isret) {
        this.isret = isret;
    }

    @Column(name = "state")
    private int state;

    @Column(name = "price")
    private String price;

    @Column(name = "ispackage")
    private Boolean ispackage;
    @Column(name = "remark")
    private String remark;

    @Column(name = "isdelete")
    private Boolean isdelete;

    @Column(name = "paystate")
    private int paystate;  /*支付状态*/

    @Column(name = "propertyprice")
    private String propertyprice;

    /**
     * 备注状态单品多规格
     */
    private String specName;

    /**
     * 备注状态二级属性
     */
    private String clsName;

    @Column(name = "propertybenfitprice")
    private String propertybenfitprice;

    @Column(name = "propertyprice2")
    private String propertyprice2;



    @Column(name="groupname")
    private String groupname;

    /**
     * Kept as a double, unlike the string prices; benefitAmount rounds it to two places only for
     * its zero test and multiplies the unrounded value.
     */
    @Column(name="removeprice")
    private double removeprice;

    public Long getExceptionid() {
        return exceptionid;
    }

    public void setExceptionid(long exceptionid) {
        this.exceptionid = exceptionid;
    }
    public String getExceptionname() {
        return exceptionname;
    }

    public void setExceptionname(String exceptionname) {
        this.exceptionname = exceptionname;
    }
    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
    public double getRemoveprice() {
        return removeprice;
    }

    public void setRemoveprice(double removeprice) {
        this.removeprice = removeprice;
    }

    @Column(name = "sendtype")
    private int sendtype;

    public int getSendtype() {
        return sendtype;
    }

    public void setSendtype(int sendtype) {
        this.sendtype = sendtype;
    }
    /**
     * 新增打印标签标志（1:已打印过）
     */
    @Column(name = "splabel")
    private boolean splabel;
    /**
     * 新增赠菜标志（true:启用赠菜）
     */
    @Column(name = "spadd")
    private boolean spadd;

    /**
     * spcanrefund 可退菜品
     */
    @Column(name = "spcanrefund")
    private boolean spcanrefund;

    public boolean isSpadd() {
        return spadd;
    }

    public void setSpadd(boolean spadd) {
        this.spadd = spadd;
    }

    /**
     * 待支付：CHECKOUT_NOT，已支付：CHECKOUT
     */
    public enum PayState {
        /**
         * 待支付：CHECKOUT_NOT，已支付：CHECKOUT
         */
        CHECKOUT_NOT(0), CHECKOUT(1);
        int payState;

        PayState(int payState) {
            this.payState = payState;
        }

        public int getPayState() {
            return payState;
        }
    }
    public enum MakeState {
        /**
         *未做，在做，作好
         */
        MAKE_NOT(0), MAKE_ING(1), MAKE_END(2);
        int makestate;

        MakeState(int makestate) {
            this.makestate = makestate;
        }

        public int getMakestate() {
            return makestate;
        }
    }

    /**
     * dishesstate codes here run from 0 to 3; getRetnum also tests for -1, which no constant has.
     */
    public enum DishesState {
        /**
         *普通，即叫，整单即叫，催单
         */
        DEF(0), CALLUP(1), UPDISHES(2), REMINDER(3);
        public int dishesstate;

        DishesState(int dishesstate) {
            this.dishesstate = dishesstate;
        }
    }

    public enum State {
        NOTORDER(0), HAVEORDER(1);
        public int state;

        State(int state) {
            this.state = state;
        }
    }

    public St_OrderDishes() { super();}

    public int getDishesstate() {
        return dishesstate;
    }

    public void setDishesstate(int dishesstate) {
        this.dishesstate = dishesstate;
    }
    /**
     * When propertybenfitprice is null, this copies propertyprice into the field before parsing,
     * so the fallback persists and later getPropertybenfitprice calls return it; if both are null
     * or unparsable the result is null.
     */
    public BigDecimal getPropertybenfitpriceToBig(){
        if(propertybenfitprice==null){
            propertybenfitprice = propertyprice;
        }
        BigDecimal sum = null;
        try{
            sum = new BigDecimal(propertybenfitprice);
        }catch (Exception e){
        }
        return sum;
    }

    /**
     * A null argument ends in a null field through the caught NullPointerException; since the
     * getter then falls back to propertyprice, clearing it here makes propertyprice the effective
     * value again.
     */
    public void setPropertybenfitpriceToBig( BigDecimal  propertybenfitprice){
        try{
            this.propertybenfitprice = propertybenfitprice.toString();
        }catch (NullPointerException e){
            this.propertybenfitprice = null;
        }
    }


    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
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

    public Long getSpatorderdishesid() {
        return spatorderdishesid;
    }

    public void setSpatorderdishesid(Long spatorderdishesid) {
        this.spatorderdishesid = spatorderdishesid;
    }

    public String getClsName() {
        return clsName;
    }
    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public Long getOrderid() {
        return orderid;
    }

    public void setOrderid(Long orderid) {
        this.orderid = orderid;
    }

    public Long getDishesid() {
        return dishesid;
    }

    public void setDishesid(Long dishesid) {
        this.dishesid = dishesid;
    }

    public int getMakestate() {
        return makestate;
    }

    public void setMakestate(int makestate) {
        this.makestate = makestate;
    }

    public String getDishesname() {
        return dishesname;
    }

    public void setDishesname(String dishesname) {
        this.dishesname = dishesname;
    }


    public String getDishescode() {
        return dishescode;
    }

    public void setDishescode(String dishescode) {
        this.dishescode = dishescode;
    }

    public Long getUnitid() {
        return unitid;
    }

    /**
     * A null benefitafterprice first takes price's text, e.g. price "18" with no benefit price
     * yields 18 and leaves "18" stored; unparsable text gives null.
     */
    public BigDecimal getBenefitafterpriceToBig(){
        if(benefitafterprice == null){
            benefitafterprice = price;
        }
        BigDecimal sum = null;
        try{
            sum = new BigDecimal(benefitafterprice);
        }catch (Exception e){
        }
        return sum;
    }

    public void setBenefitafterpriceToBig( BigDecimal  benefitafterprice){
        try{
            this.benefitafterprice = benefitafterprice.toString();
        }catch (NullPointerException e){
            this.benefitafterprice = null;
        }
    }
    public void setUnitid(Long unitid) {
        this.unitid = unitid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Example: num 4, retnum 1 gives 1 normally but 4 when dishesstate is -1.
     */
    public int getRetnum() {
        return dishesstate == -1 ? num : retnum;
    }

    /**
     * Returns the stored count whatever dishesstate holds.
     */
    public int getFacRetNum() {
        return retnum;
    }

    public void setRetnum(int retnum) {
        this.retnum = retnum;
    }

    public Boolean getIsgiving() {
        return isgiving;
    }


    public void setIsgiving(Boolean isgiving) {
        this.isgiving = isgiving;
    }
    public boolean isIsret() {
        return isret;
    }

    public void setIsRet(boolean isRet) {
        this.isret = isRet;
    }

    public String getRetreatcausejson() {
        return retreatcausejson;
    }

    public void setRetreatcausejson(String retreatcausejson) {
        this.retreatcausejson = retreatcausejson;
    }

    public int getGivnum() {
        return givnum;
    }

    public void setGivnum(int givnum) {
        this.givnum = givnum;
    }


    /**
     * A null propertyprice is first replaced by "0" via setPropertypriceToBig(new BigDecimal(0)),
     * so this returns zero and the field stays "0" afterwards; text that is not a number still
     * gives null.
     */
    public BigDecimal getPropertypriceToBig() {
        if(propertyprice==null){
            setPropertypriceToBig(new BigDecimal(0));
        }
        BigDecimal sum = null;
        try{
            sum = new BigDecimal(propertyprice);
        }catch (Exception e){
        }
        return sum;
    }

    public void setPropertypriceToBig( BigDecimal  propertyprice){
        try{
            this.propertyprice = propertyprice.toString();
        }catch (NullPointerException e){
            this.propertyprice = null;
        }
    }

    /**
     * No fallback here: a null or unparsable price gives null.
     */
    public BigDecimal getPriceToBig(){
        BigDecimal sum = null;
        try{
            sum = new BigDecimal(price);
        }catch (Exception e){
        }
        return sum;
    }

    public void setPriceToBig( BigDecimal  price){
        try{
            this.price = price.toString();
        }catch (NullPointerException e){
            this.price = null;
        }
    }

    public Boolean getIspackage() {
        return ispackage;
    }

    public void setIspackage(Boolean ispackage) {
        this.ispackage = ispackage;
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


    public int getPaystate() {
        return paystate;
    }

    public void setPaystate(int paystate) {
        this.paystate = paystate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPropertyprice() {
        return propertyprice;
    }

    public void setPropertyprice(String propertyprice) {
        this.propertyprice = propertyprice;
    }

    public String getPropertybenfitprice() {
        return propertybenfitprice;
    }

    public void setPropertybenfitprice(String propertybenfitprice) {
        this.propertybenfitprice = propertybenfitprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBenefitafterprice() {
        return benefitafterprice;
    }

    public void setBenefitafterprice(String benefitafterprice) {
        this.benefitafterprice = benefitafterprice;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    /**
     * Object.clone copies every field; all are immutable types or primitives, so the copy shares
     * no changeable state with this one.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    public String getLabelremark() {
        return labelremark;
    }

    public void setLabelremark(String labelremark) {
        this.labelremark = labelremark;
    }
    public String getGivcausejson() {
        return givcausejson;
    }

    public void setGivcausejson(String givcausejson) {
        this.givcausejson = givcausejson;
    }
    public boolean isSplabel() {
        return splabel;
    }

    public void setSplabel(boolean splabel) {
        this.splabel = splabel;
    }

    @Column(name = "labelremark")
    private String labelremark;

    public String getPropertyprice2() {
        return propertyprice2;
    }

    public void setPropertyprice2(String propertyprice2) {
        this.propertyprice2 = propertyprice2;
    }
    /**
     * Uses the stored retnum, not getRetnum, so the dishesstate -1 case is not reflected; unlike
     * getGivTotal, the add call passes no scale argument.
     */
    public String getRetTotal(){
        BigDecimal sum = null;
        sum = BigDecimalUtils.add(price,propertyprice);
        sum = BigDecimalUtils.mul(retnum,sum,2);
        return sum.toString();
    }
    /**
     * Same shape as getRetTotal, with givnum as the multiplier and scale 2 passed to both helper
     * calls.
     */
    public String getGivTotal(){
        BigDecimal sum = null;
        sum = BigDecimalUtils.add(price,propertyprice,2);
        sum = BigDecimalUtils.mul(givnum,sum,2);
        return sum.toString();
    }
    /**
     * Returns "0.00" when roundToDouble of the sum at two places is below zero; otherwise it
     * returns the sum's own text, not rounded.
     */
    public String oneprice(){
        BigDecimal sum = null;
        sum = BigDecimalUtils.add(price,propertyprice);
        String castom = sum.toString();
        if(BigDecimalUtils.roundToDouble(castom,2) < 0){
            castom = "0.00";
        }
        return castom;
    }
    /**
     * Chooses one of three cases from the rounded removeprice (D0) and discount (D1): both zero
     * gives "0.00"; zero discount gives facNum times removeprice; otherwise the discount branch
     * below runs, which with no removeprice reduces to totalAmount times the rate. Example: facNum
     * 2, removeprice 1, discount 9, totalAmount 20 gives 2 + 18 × 0.1 = 3.8.
     */
    public String benefitAmount() {
        String amount = "0.00";
        double D0 = BigDecimalUtils.roundToDouble(removeprice, 2);
        double D1 = BigDecimalUtils.roundToDouble(discount, 2);
        if(D0 == 0 && D1 == 0){
            amount = "0.00";
        }else if(D1 == 0) {
            amount = BigDecimalUtils.mul(facNum(), removeprice).toString();
        } else {
            // disprice is the removeprice deduction over the chargeable quantity.
            String disprice = BigDecimalUtils.mul(facNum(),removeprice).toString();
            // exprice is what remains of totalAmount after that deduction, and only this part gets
            // the discount rate.
            String exprice = BigDecimalUtils.sub(totalAmount(),BigDecimalUtils.mul(facNum(), removeprice)).toString();
            // disrate is the share taken off, from (10 - discount) / 10: a discount of 8 gives
            // 0.2.
            String disrate = BigDecimalUtils.div(BigDecimalUtils.sub(10, discount),10).toString();
            amount = BigDecimalUtils.add(disprice,BigDecimalUtils.mul(exprice,disrate)).toString();
        }
        return amount;
    }
    /**
     * Chargeable quantity: num 5, retnum 1, givnum 1 gives 3; it uses the stored retnum and goes
     * negative when returns and gifts exceed num.
     */
    public int facNum(){
        int amount = num - retnum - givnum;
        return amount;
    }
    /**
     * Takes benefitAmount off totalAmount, replaces any result at or below zero with 0, and
     * formats through roundToString with -1; the difference passes through a Double before
     * formatting.
     */
    public String factAmount(){
        Double amount = BigDecimalUtils.sub(totalAmount(),benefitAmount()).doubleValue();
        if(amount <= 0){
            amount = 0d;
        }
        return BigDecimalUtils.roundToString(amount,-1);
    }
    /**
     * facNum times oneprice, so the clamped unit price is used; e.g. 3 units at 12.5 gives 37.5.
     */
    public String totalAmount() {
        String amount = BigDecimalUtils.mul(facNum(), oneprice()).toString();
        return amount;
    }
}
