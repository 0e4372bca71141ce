/*
 * Holds one row of the Bs_Dishes table as mapped by xUtils annotations. Most numeric amounts are
 * kept as decimal text, and callers reach them either as raw strings or through ...ToBig accessors
 * that parse to or format from BigDecimal. Some fields carry no @Column and live only on the
 * in-memory object: quantity, list position, the tag flag and id, and the spec and unit names.
 * getSpecName and getUnitName leave the object and query BsRecordBus to turn the specid and unit
 * ids into names. Nested enums at the end pair constant names with int codes.
 */
package com.selrenia.domain.entity.bs;

import com.selrenia.domain.service.bs.BsRecordBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Bs_Dishes")
public class Bs_Dishes implements Cloneable, Serializable {

    /**
     * id is an ordinary column here, not the table key. xUtils treats parentid, declared next with
     * isId, as the row id. Because parentid has autoGen false, its value is taken from the object
     * rather than generated by the database.
     */
    @Column(name = "id")
    private Long id;

    //商品
    @Column(name = "parentid", isId = true, autoGen = false)
    private Long parentid;
    @Column(name = "ver")
    private Long ver;
    @Column(name = "token")
    private Long token;
    @Column(name = "code")
    private String code;
    @Column(name = "name")
    private String name;
    @Column(name = "remark")
    private String remark;
    @Column(name = "unit")
    private Long unit;
    @Column(name = "specid")
    private Long specid;
    /**
     * Prices are stored as decimal text. getPriceToBig and setPriceToBig convert between that text
     * and BigDecimal, so "12.50" reads back as 12.50 with its scale of 2 kept.
     */
    @Column(name = "price")
    private String price;
    @Column(name = "speccode")
    private String speccode;
    @Column(name = "shortname")
    private String shortname;
    @Column(name = "engishname")
    private String engishname;
    @Column(name = "singlecode")
    private String singlecode;
    /**
     * The tax rate is text like the prices. getTaxrateToBig returns null for text that is missing
     * or that BigDecimal cannot parse.
     */
    @Column(name = "taxrate")
    private String taxrate;

    //流处理
    @Column(name = "areaid")
    private Long areaid;
    @Column(name = "clsid")
    private Long clsid;
    /**
     * The DishesType enum at the end of the class declares codes 1, 2 and 3 under names matching
     * this field. Nothing in this class checks the stored int against those codes.
     */
    @Column(name = "dishestype")
    private int dishestype;
    @Column(name = "labelremark")
    private String labelremark;
    /**
     * The meal fee is stored as text. getMeelfeeToBig throws on unparseable text instead of
     * returning null, unlike most of the other ...ToBig getters.
     */
    @Column(name = "meelfee")
    private String meelfee;
    /**
     * This flag is a boxed Boolean, so it reads null when the column holds no value. The primitive
     * boolean columns in this class default to false instead.
     */
    @Column(name = "isproperty")
    private Boolean isproperty;
    /**
     * daystock and currentstock are both text, but their BigDecimal getters differ.
     * getDaystockToBig lets a NumberFormatException escape, while getCurrentstockToBig turns any
     * failure into null.
     */
    @Column(name = "daystock")
    private String daystock;
    @Column(name = "currentstock")
    private String currentstock;
    @Column(name = "isdelete")
    private boolean isdelete;
    @Column(name = "speccode")
    private boolean spuse;
    @Column(name = "spselfget")
    private boolean spselfget;
    @Column(name = "spintegral")
    private boolean spintegral;
    @Column(name = "spbrand")
    private boolean spbrand;
    /**
     * This is an int status column. The State enum at the end names codes 1 and 2, but the setter
     * accepts any int.
     */
    @Column(name = "state")
    private int state;
    @Column(name = "usetypestr")
    private String usetypestr;
    @Column(name = "cangive")
    private Boolean cangive;
    @Column(name = "isdiscounted")
    private boolean isdiscounted;
    @Column(name = "issale")
    private Boolean issale;
    @Column(name = "mindiscounted")
    private String mindiscounted;
    @Column(name = "candiscounted")
    private boolean candiscounted;
    @Column(name = "cansale")
    private boolean cansale;
    @Column(name = "canchange")
    private boolean canchange;
    @Column(name = "tagstr")
    private String tagstr;
    /**
     * The MealType enum below names codes 1 to 4 under a matching name. This field is a plain int
     * and is not validated against them.
     */
    @Column(name = "mealtype")
    private int mealtype;
    @Column(name = "maxprice")
    private String maxprice;
    @Column(name = "cardprice")
    private String cardprice;
    @Column(name = "daystart")
    private String daystart;
    @Column(name = "dayend")
    private String dayend;
    /**
     * The four Date columns are mutable objects. clone() copies only their references, so a clone
     * and its original share the same Date instances.
     */
    @Column(name = "starttime")
    private Date starttime;
    @Column(name = "endtime")
    private Date endtime;
    @Column(name = "rectime")
    private Date rectime;
    @Column(name = "updatetime")
    private Date updatetime;
    @Column(name = "promoprice")
    private String promoprice;
    @Column(name = "description")
    private String description;        //商品描述
    @Column(name = "spdefaultpractice")
    private int spdefaultpractice;     //是够需要做法默认方式
    @Column(name = "takeoutpracticestr")
    private String takeoutpracticestr;  //外卖做法
    @Column(name = "takeouttastestr")
    private String takeouttastestr;     //外卖口味
    @Column(name = "ticketpriceid")
    private Long ticketpriceid;         //口碑平台价格Id
    @Column(name = "ticketproductid")
    private Long ticketproductid;       //口碑平台商品Id
    @Column(name = "ticketid")
    private Long ticketid;              //口碑平台活动id
    @Column(name = "takeoutattributestr")
    private String takeoutattributestr;       //外卖属性


