/*
 * Maps one item of a set meal inside an order to the St_OrderPackage table through xUtils
 * annotations. All money values are stored as strings and each has two accessor pairs: plain
 * String ones and "ToBig" ones that convert to and from BigDecimal, returning null for missing or
 * unparseable text. The two discounted-price getters fall back to the matching undiscounted value
 * and write that fallback into the field, so reading them can change what is later saved. Cooking
 * progress is an int whose codes come from the nested MakeState enum.
 */
package com.selrenia.domain.entity.st;

import java.io.Serializable;
import java.math.BigDecimal;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "St_OrderPackage")
public class St_OrderPackage implements Serializable, Cloneable {

    /**
     * autoGen is false, so the caller assigns the id before saving.
     */
    @Column(name = "id", isId = true,autoGen = false)
    private Long id;//订单明细ID

    @Column(name = "token")
    private Long token;

    @Column(name = "areaid")
    private Long areaid;

    @Column(name = "orderid")
    private Long orderid; //对应的订单ID

    @Column(name = "detailid")
    private Long detailid;//套餐明细外键ID

    @Column(name = "dishesid")
    private Long dishesid;//套餐项菜品业务ID

    @Column(name = "dishesname")
    private String dishesname;//套餐项菜品名称

    @Column(name = "dishescode")
    private String dishescode;//套餐项菜品编号

    @Column(name = "num")
    private int num;//套餐项菜品数量

    @Column(name = "price")
    private String price;//套餐项菜品单价

    @Column(name = "spatpackid")
    private Long spatpackid;//属性集合ID

    @Column(name = "propertybenfitprice")
    private String propertybenfitprice; //属性优惠后总价,

    @Column(name = "propertyprice")
    private String propertyprice; //属性总价,

    @Column(name = "labelremark")
    private String labelremark; //品项原厨房传菜标签

    /**
     * Holds MakeState.getMakestate() codes (0, 1 or 2); the setter takes any int and does not
     * check it against the enum.
     */
    @Column(name = "makestate")
    private int makestate;// 做菜状态，见 MakeState

    @Column(name = "isgiving")
    private boolean isgiving;// 是否赠送

    @Column(name = "benefitafterprice")
    private String benefitafterprice; //优惠后总价，不含属性总价

    @Column(name = "isdelete")
    private boolean isdelete;// false:有效  true:删除

    @Column(name = "indexno")
    private Long indexno;

    @Column(name = "replaceid")
    private Long replaceid;//替换过ID

    public Long getReplaceid() {
        return replaceid;
    }

    public void setReplaceid(Long replaceid) {
        this.replaceid = replaceid;
    }

    public Long getFromid() {
        return fromid;
    }

    public void setFromid(Long fromid) {
        this.fromid = fromid;
    }

    @Column(name = "fromid")
    private Long fromid;//从当前项传入而来

    private String specname;//品项规格名称;

