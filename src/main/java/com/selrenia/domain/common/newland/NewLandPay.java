/*
 * Builds, signs and posts payment gateway requests for four operations: a payment carrying an auth
 * code, a QR-code payment, a refund and an order query. The Builder collects merchant, terminal
 * and order fields. It converts yuan amount strings to whole cents and replaces hyphens in order
 * and trade numbers, then create() copies everything into a NewLandPay along with fixed protocol
 * values. Each request method first requires payChannel, then calls NewLandUtils.isParamEmpty.
 * That check reads the shared terminal and merchant settings that
 * NewLandUtils.newlandPayParamsInit must have stored beforehand. The method then stamps the
 * current time, builds and signs a bean, posts it as GBK JSON, and returns the parsed response, or
 * null when the settings check fails.
 */
package com.selrenia.domain.common.newland;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.newland.bean.NldQrCodePayBean;
import com.selrenia.domain.common.newland.bean.NldQrCodePayResponse;
import com.selrenia.domain.common.newland.bean.NldQueryBean;
import com.selrenia.domain.common.newland.bean.NldQueryResponse;
import com.selrenia.domain.common.newland.bean.NldRefundBean;
import com.selrenia.domain.common.newland.bean.NldRefundResponse;
import com.selrenia.domain.common.newland.bean.NldScanPayBean;
import com.selrenia.domain.common.newland.bean.NldScanPayResponse;
import com.selrenia.domain.common.request.HttpRequest;
import com.selrenia.domain.common.utils.DateTimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 新大陆支付
 */

public class NewLandPay implements NewLandPayDao {
    private String latitude;//纬度
    private String longitude;//经度
    private String orgNo;// 机构号

    private String mercId;// 商户号

    private String trmNo;// 终端号

    private String oprId;// 操作员

    private String characterSet;// 字符集

    private String opSys;// 操作系统类型

    private String trmTyp;// 终端类型

    private String signType;// 加密方式
    private String version;// 版本号
    private String orderNo;// 商户订单号
    private String txnAmt;// 订单金额 单位（分）
    private String tradeNo;// 商户交易号
    private String amount;// 交易金额 单位（分）
    private String totalAmount;// 折扣前金额 单位（分）
    private String authCode;// 授权码
    private String payChannel; // 支付渠道
    private String subject;// 商品标题
    private String selOrderNo;// 二维码订单号
    private String goodsTag;// 订单优惠标记
    private String attach;// 交易附加订单信息
    private String addField;// 附加数据
    /**
     * Not filled by the Builder; every request method overwrites it with the current time just
     * before building its bean, so after a call it holds the time of the last request sent.
     */
    private String txnTime;// 订单交易时间

    /**
     * Copies the builder field by field. Absent latitude, longitude and operator become "" rather
     * than null, while every other builder field is passed through as is, including null. The
     * remaining fields are fixed for every instance and cannot be changed through the Builder.
     */
    private NewLandPay(Builder builder) {
        Log.d("NewLandPay", "NewLandPay>>>>>>create>>>>> " + (new Gson()).toJson(builder));
        this.latitude = TextUtils.isEmpty(builder.latitude) ? "" : builder.latitude;
        this.longitude = TextUtils.isEmpty(builder.longitude) ? "" : builder.longitude;
        this.orgNo = builder.orgNo;
        this.mercId = builder.mercId;
        this.trmNo = builder.trmNo;
        this.oprId = TextUtils.isEmpty(builder.oprId) ? "" : builder.oprId;
        this.txnAmt = builder.txnAmt;
        this.tradeNo = builder.tradeNo;
        this.amount = builder.amount;
        this.totalAmount = builder.totalAmount;
        this.authCode = builder.authCode;
        this.payChannel = builder.payChannel;
        this.subject = builder.subject;
        this.selOrderNo = builder.selOrderNo;
        this.goodsTag = builder.goodsTag;
        this.attach = builder.attach;
        this.orderNo = builder.orderNo;
        this.addField = builder.addField;
        // Constant protocol values shared by all four request types; characterSet is not passed to
        // the scan-pay bean.
        this.characterSet = "00";// 字符集
        this.opSys = "3";// 设备类型
        this.trmTyp = "A";// 终端类型
        this.signType = "MD5"; // 加密方式
        this.version = "V1.0.0";// 版本号
        this.characterSet = "00";// 字符集

    }