    @Column(name = "elmstate")
    private int elmstate;            //ELM商品下架状态
    @Column(name = "elmprice")
    private String elmprice;
    @Column(name = "elmmeelfee")
    private String elmmeelfee;
    @Column(name = "tuanstate")
    private int tuanstate;            //TUANGOU商品下架状态
    @Column(name = "tuanprice")
    private String tuanprice;
    @Column(name = "tuanmeelfee")
    private String tuanmeelfee;
    @Column(name = "bdstate")
    private int bdstate;            //BEIDIAN商品下架状态
    @Column(name = "bdprice")
    private String bdprice;
    @Column(name = "bdmeelfee")
    private String bdmeelfee;
    @Column(name = "estdefault")
    private int estdefault;             //选择方式
    @Column(name = "estnum")
    private  int    estnum;           //0不限制
    @Column(name = "elmstock")
    private int elmstock;           //ELM商品剩余库存
    @Column(name = "tuanstock")
    private int tuanstock;           //TUANGOU商品剩余库存
    @Column(name = "bdstock")
    private int bdstock;             //BEIDIAN商品剩余库存

    @Column(name = "elmmellcount")
    private int elmmellcount;
    @Column(name = "elmbind")
    private boolean elmbind;                     //是否沽清
    @Column(name = "elmused")
    private boolean elmused;
    @Column(name = "tuanmellcount")
    private int tuanmellcount;
    @Column(name = "tuanbind")
    private boolean tuanbind;                     //是否沽清
    @Column(name = "tuanused")
    private boolean tuanused;
    @Column(name = "bdmeelcount")
    private int bdmeelcount;
    @Column(name = "bdbind")
    private boolean bdbind;                     //是否沽清
    @Column(name = "bdused")
    private boolean bdused;

    /**
     * This column is read through getShowname, which substitutes name when it is null or empty.
     * Because of that, the getter never exposes an empty display name stored here.
     */
    @Column(name = "showname")
    private String showname;               //显示名称
    @Column(name = "selectnum")
    private int selectnum;
    @Column(name = "practicestr")
    private String practicestr;
    @Column(name = "tastestr")
    private String tastestr;
    @Column(name = "shownum")
    private int shownum;
    @Column(name = "houseid")
    private Long houseid;
    @Column(name = "houseareaid")
    private Long houseareaid;
    @Column(name = "indexno")
    private Long indexno;
    @Column(name = "bgcolor")
    private String bgcolor;
    //特殊添加
    @Column(name = "priceofarea")
    private String priceofarea;
    /**
     * The area, brand and distribution price variants are text columns like price. Each has a
     * ...ToBig getter that returns null instead of throwing when the text is missing or
     * unreadable.
     */
    @Column(name = "cardpriceofarea")
    private String cardpriceofarea;
    @Column(name = "priceofbrand")
    private String priceofbrand;
    @Column(name = "cardpriceofbrand")
    private String cardpriceofbrand;
    @Column(name = "distriprice")
    private String distriprice;
    @Column(name = "distripriceofbrand")
    private String distripriceofbrand;
    @Column(name = "distripriceofarea")
    private String distripriceofarea;
    @Column(name = "checktype")
    private int checktype;
    /**
     * estimate is a boxed Boolean, so a row without a value yields null rather than false.
     */
    @Column(name = "estimate")
    private Boolean estimate;

    /**
     * Stock, purchase and min units are Long ids that sit beside text conversion factors such as
     * convert1 and inlineconvert. Each factor has a ...ToBig getter that returns null on missing
     * or unreadable text.
     */
    @Column(name = "stockunit")
    private Long stockunit;
    @Column(name = "inlinenum")
    private int inlinenum;
    @Column(name = "outlinenum")
    private int outlinenum;
    @Column(name = "canreplace")
    private Boolean canreplace;
    @Column(name = "spgift")
    private Boolean spgift;
    @Column(name = "spstock")
    private Boolean spstock;
    @Column(name = "spweight")
    private Boolean spweight;
    @Column(name = "spoffline")
    private Boolean spoffline;
    @Column(name = "sponline")
    private Boolean sponline;
    @Column(name = "spoutsale")
    private Boolean spoutsale;
    @Column(name = "splnsale")
    private Boolean splnsale;
    @Column(name = "maxstock")
    private String maxstock;
    @Column(name = "minstock")
    private String minstock;
    /**
     * Conversion factors are stored as text. For example, "2.5" parses to 2.5, while " 2.5" with a
     * leading space makes the BigDecimal constructor throw, and getConvert1ToBig then returns
     * null.
     */
    @Column(name = "convert1")
    private String convert1;
    @Column(name = "convert2")
    private String convert2;
    @Column(name = "inlineconvert")
    private String inlineconvert;
    @Column(name = "outlineconvert")
    private String outlineconvert;
    @Column(name = "purchaseconvert")
    private String purchaseconvert;
    /**
     * minnum is read through getMinnumToBig, which returns null only when the field is null. An
     * empty string there throws NumberFormatException.
     */
    @Column(name = "minnum")
    private String minnum;
    /**
     * acceptBenefit is plain text with only string accessors; no BigDecimal conversion is defined
     * for it.
     */
    @Column(name = "acceptBenefit")
    private String acceptBenefit;
    @Column(name = "imagename")
    private String imagename;
    @Column(name = "purchaseUni")
    private Long purchaseUni;
    @Column(name = "minunit")
    private Long minunit;
    @Column(name = "inlineunit")
    private Long inlineunit;
    @Column(name = "outlineunit")
    private Long outlineunit;
    /**
     * yield and sweetness are decimal text. Each has a BigDecimal setter that stores null when
     * given null, rather than throwing.
     */
    @Column(name = "yield")
    private String yield;
    @Column(name = "sweetness")
    private String sweetness;


