/*
 * Holds the common fields of every request bean here and computes the request signature.
 * Subclasses pass all 15 common values to the constructor from their own builders; afterwards the
 * values are read through getters. createSign serializes the whole runtime object with Gson, so
 * subclass fields join the base fields. It then sorts the keys by name, joins the values, appends
 * NewLandUtils.getSecretKey() and stores the result of NewLandUtils.getMD5_U in signValue.
 * toString uses the same serialization, so its output carries the signature only if createSign ran
 * first.
 */
package com.selrenia.domain.common.newland.bean;

import com.google.gson.Gson;
import com.selrenia.domain.common.newland.NewLandUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 描述:	所有的请求实体类,都继承于它
 */

public class BaseNldRequestBean {


    /**
     * opSys : 操作系统
     * characterSet : 字符类型
     * latitude : 纬度坐标
     * longitude : 经度坐标
     * orgNo : 机构号
     * mercId : 商户号
     * trmNo : 终端号
     * oprId : 操作员号
     * trmTyp : 终端类型
     * tradeNo : 流水号
     * txnTime : 请求时间
     * signType : 签名类型
     * signValue : 签名
     * addField : 附加域
     * version	: 版本号
     */

    private String opSys;		//操作系统
    private String characterSet;		//字符类型
    private String latitude;		//纬度坐标
    private String longitude;		//经度坐标
    private String orgNo;		//机构号
    private String mercId;		//商户号
    private String trmNo;		//终端号
    private String oprId;		//操作员号
    private String trmTyp;		//终端类型
    private String tradeNo;		//流水号
    private String txnTime;		//请求时间
    private String signType;		//签名类型
    /**
     * After construction only createSign writes this; if it is already non-null when createSign
     * runs, it is serialized with the rest and its old value becomes part of the signed text.
     */
    private String signValue;		//签名
    private String addField;		//附加域
    private String version;	//版本号

    /**
     * Stores each argument unchanged with no checks; any may be null, and Gson leaves null fields
     * out of the JSON that createSign and toString build.
     */
    public BaseNldRequestBean(String opSys, String characterSet, String latitude, String longitude,
                              String orgNo, String mercId, String trmNo, String oprId,
                              String trmTyp, String tradeNo, String txnTime, String signType,
                              String signValue, String addField, String version) {
        this.opSys = opSys;
        this.characterSet = characterSet;
        this.latitude = latitude;
        this.longitude = longitude;
        this.orgNo = orgNo;
        this.mercId = mercId;
        this.trmNo = trmNo;
        this.oprId = oprId;
        this.trmTyp = trmTyp;
        this.tradeNo = tradeNo;
        this.txnTime = txnTime;
        this.signType = signType;
        this.signValue = signValue;
        this.addField = addField;
        this.version = version;
    }


    public  String  getOpSys() {
        return opSys;
    }

    public String getCharacterSet() {
        return characterSet;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public String getMercId() {
        return mercId;
    }

    public String getTrmNo() {
        return trmNo;
    }

    public String getOprId() {
        return oprId;
    }

    public String getTrmTyp() {
        return trmTyp;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public String getSignType() {
        return signType;
    }

    public String getSignValue() {
        return signValue;
    }

    public String getAddField() {
        return addField;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Gson serializes by runtime class, so a subclass instance prints its own fields along
        // with these base fields; null fields are omitted under Gson's default settings.
        return new Gson().toJson(this);
    }

    // 按字段名排序后拼接各字段值,再拼接密钥,取MD5作为签名
    public void createSign(){
        // Serializing the object, rather than reading the base fields, is what brings subclass
        // fields into the signature; because nulls are omitted, an unset field adds nothing, not
        // even an empty value.
        String  json = new Gson().toJson(this);
        try {
            // The JSON is parsed back only to walk its keys; keys are unique, so the list never
            // holds two pairs with the same name.
            JSONObject jsonObject = new JSONObject(json);
            List<NameValuePair> nvpsv = new ArrayList<>();
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                Object value = jsonObject.opt(key);
                nvpsv.add(new BasicNameValuePair(key, String.valueOf(value)));
            }

            // Orders pairs with String.compareTo, which compares character codes case-sensitively:
            // opSys sorts before oprId because 'S' precedes 'r', and trmNo before trmTyp because
            // 'N' precedes 'T'. The ternary reduces the difference to -1, 0 or 1.
            Collections.sort(nvpsv, new Comparator<NameValuePair>() {
                @Override
                public int compare(NameValuePair o1, NameValuePair o2) {
                    int i = o1.getName().compareTo(o2.getName());
                    return i > 0 ? 1 : (i < 0 ? -1 : 0);
                }
            });
            // Only the values are joined, with no names or separators; for example mercId=M1,
            // trmNo=T2 and version=V, with every other field null, give M1T2V before the key is
            // appended.
            StringBuilder strPlain = new StringBuilder();
            for (NameValuePair nvps : nvpsv) {
                strPlain.append(nvps.getValue());
            }
            strPlain.append(NewLandUtils.getSecretKey());
            this.signValue = NewLandUtils.getMD5_U(strPlain.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Holds the common fields, and each setter returns this so calls can be chained; the subclass
     * builders here are separate classes with their own copies of these fields.
     */
    public static class BaseNldBuilder{
        protected String opSys;		//操作系统
        protected String characterSet;		//字符类型
        protected String latitude;		//纬度坐标
        protected String longitude;		//经度坐标
        protected String orgNo;		//机构号
        protected String mercId;		//商户号
        protected String trmNo;		//终端号
        protected String oprId;		//操作员号
        protected String trmTyp;		//终端类型
        protected String tradeNo;		//流水号
        protected String txnTime;		//请求时间
        protected String signType;		//签名类型
        protected String signValue;		//签名
        protected String addField;		//附加域
        protected String version;

        public BaseNldBuilder setOpSys(String opSys) {
            this.opSys = opSys;
            return this;
        }

        public BaseNldBuilder setCharacterSet(String characterSet) {
            this.characterSet = characterSet;
            return this;
        }

        public BaseNldBuilder setLatitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public BaseNldBuilder setLongitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public BaseNldBuilder setOrgNo(String orgNo) {
            this.orgNo = orgNo;
            return this;
        }

        public BaseNldBuilder setMercId(String mercId) {
            this.mercId = mercId;
            return this;
        }

        public BaseNldBuilder setTrmNo(String trmNo) {
            this.trmNo = trmNo;
            return this;
        }

        public BaseNldBuilder setOprId(String oprId) {
            this.oprId = oprId;
            return this;
        }

        public BaseNldBuilder setTrmTyp(String trmTyp) {
            this.trmTyp = trmTyp;
            return this;
        }

        public BaseNldBuilder setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
            return this;
        }

        public BaseNldBuilder setTxnTime(String txnTime) {
            this.txnTime = txnTime;
            return this;
        }

        public BaseNldBuilder setSignType(String signType) {
            this.signType = signType;
            return this;
        }

        public BaseNldBuilder setSignValue(String signValue) {
            this.signValue = signValue;
            return this;
        }

        public BaseNldBuilder setAddField(String addField) {
            this.addField = addField;
            return this;
        }

        public BaseNldBuilder setVersion(String version) {
            this.version = version;
            return this;
        }
    }

}