    /**
     * Mutable collector for request fields; setters return the same Builder for chaining, and
     * several transform their input instead of storing it verbatim.
     */
    public static class Builder {
        private String latitude;//纬度
        private String longitude;//经度
        private String orgNo;// 机构号
        private String mercId;// 商户号

        private String trmNo;// 终端号

        private String oprId;// 操作员

        private String txnAmt;// 订单金额
        private String tradeNo;// 商户交易号
        private String amount;// 交易金额
        private String totalAmount;// 折扣前金额
        private String authCode;// 授权码
        private String payChannel; // 支付渠道
        private String subject;// 商品标题
        private String selOrderNo;// 二维码订单号
        private String goodsTag;// 订单优惠标记
        private String attach;// 交易附加订单信息
        private String addField;// 附加数据
        private String orderNo;// 交易单号

        /**
         * The four constructor values are the minimum the request methods read; payChannel in
         * particular must be non-empty, or every request method throws.
         */
        public Builder(String orgNo, String mercId, String trmNo, String payChannel) {
            this.orgNo = orgNo;
            this.mercId = mercId;
            this.trmNo = trmNo;
            this.payChannel = payChannel;
        }

        public NewLandPay create() {
            return new NewLandPay(this);
        }

        /**
         * Both coordinates are stored as given; the NewLandPay constructor later turns null or
         * empty values into "".
         */
        public Builder setPosition(String latitude, String longitude) {
            this.latitude = latitude;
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

        /**
         * Parses a yuan string and stores whole cents, rounded half up: "12.5" becomes "1250",
         * "0.1" becomes "10". Null or empty input stores "" instead of throwing. Only
         * requestRefundPay sends this value.
         */
        public Builder setTxnAmt(String txnAmt) {
            if (TextUtils.isEmpty(txnAmt)) {
                this.txnAmt = "";
            } else {
                this.txnAmt = String.valueOf((int) Math.round(Double.valueOf(txnAmt) * 100));
            }
            return this;
        }

        /**
         * Stored after NewLandUtils.newlandPayOrderNoModify, so "A-1-2" is kept as "An1n2".
         */
        public Builder setTradeNo(String tradeNo) {
            this.tradeNo = NewLandUtils.newlandPayOrderNoModify(tradeNo);
            return this;
        }

        /**
         * Same yuan-to-cents conversion as setTxnAmt ("3.99" becomes "399") but with no empty
         * check: null throws NullPointerException and "" or non-numeric text throws
         * NumberFormatException from Double.valueOf.
         */
        public Builder setAmount(String amount) {
            this.amount = String.valueOf((int) Math.round(Double.valueOf(amount) * 100));
            return this;
        }

        /**
         * Same conversion and same failure on null, empty or non-numeric input as setAmount.
         */
        public Builder setTotalAmount(String totalAmount) {
            this.totalAmount = String.valueOf((int) Math.round(Double.valueOf(totalAmount) * 100));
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

        public Builder setGoodsTag(String goodsTag) {
            this.goodsTag = goodsTag;
            return this;
        }

        public Builder setAttach(String attach) {
            this.attach = attach;
            return this;
        }

        /**
         * Hyphens are replaced with "n" here, so the refund and query requests send the modified
         * number; callers passing "AB-7" must expect "ABn7" on the wire.
         */
        public Builder setOrderNo(String orderNo) {
            this.orderNo = NewLandUtils.newlandPayOrderNoModify(orderNo);
            return this;
        }

        public Builder setAddField(String addField) {
            this.addField = addField;
            return this;
        }


    }

    /**
     * 获取扫码支付通知
     */
    @Override
    public NldScanPayResponse requestPhonePay() throws Exception {
        // Sends amount, totalAmount and authCode; this is the only request that includes authCode
        // and the only one that omits characterSet.
        Log.d("NewLandPay", "requestPhonePay()");
        NldScanPayResponse nldScanPayResponse = null;
        // Null or empty payChannel is rejected with an exception before any settings are checked
        // or any network call is made.
        if (TextUtils.isEmpty(payChannel)) {
            throw new NullPointerException("Please call setPayChannel() first!!!");
        }
        // When isParamEmpty returns true, it has already shown a toast, and this method returns
        // null without sending anything. Callers must therefore handle a null result as well as
        // exceptions.
        if (!NewLandUtils.isParamEmpty(payChannel)) {
            // Timestamp is taken per call, so reusing one NewLandPay for several requests sends a
            // fresh txnTime each time.
            txnTime = DateTimeUtils.fromDataNotStr(System.currentTimeMillis());
            NldScanPayBean nldScanPayBean = new NldScanPayBean.Builder()
                    .setOpSys(opSys)
                    .setOrgNo(orgNo)
                    .setMercId(mercId)
                    .setTrmNo(trmNo)
                    .setTrmTyp(trmTyp)
                    .setTradeNo(tradeNo)
                    .setTxnTime(txnTime)
                    .setSignType(signType)
                    .setVersion(version)
                    .setAmount(amount)
                    .setTotal_amount(totalAmount)
                    .setAuthCode(authCode)
                    .setPayChannel(payChannel)
                    .setSelOrderNo(selOrderNo)
                    .build();
            // Signing is done before serialization, so the JSON string is taken from the bean
            // after createSign has run.
            nldScanPayBean.createSign();
            String jsonStr = nldScanPayBean.toString();
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Charset", "GBK");
            headerMap.put("Content_Type", "application/json");
            // The response is decoded as GBK to match the Charset header sent with the request.
            HttpRequest<NldScanPayResponse> request = new HttpRequest<>(NldScanPayResponse.class, "GBK");
            // Posts the JSON body with two 15000 ms timeout values; exceptions from the HTTP layer
            // propagate to the caller through the throws clause.
            request.doPost(NewLandConstant.Request.SCAN_URL, headerMap, jsonStr,
                    15000,
                    15000);
            NldScanPayResponse response = request.getResponse();
            nldScanPayResponse = response;
        }
        return nldScanPayResponse;
    }

    /**
     * 获取pos支付回调
     */
    @Override
    public NldQrCodePayResponse requestPosPay() throws Exception {
        // Same flow as requestPhonePay but without authCode, and with characterSet added; the body
        // goes to QRCODE_URL.
        Log.d("NewLandPay", "requestPosPay()");
        NldQrCodePayResponse nldQrCodePayResponse = null;
        if (TextUtils.isEmpty(payChannel)) {
            throw new NullPointerException("Please call setPayChannel() first!!!");
        }
        if (!NewLandUtils.isParamEmpty(payChannel)) {
            txnTime = DateTimeUtils.fromDataNotStr(System.currentTimeMillis());
            NldQrCodePayBean nldQrCodePayBean = new NldQrCodePayBean.Builder()
                    .setOpSys(opSys)
                    .setOrgNo(orgNo)
                    .setMercId(mercId)
                    .setTrmNo(trmNo)
                    .setTrmTyp(trmTyp)
                    .setTradeNo(tradeNo)
                    .setTxnTime(txnTime)
                    .setSignType(signType)
                    .setVersion(version)
                    .setAmount(amount)
                    .setTotal_amount(totalAmount)
                    .setPayChannel(payChannel)
                    .setSelOrderNo(selOrderNo)
                    .setCharacterSet(characterSet)
                    .build();
            nldQrCodePayBean.createSign();
            String jsonStr = nldQrCodePayBean.toString();
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Charset", "GBK");
            headerMap.put("Content_Type", "application/json");
            HttpRequest<NldQrCodePayResponse> request = new HttpRequest<>(NldQrCodePayResponse.class, "GBK");
            request.doPost(NewLandConstant.Request.QRCODE_URL
                    , headerMap, jsonStr, 15000,
                    15000);
            // Returns whatever HttpRequest parsed; this method applies no check of its own to the
            // response content.
            nldQrCodePayResponse = request.getResponse();
        }
        return nldQrCodePayResponse;
    }

    /**
     * 退款
     */
    @Override
    public NldRefundResponse requestRefundPay() throws Exception {
        // Unlike the payment requests, a refund sends orderNo and the cent value from setTxnAmt
        // instead of amount and totalAmount.
        Log.i("NewLandPay", "requestRefundPay");
        NldRefundResponse nldRefundResponse = null;
        // orderNo is checked before payChannel, so a Builder missing both reports the missing
        // order number first.
        if (TextUtils.isEmpty(orderNo)) {
            throw new NullPointerException("orderNo is empty!!! Please call setOrderNo() first!!!!");
        }
        if (TextUtils.isEmpty(payChannel)) {
            throw new NullPointerException("Please call setPayChannel() first!!!");
        }
        if (!NewLandUtils.isParamEmpty(payChannel)) {
            txnTime = DateTimeUtils.fromDataNotStr(System.currentTimeMillis());
            NldRefundBean nldRefundBean = new NldRefundBean.Builder()
                    .setOpSys(opSys)
                    .setOrgNo(orgNo)
                    .setMercId(mercId)
                    .setTrmNo(trmNo)
                    .setTrmTyp(trmTyp)
                    .setTradeNo(tradeNo)
                    .setTxnTime(txnTime)
                    .setSignType(signType)
                    .setVersion(version)
                    .setOrderNo(orderNo)
                    .setTxnAmt(txnAmt)
                    .setCharacterSet(characterSet)
                    .build();
            nldRefundBean.createSign();
            String jsonStr = nldRefundBean.toString();
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Charset", "GBK");
            headerMap.put("Content_Type", "application/json");
            HttpRequest<NldRefundResponse> request = new HttpRequest<>(NldRefundResponse.class, "GBK");
            request.doPost(NewLandConstant.Request.REFUND_URL
                    , headerMap, jsonStr, 15000,
                    15000);
            nldRefundResponse = request.getResponse();
        }
        return nldRefundResponse;
    }

    /**
     * 查询
     */
    @Override
    public NldQueryResponse requestQueryPay() throws Exception {
        // Queries by order number: orderNo is sent as qryNo and no amount fields are included.
        Log.i("NewLandPay", "requestQueryPay");
        NldQueryResponse nldQueryResponse = null;
        // Same ordering of checks as requestRefundPay: empty orderNo, then empty payChannel, then
        // the shared-settings check that may return null.
        if (TextUtils.isEmpty(orderNo)) {
            throw new NullPointerException("orderNo is empty!!! Please call setOrderNo() first!!!!");
        }
        if (TextUtils.isEmpty(payChannel)) {
            throw new NullPointerException("Please call setPayChannel() first!!!");
        }
        if (!NewLandUtils.isParamEmpty(payChannel)) {
            txnTime = DateTimeUtils.fromDataNotStr(System.currentTimeMillis());
            NldQueryBean nldQueryBean = new NldQueryBean.Builder()
                    .setOpSys(opSys)
                    .setOrgNo(orgNo)
                    .setMercId(mercId)
                    .setTrmNo(trmNo)
                    .setTrmTyp(trmTyp)
                    .setTradeNo(tradeNo)
                    .setTxnTime(txnTime)
                    .setSignType(signType)
                    .setQryNo(orderNo)
                    .setVersion(version)
                    .setCharacterSet(characterSet)
                    .build();
            nldQueryBean.createSign();
            String jsonStr = nldQueryBean.toString();
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Charset", "GBK");
            headerMap.put("Content_Type", "application/json");
            HttpRequest<NldQueryResponse> request = new HttpRequest<>(NldQueryResponse.class, "GBK");
            request.doPost(NewLandConstant.Request.QUERY_URL
                    , headerMap, jsonStr, 15000,
                    15000);
            nldQueryResponse = request.getResponse();
        }
        return nldQueryResponse;
    }

}