    /**
     * specName is not a column. getSpecName fills it from the spec record on first successful use
     * and keeps it for later calls, and setSpecName overrides it.
     */
    private String specName;
    /**
     * unitName is not a column, and getUnitName overwrites it on every call. A value given to
     * setUnitName is therefore replaced the next time the name is read through the getter.
     */
    private String unitName;
    /**
     * num is not a column, so xUtils never stores or loads it. A new or loaded object starts with
     * 1, and setNum accepts zero or negative values unchecked.
     */
    private int num = 1;       //数量
    /**
     * index is an unmapped in-memory position that starts at 0 and is not persisted.
     */
    private int index = 0;
    /**
     * isTag is package-private and has two accessor pairs, getIsTag/setIsTag and isTag/setTag.
     * Both pairs read and write this same field.
     */
    boolean isTag;
    /**
     * tagId is unmapped, so it is lost when the row is saved and reloaded through xUtils.
     */
    Long tagId;

    public  Long getTagId() {
        return tagId;
    }

    public  void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    /**
     * getIsTag reads the same field as isTag() further down. Either name may be used, and they
     * always agree.
     */
    public   boolean getIsTag(){return  isTag;}

    public  void setIsTag(boolean bl){this.isTag=bl;}

    public int getAddtype() {
        return addtype;
    }

    public void setAddtype(int addtype) {
        this.addtype = addtype;
    }

    /**
     * addtype is a mapped int column. Like the other primitive ints, it reads 0 when unset.
     */
    @Column(name = "addtype")
    private int addtype;

    public int getSpdefaultpractice() {
        return spdefaultpractice;
    }

    public void setSpdefaultpractice(int spdefaultpractice) {
        this.spdefaultpractice = spdefaultpractice;
    }

    public String getTakeoutpracticestr() {
        return takeoutpracticestr;
    }

    public void setTakeoutpracticestr(String takeoutpracticestr) {
        this.takeoutpracticestr = takeoutpracticestr;
    }

    public String getTakeouttastestr() {
        return takeouttastestr;
    }

    public void setTakeouttastestr(String takeouttastestr) {
        this.takeouttastestr = takeouttastestr;
    }

    public Long getTicketproductid() {
        return ticketproductid;
    }

    public void setTicketproductid(Long ticketproductid) {
        this.ticketproductid = ticketproductid;
    }

    public Long getTicketid() {
        return ticketid;
    }

    public void setTicketid(Long ticketid) {
        this.ticketid = ticketid;
    }

    public Long getTicketpriceid() {
        return ticketpriceid;
    }

    public void setTicketpriceid(Long ticketpriceid) {
        this.ticketpriceid = ticketpriceid;
    }

    public int getEstdefault() {
        return estdefault;
    }

    public void setEstdefault(int estdefault) {
        this.estdefault = estdefault;
    }

    public int getEstnum() {
        return estnum;
    }

    public void setEstnum(int estnum) {
        this.estnum = estnum;
    }

    public int getElmstock() {
        return elmstock;
    }

    public void setElmstock(int elmstock) {
        this.elmstock = elmstock;
    }

    public int getTuanstock() {
        return tuanstock;
    }

    public void setTuanstock(int tuanstock) {
        this.tuanstock = tuanstock;
    }

    public int getBdstock() {
        return bdstock;
    }

    public void setBdstock(int bdstock) {
        this.bdstock = bdstock;
    }

    public int getElmmellcount() {
        return elmmellcount;
    }

    public void setElmmellcount(int elmmellcount) {
        this.elmmellcount = elmmellcount;
    }

    public boolean getElmbind() {
        return elmbind;
    }

    public void setElmbind(boolean elmbind) {
        this.elmbind = elmbind;
    }

    public boolean getElmused() {
        return elmused;
    }

    public void setElmused(boolean elmused) {
        this.elmused = elmused;
    }

    public int getTuanmellcount() {
        return tuanmellcount;
    }

    public void setTuanmellcount(int tuanmellcount) {
        this.tuanmellcount = tuanmellcount;
    }

    public boolean getTuanbind() {
        return tuanbind;
    }

    public void setTuanbind(boolean tuanbind) {
        this.tuanbind = tuanbind;
    }

    public boolean getTuanused() {
        return tuanused;
    }

    public void setTuanused(boolean tuanused) {
        this.tuanused = tuanused;
    }

    public int getBdmeelcount() {
        return bdmeelcount;
    }

    public void setBdmeelcount(int bdmeelcount) {
        this.bdmeelcount = bdmeelcount;
    }

    public boolean getBdbind() {
        return bdbind;
    }

    public void setBdbind(boolean bdbind) {
        this.bdbind = bdbind;
    }

    public boolean getBdused() {
        return bdused;
    }

    public void setBdused(boolean bdused) {
        this.bdused = bdused;
    }

    public String getUsetypestr() {
        return usetypestr;
    }

    public void setUsetypestr(String usetypestr) {
        this.usetypestr = usetypestr;
    }

    public String getTakeoutattributestr() {
        return takeoutattributestr;
    }

    public void setTakeoutattributestr(String takeoutattributestr) {
        this.takeoutattributestr = takeoutattributestr;
    }

    public int getElmstate() {
        return elmstate;
    }

    public void setElmstate(int elmstate) {
        this.elmstate = elmstate;
    }

    public String getElmprice() {
        return elmprice;
    }

    public void setElmprice(String elmprice) {
        this.elmprice = elmprice;
    }

    public String getElmmeelfee() {
        return elmmeelfee;
    }

    public void setElmmeelfee(String elmmeelfee) {
        this.elmmeelfee = elmmeelfee;
    }

    public int getTuanstate() {
        return tuanstate;
    }

    public void setTuanstate(int tuanstate) {
        this.tuanstate = tuanstate;
    }

    public String getTuanprice() {
        return tuanprice;
    }

    public void setTuanprice(String tuanprice) {
        this.tuanprice = tuanprice;
    }

    public String getTuanmeelfee() {
        return tuanmeelfee;
    }

    public void setTuanmeelfee(String tuanmeelfee) {
        this.tuanmeelfee = tuanmeelfee;
    }

    public int getBdstate() {
        return bdstate;
    }

