/*
 * Request bean that adds a single qryNo field to the common fields of BaseNldRequestBean.
 * Instances come only from the nested Builder, whose build hands itself to the private
 * constructor. The inherited createSign and toString serialize qryNo together with the base
 * fields.
 */
package com.selrenia.domain.common.newland.bean;

/*
 * 描述:	查询实体
 */

public class NldQueryBean extends BaseNldRequestBean{


    /**
     * qryNo : 要查询的订单号
     */

    private String qryNo;

    /**
     * Passes the common builder fields to the superclass in constructor-argument order, then
     * copies qryNo; a null qryNo is left out of the JSON and so out of the signature.
     */
    private NldQueryBean(Builder builder) {
        super(builder.opSys, builder.characterSet, builder.latitude, builder.longitude,
                builder.orgNo, builder.mercId, builder.trmNo, builder.oprId,
                builder.trmTyp, builder.tradeNo, builder.txnTime, builder.signType,
                builder.signValue, builder.addField, builder.version);

        qryNo = builder.qryNo;
    }

    public String getQryNo() {
        return qryNo;
    }

    /**
     * Keeps its own copies of the common fields; setters return this, and build may be called
     * repeatedly, each time giving a new bean.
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

        private String qryNo;

        public NldQueryBean build(){
            return new NldQueryBean(this);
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
         * In the sorted signature text the qryNo value follows orgNo's and precedes signType's,
         * since 'q' falls between 'o' and 's'.
         */
        public Builder setQryNo(String qryNo) {
            this.qryNo = qryNo;
            return this;
        }
    }


}