    public String getSpecname() {
        return specname;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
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

    public Long getSpatpackid() {
        return spatpackid;
    }

    public void setSpatpackid(Long spatpackid) {
        this.spatpackid = spatpackid;
    }

    public Long getDetailid() {
        return detailid;
    }

    public void setDetailid(Long detailid) {
        this.detailid = detailid;
    }

    public Long getDishesid() {
        return dishesid;
    }

    public void setDishesid(Long dishesid) {
        this.dishesid = dishesid;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Null or non-numeric price text makes the BigDecimal constructor throw; the exception is
     * swallowed and null is returned.
     */
    public BigDecimal getPriceToBig() {
        BigDecimal priceBig=null;
        try {
            priceBig=new BigDecimal(price);
        } catch (Exception e) {

        }
        return priceBig;
    }

    /**
     * Stores null when given null, otherwise the BigDecimal's toString text, which getPriceToBig
     * parses back.
     */
    public void setPriceToBig(BigDecimal price) {
        try {
            this.price = price.toString();
        } catch (NullPointerException e) {
            this.price = null;
        }
    }

    /**
     * Same conversion as getPriceToBig, applied to the property total; unset or unparseable text
     * gives null.
     */
    public BigDecimal getPropertypriceToBig()
    {
        BigDecimal propertypriceBig = null;
        try {
            propertypriceBig = new BigDecimal(propertyprice);
        }catch (Exception e) {

        }
        return  propertypriceBig;
    }

    public void setPropertypriceToBig(BigDecimal  propertyprice) {
        try {
            this.propertyprice = propertyprice.toString();
        } catch (NullPointerException e) {
            this.propertyprice = null;
        }
    }

    public Long getIndexno() {
        return indexno;
    }

    public void setIndexno(Long indexno) {
        this.indexno = indexno;
    }

    /**
     * Side effect: when no discounted price was stored, the unit price string is copied into the
     * field before parsing, e.g. price "30" and benefitafterprice null returns 30 and leaves the
     * field as "30"; if price is also null, the field stays null and null is returned.
     */
    public  BigDecimal getBenefitafterpriceToBig() {
        if (this.benefitafterprice == null)
            this.benefitafterprice = this.price;

        BigDecimal benefitafterpriceBig = null;
        try {
            benefitafterpriceBig = new BigDecimal(this.benefitafterprice);
        } catch (Exception e) {

        }
        return  benefitafterpriceBig;
    }

    public void setBenefitafterpriceToBig(BigDecimal benefitafterprice) {
        try {
            this.benefitafterprice = benefitafterprice.toString();
        } catch (NullPointerException e) {
            this.benefitafterprice = null;
        }
    }

    /**
     * Mirrors getBenefitafterpriceToBig: a null discounted property total is first filled from
     * propertyprice, so after this call getPropertybenfitprice returns that copied text too.
     */
    public BigDecimal getPropertybenfitpriceToBig()
    {

        if(this.propertybenfitprice==null)
            this.propertybenfitprice=this.propertyprice;

        BigDecimal propertybenfitprice = null;
        try {
            propertybenfitprice = new BigDecimal(this.propertybenfitprice);
        }catch (Exception e) {

        }
        return  propertybenfitprice;
    }

    public void setPropertybenfitpriceToBig(BigDecimal propertybenfitprice) {
        try {
            this.propertybenfitprice = propertybenfitprice.toString();
        } catch (NullPointerException e) {
            this.propertybenfitprice = null;
        }
    }


    /**
     * These String getters return the raw stored text with no fallback, so a discounted value
     * reads as null here until a setter or the matching ToBig getter has filled it.
     */
    public String getPrice() {
        return price;
    }

    public String getPropertyprice() {
        return propertyprice;
    }

    public String getPropertybenfitprice() {
        return propertybenfitprice;
    }

    public boolean isIsgiving() {
        return isgiving;
    }

    public void setIsgiving(boolean isgiving) {
        this.isgiving = isgiving;
    }

    public String getBenefitafterprice() {
        return benefitafterprice;
    }

    public boolean isdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
    }

    public Long getOrderid() {
        return orderid;
    }

    public void setOrderid(Long orderid) {
        this.orderid = orderid;
    }

    public int getMakestate() {
        return makestate;
    }

    public void setMakestate(int makestate) {
        this.makestate = makestate;
    }

    /**
     * Code values stored in makestate: 0 not started, 1 in progress, 2 finished.
     */
    public enum MakeState {
        MAKE_NOT(0),
        MAKE_ING(1),
        MAKE_END(2);

        MakeState(int makestate) {
            this.makestate = makestate;
        }

        int makestate;

        public int getMakestate() {
            return makestate;
        }
    }

    /**
     * These String setters store the text unchecked; a value that is not a number makes the
     * matching ToBig getter return null.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setPropertyprice(String propertyprice) {
        this.propertyprice = propertyprice;
    }

    public void setPropertybenfitprice(String propertybenfitprice) {
        this.propertybenfitprice = propertybenfitprice;
    }

    public void setBenefitafterprice(String benefitafterprice) {
        this.benefitafterprice = benefitafterprice;
    }


    public String getLabelremark() {
        return labelremark;
    }

    public void setLabelremark(String labelremark) {
        this.labelremark = labelremark;
    }

    /**
     * Shallow copy; all fields are immutable types (Long, String, int, boolean), so nothing is
     * shared mutably.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (St_OrderPackage) super.clone();
    }
}