    public void setBdstate(int bdstate) {
        this.bdstate = bdstate;
    }

    public String getBdprice() {
        return bdprice;
    }

    public void setBdprice(String bdprice) {
        this.bdprice = bdprice;
    }

    public String getBdmeelfee() {
        return bdmeelfee;
    }

    public void setBdmeelfee(String bdmeelfee) {
        this.bdmeelfee = bdmeelfee;
    }

    /**
     * setNum stores the quantity as given, with no lower bound. Callers that need at least one
     * unit must check the value themselves.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * getSpecName resolves the spec name lazily. Only while specName is null, it looks up the
     * record whose id is getSpecid() under the SPEC record type and caches that record's name. On
     * success, later calls return the cached name without another lookup. Failed lookups are
     * retried each time until one succeeds or setSpecName supplies a value.
     */
    public String getSpecName() {
        if (specName == null) {
            try {
                // Any exception in this block is caught and dropped, including a
                // NullPointerException when the lookup returns no record. specName then stays
                // null, and the getter returns null.
                Bs_Record bs_record = new BsRecordBus().getByIdAndType(getSpecid(), Bs_Record.RecordType.SPEC.recordtype);
                // Caching through the setter means a later change to specid does not refresh the
                // name. A caller has to clear it with setSpecName(null) first.
                setSpecName(bs_record.getName());
            } catch (Exception ex) {
            }
        }
        return specName;
    }

    /**
     * Unlike getSpecName, getUnitName queries BsRecordBus under the UNIT record type on every call
     * and never reuses a cached value. If the lookup or the record's name access throws, it falls
     * back to the fixed name "份". It returns whatever unitName holds after that step.
     */
    public String getUnitName() {
        try {
            // getUnit() may be null. Whatever the lookup does with that, a thrown exception or a
            // missing record lands in the catch below.
            Bs_Record bs_record = new BsRecordBus().getByIdAndType(getUnit(), Bs_Record.RecordType.UNIT.recordtype);
            setUnitName(bs_record.getName());
        } catch (Exception ex) {
            // This fallback is the only path that gives a non-lookup result. A record whose name
            // is null still yields null here, because no exception is thrown in that case.
            setUnitName("份");
        }
        return unitName;
    }

    /**
     * setUnitName's value lasts only until the next getUnitName call, which overwrites it.
     */
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    /**
     * isdelete is a primitive boolean, so a row without the column reads false.
     */
    public boolean getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public boolean isSpbrand() {
        return spbrand;
    }

    public void setSpbrand(boolean spbrand) {
        this.spbrand = spbrand;
    }

    public Long getSpecid() {
        return specid;
    }

    public void setSpecid(Long specid) {
        this.specid = specid;
    }

    /**
     * speccode is the spec's code text, and specid is the id used by getSpecName.
     */
    public String getSpeccode() {
        return speccode;
    }

    public void setSpeccode(String speccode) {
        this.speccode = speccode;
    }

    /**
     * getId returns the plain id column, not the xUtils key. The key is parentid.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * isTag is the second accessor for the isTag field. It returns the same value as getIsTag.
     */
    public boolean isTag() {
        return isTag;
    }

    public void setTag(boolean tag) {
        isTag = tag;
    }

    /**
     * clone() is the shallow copy from Object.clone. Strings and boxed values are immutable and
     * safe to share, but Date fields are shared references, so mutating a Date through the clone
     * also changes the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * getShowname uses name when showname is null or exactly "". For example, showname "" with
     * name "Tea" returns "Tea". A showname of " " is returned as is, because whitespace is not
     * trimmed. When both fields are null, the result is null.
     */
    public String getShowname() {
        if (showname == null || showname.equals("")) {
            return name;
        } else {
            return showname;
        }
    }

    public String getLabelremark() {
        return labelremark;
    }

    public void setLabelremark(String labelremark) {
        this.labelremark = labelremark;
    }

