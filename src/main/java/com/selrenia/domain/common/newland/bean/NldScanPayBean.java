/*
 * Request bean that adds eight order-specific string fields, among them authCode, to the common
 * fields of BaseNldRequestBean. Instances come only from the nested Builder: its setters store
 * values, and build hands the builder to the private constructor. That constructor passes the 15
 * common values to the superclass constructor and copies the rest. The inherited createSign and
 * toString serialize every non-null field under its Java name.
 */
package com.selrenia.domain.common.newland.bean;

/*
 * 描述:	扫码枪,后台扫码支付请求
 */

public class NldScanPayBean extends BaseNldRequestBean{


    /**
     * amount : 商品金额
     * total_amount : 商品总金额
     * authCode : 支付授权码
     * payChannel : 支付渠道
     * subject : 商品名称
     * selOrderNo : 订单号
     * goods_tag : 商品标记
     * attach : 附加域
     */

    private String amount;
    private String total_amount;
    /**
     * As a JSON key, authCode sorts after attach because 't' precedes 'u', so the signed text
     * starts with the values of addField, amount, attach and authCode, in that order.
     */
    private String authCode;
    private String payChannel;
    private String subject;
    private String selOrderNo;
    private String goods_tag;
    private String attach;

    /**
     * Private, so build is the only way in; unset builder values arrive as null and drop out of
     * the signed JSON.
     */
    private NldScanPayBean(Builder builder) {
        super(builder.opSys, builder.characterSet, builder.latitude, builder.longitude,
                builder.orgNo, builder.mercId, builder.trmNo, builder.oprId,
                builder.trmTyp, builder.tradeNo, builder.txnTime, builder.signType,
                builder.signValue, builder.addField, builder.version);

        // None of these names matches a base field name; Gson refuses a hierarchy that declares
        // one name twice, so a new field here must avoid the base names.
        amount = builder.amount;
        total_amount = builder.total_amount;
        authCode = builder.authCode;
        payChannel = builder.payChannel;
        subject = builder.subject;
        selOrderNo = builder.selOrderNo;
        goods_tag = builder.goods_tag;
        attach = builder.attach;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getSubject() {
        return subject;
    }

    public String getSelOrderNo() {
        return selOrderNo;
    }

    public String getGoods_tag() {
        return goods_tag;
    }

    public String getAttach() {
        return attach;
    }

    /**
     * Separate from BaseNldBuilder, so it repeats all common fields; each setter returns this for
     * chaining.
     */
    public static class Builder {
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

        private String amount;
        private String total_amount;
        private String authCode;
        private String payChannel;
        private String subject;
        private String selOrderNo;
        private String goods_tag;
        private String attach;

        /**
         * Each call returns a new bean built from the current values; nothing is validated.
         */
        public NldScanPayBean build(){
            return new NldScanPayBean(this);
        }

        public Builder setOpSys(String opSys) {
            this.opSys = opSys;
            return this;
        }

        public Builder setCharacterSet(String characterSet) {
            this.characterSet = characterSet;
            return this;
        }

        public Builder setLatitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setOrgNo(String orgNo) {
            this.orgNo = orgNo;
            return this;
        }

        public Builder setMercId(String mercId) {
            this.mercId = mercId;
            return this;
        }

        public Builder setTrmNo(String trmNo) {
            this.trmNo = trmNo;
            return this;
        }

        public Builder setOprId(String oprId) {
            this.oprId = oprId;
            return this;
        }

        public Builder setTrmTyp(String trmTyp) {
            this.trmTyp = trmTyp;
            return this;
        }

        public Builder setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
            return this;
        }

        public Builder setTxnTime(String txnTime) {
            this.txnTime = txnTime;
            return this;
        }

        public Builder setSignType(String signType) {
            this.signType = signType;
            return this;
        }

        public Builder setSignValue(String signValue) {
            this.signValue = signValue;
            return this;
        }

        public Builder setAddField(String addField) {
            this.addField = addField;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * For example, amount=10, attach=x, authCode=A1 and version=V, with all else null, sort as
         * amount, attach, authCode, version and give 10xA1V, to which createSign appends the
         * secret key.
         */
        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
            return this;
        }

        public Builder setAuthCode(String authCode) {
            this.authCode = authCode;
            return this;
        }

        public Builder setPayChannel(String payChannel) {
            this.payChannel = payChannel;
            return this;
        }

        public Builder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder setSelOrderNo(String selOrderNo) {
            this.selOrderNo = selOrderNo;
            return this;
        }

        public Builder setGoods_tag(String goods_tag) {
            this.goods_tag = goods_tag;
            return this;
        }

        public Builder setAttach(String attach) {
            this.attach = attach;
            return this;
        }
    }
}