    /**
     * Storing null or "" here makes getShowname fall back to name, without touching name itself.
     */
    public void setShowname(String showname) {
        this.showname = showname;
    }

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }

    public Long getParentid() {
        return parentid;
    }

    public void setParentid(Long parentid) {
        this.parentid = parentid;
    }

    public Long getToken() {
        return token;
    }

    public void setToken(Long token) {
        this.token = token;
    }

    public Long getClsid() {
        return clsid;
    }

    public void setClsid(Long clsid) {
        this.clsid = clsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public int getSelectnum() {
        return selectnum;
    }

    public void setSelectnum(int selectnum) {
        this.selectnum = selectnum;
    }

    public String getPracticestr() {
        return practicestr;
    }

    public void setPracticestr(String practicestr) {
        this.practicestr = practicestr;
    }

    public String getTastestr() {
        return tastestr;
    }

    public void setTastestr(String tastestr) {
        this.tastestr = tastestr;
    }

    public int getShownum() {
        return shownum;
    }

    public void setShownum(int shownum) {
        this.shownum = shownum;
    }

    /**
     * getMinnumToBig maps null to null, but any other unparseable text throws. For example, "3"
     * gives 3, while "" or "n/a" raise NumberFormatException to the caller.
     */
    public BigDecimal getMinnumToBig() {
        return minnum == null ? null : new BigDecimal(minnum);
    }

    /**
     * setMinnumToBig requires a non-null argument, because toString on null throws
     * NullPointerException. The stored text is BigDecimal's toString, which may use exponent form,
     * such as "1E+3" for a value with scale -3.
     */
    public void setMinnumToBig(BigDecimal minnum) {
        this.minnum = minnum.toString();
    }

    public String getDaystart() {
        return daystart;
    }

    public void setDaystart(String daystart) {
        this.daystart = daystart;
    }

    public String getDayend() {
        return dayend;
    }

    public void setDayend(String dayend) {
        this.dayend = dayend;
    }

    public String getAcceptBenefit() {
        return acceptBenefit;
    }

    public void setAcceptBenefit(String acceptBenefit) {
        this.acceptBenefit = acceptBenefit;
    }

    public Boolean getCangive() {
        return cangive;
    }

    public void setCangive(Boolean cangive) {
        this.cangive = cangive;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    /**
     * getPriceToBig returns null when price is null and throws NumberFormatException for text such
     * as "" or "12,5". The raw string stays available through getPrice.
     */
    public BigDecimal getPriceToBig() {
        return price == null ? null : new BigDecimal(price);
    }

    /**
     * setPriceToBig throws NullPointerException on a null argument. To clear the price, use
     * setPrice(null).
     */
    public void setPriceToBig(BigDecimal price) {
        this.price = price.toString();
    }

    /**
     * getPrice returns the stored text unparsed, exactly as loaded or set, including any invalid
     * content.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * getCardpriceTobig follows the same null-only guard as getPriceToBig. Non-numeric card price
     * text throws instead of giving null.
     */
    public BigDecimal getCardpriceTobig() {
        return cardprice == null ? null : new BigDecimal(cardprice);
    }

    /**
     * A null argument throws here, so clearing the card price has to go through
     * setCardprice(String).
     */
    public void setCardpriceToBig(BigDecimal cardprice) {
        this.cardprice = cardprice.toString();
    }

    /**
     * getMeelfeeToBig returns null for a null fee and throws on malformed text.
     */
    public BigDecimal getMeelfeeToBig() {
        return meelfee == null ? null : new BigDecimal(meelfee);
    }

    /**
     * setMeelfeeToBig needs a non-null BigDecimal.
     */
    public void setMeelfeeToBig(BigDecimal meelfee) {
        this.meelfee = meelfee.toString();
    }

    /**
     * getDaystockToBig applies the same rule: null gives null, while "" or other non-numeric text
     * throws NumberFormatException.
     */
    public BigDecimal getDaystockToBig() {
        return daystock == null ? null : new BigDecimal(daystock);
    }

    /**
     * setDaystockToBig has no null guard, so null raises NullPointerException.
     */
    public void setDaystockToBig(BigDecimal daystock) {
        this.daystock = daystock.toString();
    }

    /**
     * getCurrentstockToBig swallows every parse failure. A null field causes a
     * NullPointerException inside the constructor, which is caught, and text like "abc" causes a
     * NumberFormatException, which is also caught. Both cases return null.
     */
    public BigDecimal getCurrentstockToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(currentstock);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * setCurrentstockToBig is not guarded, so a null argument throws even though the matching
     * getter tolerates null.
     */
    public void setCurrentstockToBig(BigDecimal currentstock) {
        this.currentstock = currentstock.toString();
    }

    public Long getPurchaseUni() {
        return purchaseUni;
    }

    public void setPurchaseUni(Long purchaseUni) {
        this.purchaseUni = purchaseUni;
    }

    public Long getMinunit() {
        return minunit;
    }

    public void setMinunit(Long minunit) {
        this.minunit = minunit;
    }

    public Long getInlineunit() {
        return inlineunit;
    }

    public void setInlineunit(Long inlineunit) {
        this.inlineunit = inlineunit;
    }

    public Long getOutlineunit() {
        return outlineunit;
    }

    public void setOutlineunit(Long outlineunit) {
        this.outlineunit = outlineunit;
    }

    /**
     * getConvert1ToBig returns null when convert1 is null or unparseable. For example, "0.5" gives
     * 0.5 and "" gives null.
     */
    public BigDecimal getConvert1ToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(convert1);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * setConvert1ToBig throws NullPointerException on null. Use setConvert1(String) to clear the
     * factor.
     */
    public void setConvert1ToBig(BigDecimal convert1) {
        this.convert1 = convert1.toString();
    }

    /**
     * getConvert2ToBig follows the same pattern: any exception while parsing convert2 yields null.
     */
    public BigDecimal getConvert2ToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(convert2);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * setConvert2ToBig does not tolerate null.
     */
    public void setConvert2ToBig(BigDecimal convert2) {
        this.convert2 = convert2.toString();
    }

    /**
     * getInlineconvertToBig returns null whenever inlineconvert cannot be parsed, including when
     * it is null.
     */
    public BigDecimal getInlineconvertToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(inlineconvert);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * setInlineconvertToBig throws on a null argument.
     */
    public void setInlineconvertToBig(BigDecimal inlineconvert) {
        this.inlineconvert = inlineconvert.toString();
    }

    /**
     * getOutlineconvertToBig gives null for missing or malformed outlineconvert text.
     */
    public BigDecimal getOutlineconvertToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(outlineconvert);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * setOutlineconvertToBig has no null guard.
     */
    public void setOutlineconvertToBig(BigDecimal outlineconvert) {
        this.outlineconvert = outlineconvert.toString();
    }

    /**
     * getPurchaseconvertToBig returns null for null or unparseable purchaseconvert text.
     */
    public BigDecimal getPurchaseconvertToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(purchaseconvert);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * This BigDecimal overload stores null when given null, because the NullPointerException from
     * toString is caught. Its sibling, setPurchaseconvert(String), has the same name. A bare null
     * literal matches both overloads, so the call doesn't compile unless it is cast to one type.
     */
    public void setPurchaseconvert(BigDecimal purchaseconvert) {
        try {
            this.purchaseconvert = purchaseconvert.toString();
        } catch (Exception ex) {
            this.purchaseconvert = null;
        }
    }

    /**
     * bgcolor is stored and returned as given. This class never parses or validates it.
     */
    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    /**
     * getMindiscountedToBig returns null for null or unreadable mindiscounted text.
     */
    public BigDecimal getMindiscountedToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(mindiscounted);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * A null argument leaves mindiscounted null instead of throwing.
     */
    public void setMindiscountedToBig(BigDecimal mindiscounted) {
        try {
            this.mindiscounted = mindiscounted.toString();
        } catch (Exception ex) {
            this.mindiscounted = null;
        }
    }

    /**
     * getYieldToBig reads this.yield and returns null on any parse failure. For example, "0.85"
     * gives 0.85, and "85%" gives null.
     */
    public BigDecimal getYieldToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(this.yield);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * setYieldToBig maps null to a null field via the caught NullPointerException.
     */
    public void setYieldToBig(BigDecimal yield) {
        try {
            this.yield = yield.toString();
        } catch (Exception e) {
            this.yield = null;
        }
    }


    /**
     * getSweetnessToBig returns null when sweetness is missing or is not decimal text.
     */
    public BigDecimal getSweetnessToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(this.sweetness);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * The BigDecimal overload of setSweetness shares its name with setSweetness(String) further
     * down. It stores null on a null argument, but a bare null literal is ambiguous between the
     * two overloads and needs a cast.
     */
    public void setSweetness(BigDecimal sweetness) {
        try {
            this.sweetness = sweetness.toString();
        } catch (Exception e) {
            this.sweetness = null;
        }
    }

    /**
     * houseid and houseareaid are boxed Long values and read null when the column is empty.
     */
    public Long getHouseid() {
        return houseid;
    }

    public void setHouseid(Long houseid) {
        this.houseid = houseid;
    }

    public Long getHouseareaid() {
        return houseareaid;
    }

    public void setHouseareaid(Long houseareaid) {
        this.houseareaid = houseareaid;
    }

    /**
     * indexno is a boxed Long column, separate from the unmapped int index field.
     */
    public Long getIndexno() {
        return indexno;
    }

    public void setIndexno(Long indexno) {
        this.indexno = indexno;
    }

    /**
     * getState returns the int status column. Compare it with State.ON.getState() or
     * State.OFF.getState() to get 1 or 2.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * getDishestype is a primitive int, so a missing column value reads 0. That matches no
     * DishesType code.
     */
    public int getDishestype() {
        return dishestype;
    }

    public void setDishestype(int dishestype) {
        this.dishestype = dishestype;
    }

    public boolean isSpuse() {
        return spuse;
    }

    public void setSpuse(boolean spuse) {
        this.spuse = spuse;
    }

    public boolean isSpselfget() {
        return spselfget;
    }

    public void setSpselfget(boolean spselfget) {
        this.spselfget = spselfget;
    }

    public boolean isSpintegral() {
        return spintegral;
    }

    public void setSpintegral(boolean spintegral) {
        this.spintegral = spintegral;
    }

    /**
     * getMaxpriceToBig returns null when maxprice is null or unparseable.
     */
    public BigDecimal getMaxpriceToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(maxprice);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * setMaxpriceToBig stores null for a null argument rather than throwing.
     */
    public void setMaxpriceToBig(BigDecimal maxprice) {
        try {
            this.maxprice = maxprice.toString();
        } catch (Exception ex) {
            this.maxprice = null;
        }
    }

    /**
     * rectime and updatetime are returned as the same Date objects held by the field. Mutating a
     * returned Date changes this object's value.
     */
    public Date getRectime() {
        return rectime;
    }

    public void setRectime(Date rectime) {
        this.rectime = rectime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * getIsproperty may return null, so unboxing it directly into a boolean throws
     * NullPointerException for rows without the value.
     */
    public Boolean getIsproperty() {
        return isproperty;
    }

    public void setIsproperty(Boolean isproperty) {
        this.isproperty = isproperty;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * areaid is a boxed Long and may be null.
     */
    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
    }

    public String getSinglecode() {
        return singlecode;
    }

    public void setSinglecode(String singlecode) {
        this.singlecode = singlecode;
    }

    public String getEngishname() {
        return engishname;
    }

    public void setEngishname(String engishname) {
        this.engishname = engishname;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    /**
     * getUnit returns the id that getUnitName passes to the UNIT record lookup.
     */
    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    /**
     * getPromopriceToBig returns null for null or malformed promoprice text.
     */
    public BigDecimal getPromopriceToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(promoprice);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * A null argument clears promoprice instead of throwing.
     */
    public void setPromopriceToBig(BigDecimal promoprice) {
        try {
            this.promoprice = promoprice.toString();
        } catch (Exception ex) {
            this.promoprice = null;
        }

    }

    /**
     * isdiscounted is primitive and defaults to false. Its name differs from candiscounted, which
     * has its own accessors below.
     */
    public boolean getIsdiscounted() {
        return isdiscounted;
    }


    public void setIsdiscounted(boolean isdiscounted) {
        this.isdiscounted = isdiscounted;
    }

    /**
     * getIssale is a boxed Boolean that can be null, unlike the primitive cansale.
     */
    public Boolean getIssale() {
        return issale;
    }

    public void setIssale(Boolean issale) {
        this.issale = issale;
    }

    public boolean isCandiscounted() {
        return candiscounted;
    }

    public void setCandiscounted(boolean candiscounted) {
        this.candiscounted = candiscounted;
    }

    public boolean isCansale() {
        return cansale;
    }

    public void setCansale(boolean cansale) {
        this.cansale = cansale;
    }

    /**
     * getCanchange and isCanchange further down both return the canchange field.
     */
    public boolean getCanchange() {
        return canchange;
    }

    public void setCanchange(boolean canchange) {
        this.canchange = canchange;
    }

    /**
     * tagstr is plain text, unrelated to the unmapped isTag and tagId fields.
     */
    public String getTagstr() {
        return tagstr;
    }

    public void setTagstr(String tagstr) {
        this.tagstr = tagstr;
    }

    public int getMealtype() {
        return mealtype;
    }

    public void setMealtype(int mealtype) {
        this.mealtype = mealtype;
    }

    /**
     * The sp... and canreplace accessors return boxed Booleans, so callers must handle null before
     * unboxing.
     */
    public Boolean getCanreplace() {
        return canreplace;
    }

    public void setCanreplace(Boolean canreplace) {
        this.canreplace = canreplace;
    }

    public Boolean getSpgift() {
        return spgift;
    }

    public void setSpgift(Boolean spgift) {
        this.spgift = spgift;
    }

    public Boolean getSpstock() {
        return spstock;
    }

    public void setSpstock(Boolean spstock) {
        this.spstock = spstock;
    }

    public Boolean getSpweight() {
        return spweight;
    }

    public void setSpweight(Boolean spweight) {
        this.spweight = spweight;
    }

    public Boolean getSpoffline() {
        return spoffline;
    }

    public void setSpoffline(Boolean spoffline) {
        this.spoffline = spoffline;
    }

    public Boolean getSponline() {
        return sponline;
    }

    public void setSponline(Boolean sponline) {
        this.sponline = sponline;
    }

    public Boolean getSpoutsale() {
        return spoutsale;
    }

    public void setSpoutsale(Boolean spoutsale) {
        this.spoutsale = spoutsale;
    }

    public Boolean getSplnsale() {
        return splnsale;
    }

    public void setSplnsale(Boolean splnsale) {
        this.splnsale = splnsale;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * getPriceofareaToBig returns null for null or unparseable priceofarea text.
     */
    public BigDecimal getPriceofareaToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(priceofarea);

        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * A null argument stores null instead of throwing.
     */
    public void setPriceofareaToBig(BigDecimal priceofarea) {
        try {
            this.priceofarea = priceofarea.toString();
        } catch (Exception ex) {
            this.priceofarea = null;
        }
    }

    /**
     * getCardpriceofareaToBig returns null on missing or bad text.
     */
    public BigDecimal getCardpriceofareaToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(cardpriceofarea);

        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * A null argument clears cardpriceofarea instead of throwing.
     */
    public void setCardpriceofareaToBig(BigDecimal cardpriceofarea) {
        try {
            this.cardpriceofarea = cardpriceofarea.toString();
        } catch (Exception ex) {
            this.cardpriceofarea = null;
        }
    }

    /**
     * getPriceofbrandToBig returns null when priceofbrand does not parse, including when it is
     * null.
     */
    public BigDecimal getPriceofbrandToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(priceofbrand);

        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * setPriceofbrandToBig maps null to null.
     */
    public void setPriceofbrandToBig(BigDecimal priceofbrand) {
        try {
            this.priceofbrand = priceofbrand.toString();
        } catch (Exception ex) {
            this.priceofbrand = null;
        }
    }

    /**
     * getCardpriceofbrandToBig gives null for null or malformed text.
     */
    public BigDecimal getCardpriceofbrandToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(cardpriceofbrand);

        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * A null argument leaves cardpriceofbrand null.
     */
    public void setCardpriceofbrandToBig(BigDecimal cardpriceofbrand) {
        try {
            this.cardpriceofbrand = cardpriceofbrand.toString();
        } catch (Exception ex) {
            this.cardpriceofbrand = null;
        }
    }

    public Boolean getEstimate() {
        return estimate;
    }

    public void setEstimate(Boolean estimate) {
        this.estimate = estimate;
    }

    /**
     * getDistripriceToBig returns null on a null field or on any NumberFormatException.
     */
    public BigDecimal getDistripriceToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(distriprice);

        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * setDistripriceToBig stores null when given null.
     */
    public void setDistripriceToBig(BigDecimal distriprice) {
        try {
            this.distriprice = distriprice.toString();
        } catch (Exception ex) {
            this.distriprice = null;
        }
    }

    /**
     * getDistripriceofbrandToBig returns null for missing or unreadable text.
     */
    public BigDecimal getDistripriceofbrandToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(distripriceofbrand);

        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * A null argument clears distripriceofbrand.
     */
    public void setDistripriceofbrandToBig(BigDecimal distripriceofbrand) {
        try {
            this.distripriceofbrand = distripriceofbrand.toString();
        } catch (Exception ex) {
            this.distripriceofbrand = null;
        }
    }

    /**
     * getDistripriceofareaToBig returns null for null or malformed text.
     */
    public BigDecimal getDistripriceofareaToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(distripriceofarea);

        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * setDistripriceofareaToBig maps null to null.
     */
    public void setDistripriceofareaToBig(BigDecimal distripriceofarea) {
        try {
            this.distripriceofarea = distripriceofarea.toString();
        } catch (Exception ex) {
            this.distripriceofarea = null;
        }
    }

    /**
     * checktype is a primitive int and reads 0 when unset.
     */
    public int getChecktype() {
        return checktype;
    }

    public void setChecktype(int checktype) {
        this.checktype = checktype;
    }

    public Long getStockunit() {
        return stockunit;
    }

    public void setStockunit(Long stockunit) {
        this.stockunit = stockunit;
    }

    public int getInlinenum() {
        return inlinenum;
    }

    public void setInlinenum(int inlinenum) {
        this.inlinenum = inlinenum;
    }

    public int getOutlinenum() {
        return outlinenum;
    }

    public void setOutlinenum(int outlinenum) {
        this.outlinenum = outlinenum;
    }

    /**
     * getTaxrateToBig parses the rate. For example, "0.06" gives 0.06 and "6%" gives null.
     */
    public BigDecimal getTaxrateToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(taxrate);

        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * A null argument stores null rather than throwing.
     */
    public void setTaxrateToBig(BigDecimal taxrate) {
        try {
            this.taxrate = taxrate.toString();
        } catch (Exception ex) {
            this.taxrate = null;
        }
    }

    /**
     * getMaxstockToBig returns null for a null or unparseable maxstock.
     */
    public BigDecimal getMaxstockToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(maxstock);

        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * setMaxstockToBig clears maxstock when given null.
     */
    public void setMaxstockToBig(BigDecimal maxstock) {
        try {
            this.maxstock = maxstock.toString();
        } catch (Exception ex) {
            this.maxstock = null;
        }
    }

    /**
     * getMinstockToBig returns null for a null or unparseable minstock.
     */
    public BigDecimal getMinstockToBig() {
        BigDecimal result = null;
        try {
            result = new BigDecimal(minstock);

        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * This BigDecimal overload shares its name with setMinstock(String). It stores null on a null
     * argument, but a bare null literal needs a cast to pick an overload.
     */
    public void setMinstock(BigDecimal minstock) {
        try {
            this.minstock = minstock.toString();
        } catch (Exception ex) {
            this.minstock = null;
        }
    }

    /**
     * getConvert1 and its setter pass the text through unchecked. Invalid text set here shows up
     * later only as null from getConvert1ToBig.
     */
    public String getConvert1() {
        return convert1;
    }

    public void setConvert1(String convert1) {

        this.convert1 = convert1;
    }

    public String getConvert2() {
        return convert2;
    }

    public void setConvert2(String convert2) {
        this.convert2 = convert2;
    }

    public String getInlineconvert() {
        return inlineconvert;
    }

    public void setInlineconvert(String inlineconvert) {
        this.inlineconvert = inlineconvert;
    }

    public String getOutlineconvert() {
        return outlineconvert;
    }

    public void setOutlineconvert(String outlineconvert) {
        this.outlineconvert = outlineconvert;
    }

    /**
     * getPurchaseconvert and the String overload of setPurchaseconvert work on the raw text.
     * Unlike the BigDecimal overload, the String overload accepts any string, including
     * non-numeric ones.
     */
    public String getPurchaseconvert() {
        return purchaseconvert;
    }

    public void setPurchaseconvert(String purchaseconvert) {
        this.purchaseconvert = purchaseconvert;
    }

    public String getMeelfee() {
        return meelfee;
    }

    public void setMeelfee(String meelfee) {
        this.meelfee = meelfee;
    }

    public String getDaystock() {
        return daystock;
    }

    public void setDaystock(String daystock) {
        this.daystock = daystock;
    }

    public String getCurrentstock() {
        return currentstock;
    }

    public void setCurrentstock(String currentstock) {
        this.currentstock = currentstock;
    }

    public String getCardprice() {
        return cardprice;
    }

    public void setCardprice(String cardprice) {
        this.cardprice = cardprice;
    }

    public String getPromoprice() {
        return promoprice;
    }

    public void setPromoprice(String promoprice) {
        this.promoprice = promoprice;
    }

    public boolean isCanchange() {
        return canchange;
    }

    /**
     * getMinnum returns the raw text. Non-numeric values stored here make getMinnumToBig throw.
     */
    public String getMinnum() {
        return minnum;
    }

    public void setMinnum(String minnum) {
        this.minnum = minnum;
    }

    public String getPriceofarea() {
        return priceofarea;
    }

    public void setPriceofarea(String priceofarea) {
        this.priceofarea = priceofarea;
    }

    public String getCardpriceofarea() {
        return cardpriceofarea;
    }

    public void setCardpriceofarea(String cardpriceofarea) {
        this.cardpriceofarea = cardpriceofarea;
    }

    public String getPriceofbrand() {
        return priceofbrand;
    }

    public void setPriceofbrand(String priceofbrand) {
        this.priceofbrand = priceofbrand;
    }

    public String getCardpriceofbrand() {
        return cardpriceofbrand;
    }

    public void setCardpriceofbrand(String cardpriceofbrand) {
        this.cardpriceofbrand = cardpriceofbrand;
    }

    public String getDistriprice() {
        return distriprice;
    }

    public void setDistriprice(String distriprice) {
        this.distriprice = distriprice;
    }

    public String getDistripriceofbrand() {
        return distripriceofbrand;
    }

    public void setDistripriceofbrand(String distripriceofbrand) {
        this.distripriceofbrand = distripriceofbrand;
    }

    public String getDistripriceofarea() {
        return distripriceofarea;
    }

    public void setDistripriceofarea(String distripriceofarea) {
        this.distripriceofarea = distripriceofarea;
    }

    public String getTaxrate() {
        return taxrate;
    }

    public void setTaxrate(String taxrate) {
        this.taxrate = taxrate;
    }

    public String getMaxstock() {
        return maxstock;
    }

    public void setMaxstock(String maxstock) {
        this.maxstock = maxstock;
    }

    public String getMinstock() {
        return minstock;
    }

    /**
     * The String overload of setMinstock stores text unchecked. Values that do not parse make
     * getMinstockToBig return null.
     */
    public void setMinstock(String minstock) {
        this.minstock = minstock;
    }

    public String getMindiscounted() {
        return mindiscounted;
    }

    public void setMindiscounted(String mindiscounted) {
        this.mindiscounted = mindiscounted;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getSweetness() {
        return sweetness;
    }

    /**
     * The String overload of setSweetness accepts any text. Non-decimal values surface as null
     * from getSweetnessToBig.
     */
    public void setSweetness(String sweetness) {
        this.sweetness = sweetness;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    /**
     * State pairs ON with 1 and OFF with 2, and exposes the code through getState for comparison
     * with the int state column.
     */
    public enum State {
        ON(1),
        OFF(2);
        int state;

        State(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * haveImg returns true for any non-null, non-empty imagename, even one that is only spaces,
     * such as " ". It returns false for null or "".
     */
    public boolean haveImg() {
        if (imagename != null && imagename.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * MealType pairs each constant with the int code in its constructor call, 1 to 4, exposed
     * through the public mealType field.
     */
    public enum MealType {
        NUMCK(1), //必须个数
        REPLACE_AND(2),//必须全部换
        NORMAL(3), //正常
        REPLACE_OR(4); //可以换 一样就可以,
        public int mealType;

        MealType(int mealType) {
            this.mealType = mealType;
        }
    }

    /**
     * DishesType's field starts at 0, but the constructor assigns it for every constant. DISHES,
     * PACK and MATE therefore read 1, 2 and 3, never 0.
     */
    public enum DishesType {
        DISHES(1),
        PACK(2),
        MATE(3);

        public int dishesType = 0;

        DishesType(int dishesType) {
            this.dishesType = dishesType;
        }
    }
}
