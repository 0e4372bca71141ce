/*
 * Sends five kinds of request to one fixed HTTP endpoint: scanned-code payment, dynamic QR order,
 * query, refund and cancel. Each uses the merchant number, account and key held in the
 * ZhangguiyunPayPara given at construction. Each method fills a fresh ZhangguiyunModel, sets its
 * task code, signs it, posts it as JSON with a blocking xUtils call and maps the reply's fcode to
 * a PayService.RsCode value: 10000 to SUCCESS, 10003 to PASSWORD, anything else, a null reply or
 * any thrown error to ERROR. The only state kept between calls is the pair of QR image strings,
 * which pay_qrcode writes and the getters read after it returns SUCCESS.
 */
package com.selrenia.domain.common.zhangguiyun;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.service.PayService;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZhangguiyunPay {
    /**
     * Shared by every call and read again on each request, so changes made through its setters
     * affect the next request.
     */
    ZhangguiyunPayPara payPara;
    /**
     * Every task goes to this single address; the task field in the body, not the path, selects
     * the operation.
     */
    final String url = "http://api.zhangguiyun.com/api/odata.html";

    /**
     * Stays empty until a pay_qrcode call with the Ali pay type succeeds; a later failed call
     * leaves the previous value in place.
     */
    String aliQrCode = "";
    /**
     * Filled by pay_qrcode for every pay type other than Ali, including an unset paytype of 0.
     */
    String wxQrCode = "";

    public ZhangguiyunPay(ZhangguiyunPayPara payPara) {
        this.payPara = payPara;
    }

    /**
     * @param authCode 支付平台的授权码
     * @param orderNo 商户订单号
     * @param writeOffAmount 核销金额
     * @return
     */
    public int pay(String authCode,String orderNo,  Double writeOffAmount) {
        // Starts as ERROR so any path that does not reach a recognized fcode reports failure.
        int result =  PayService.RsCode.ERROR.rsCode;
        ZhangguiyunModel reqModel = new ZhangguiyunModel();
        reqModel.setFzgyno(payPara.getMch_id());
        reqModel.setFaccount(payPara.getFaccount());
        // String.valueOf on a Double gives Java's decimal text, so 12.5 becomes 12.5 and 10
        // becomes 10.0; that exact text is both sent and signed.
        reqModel.setFmoney(String.valueOf(writeOffAmount));
        // The charged amount is always sent equal to the payment amount.
        reqModel.setFamount(String.valueOf(writeOffAmount));
        reqModel.setFbarcode(authCode);
        reqModel.setFno(orderNo);
        reqModel.setTask("001");
        // Must follow every setter whose field belongs to the task 001 signature, or fsign would
        // cover stale values.
        reqModel.createFsign(payPara.getKey());

        Gson gsons = new Gson();
        // Built before the try, so an error during serialization is not turned into ERROR but
        // reaches the caller.
        final String payJson = gsons.toJson(reqModel);
        try {
            RequestParams params = new RequestParams(url);
            params.addHeader("Content-Type", "application/json");
            params.setAsJsonContent(true);
            // The body is the Gson JSON of the whole model, including task and fsign.
            params.setBodyContent(payJson);
            Log.e("zlq", "掌柜支付请求参数" +  payJson);
            // Blocks the calling thread until a reply or a failure; the raw body comes back as a
            // String.
            String payresult = x.http().postSync(params, String.class);
            Log.e("zlq", "掌柜支付返回参数" +  payresult);

            if (payresult != null) {
                // Gson returns null for an empty body, so the getFcode call below then throws and
                // the catch turns that into ERROR.
                ZhangguiyunRsult rsult = new Gson().fromJson(payresult,
                new TypeToken<ZhangguiyunRsult>() {
                }.getType());
                Log.e("zlq", "掌柜支付返回参数=" + payresult);
                // Only fcode is examined; the rest of the reply is logged but not returned to the
                // caller.
                if (rsult.getFcode().equals("10000")) {
                    result = PayService.RsCode.SUCCESS.rsCode;
                }else if (rsult.getFcode().equals("10003")) {
                    result = PayService.RsCode.PASSWORD.rsCode;
                }else {
                    result = PayService.RsCode.ERROR.rsCode;
                }
            }else {
                result = PayService.RsCode.ERROR.rsCode;
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            result = PayService.RsCode.ERROR.rsCode;
            return result;
        }

    }


    //获取二维码
    //得到二维码
    public int pay_qrcode(String orderNo,  Double writeOffAmount) {
        int result =  PayService.RsCode.ERROR.rsCode;
        ZhangguiyunModel reqModel = new ZhangguiyunModel();
        reqModel.setFzgyno(payPara.getMch_id());
        // Sent in the body but not part of the task 004 signature.
        reqModel.setFaccount(payPara.getFaccount());
        reqModel.setFmoney(String.valueOf(writeOffAmount));
        reqModel.setFamount(String.valueOf(writeOffAmount));
        // Text form of the configured pay type, for example 2 becomes 2; this is the value task
        // 004 signs.
        reqModel.setFpaytype(payPara.getPaytypeToString());//1 支付宝 2 微信
        reqModel.setFno(orderNo);
        reqModel.setTask("004");
        reqModel.createFsign(payPara.getKey());

        Gson gsons = new Gson();
        final String payJson = gsons.toJson(reqModel);
        try {
            RequestParams params = new RequestParams(url);
            params.addHeader("Content-Type", "application/json");
            params.setAsJsonContent(true);
            params.setBodyContent(payJson);
            Log.e("zlq", "掌柜二维码请求参数" +  payJson);
            String payresult = x.http().postSync(params, String.class);
            Log.e("zlq", "掌柜二维码返回参数" +  payresult);

            if (payresult != null) {
                ZhangguiyunRsult rsult = new Gson().fromJson(payresult,
                        new TypeToken<ZhangguiyunRsult>() {
                        }.getType());
                Log.e("zlq", "掌柜支付宝返回参数=" + payresult);
                if (rsult.getFcode().equals("10000")) {//返回成功
                    // Compares the int pay type with Ali's value 1; the image from the reply goes
                    // into exactly one of the two cached fields.
                    if (payPara.getPaytype() ==ZhangguiyunPayPara.Paytype.Ali.paytype) {
                        aliQrCode = rsult.getFimage();
                    }else {
                        wxQrCode = rsult.getFimage();
                    }
                    // Callers read getAliQrCode or getWxQrCode only after this SUCCESS; on any
                    // other code neither field changes.
                    result = PayService.RsCode.SUCCESS.rsCode;
                }else if (rsult.getFcode().equals("10003")) {
                    result = PayService.RsCode.PASSWORD.rsCode;
                }else {
                    result = PayService.RsCode.ERROR.rsCode;
                }
            }else {
                result = PayService.RsCode.ERROR.rsCode;
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            result = PayService.RsCode.ERROR.rsCode;
            return result;
        }

    }


    //查询
    public int qurey(String orderNo) {
        // Signs only fzgyno and fno; SUCCESS reflects fcode 10000 alone, since no payment state
        // from the reply is read.
        int result =  PayService.RsCode.ERROR.rsCode;
        ZhangguiyunModel reqModel = new ZhangguiyunModel();
        reqModel.setFzgyno(payPara.getMch_id());
        reqModel.setFno(orderNo);
        reqModel.setTask("002");
        reqModel.createFsign(payPara.getKey());

        Gson gsons = new Gson();
        final String payJson = gsons.toJson(reqModel);
        try {
            RequestParams params = new RequestParams(url);
            params.addHeader("Content-Type", "application/json");
            params.setAsJsonContent(true);
            params.setBodyContent(payJson);
            Log.e("zlq", "掌柜查询请求参数" +  payJson);
            String payresult = x.http().postSync(params, String.class);
            Log.e("zlq", "掌柜查询返回参数" +  payresult);

            if (payresult != null) {
                ZhangguiyunRsult rsult = new Gson().fromJson(payresult,
                new TypeToken<ZhangguiyunRsult>() {
                }.getType());
                Log.e("zlq", "掌柜支付宝返回参数=" + payresult);
                if (rsult.getFcode().equals("10000")) {
                    result = PayService.RsCode.SUCCESS.rsCode;
                }else if (rsult.getFcode().equals("10003")) {
                    result = PayService.RsCode.PASSWORD.rsCode;
                }else {
                    result = PayService.RsCode.ERROR.rsCode;
                }
            }else {
                result = PayService.RsCode.ERROR.rsCode;
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            result = PayService.RsCode.ERROR.rsCode;
            return result;
        }
    }


    //退款
    public int refund (String orderNo,  Double writeOffAmount) {
        // Only fmoney carries the amount here; famount and faccount stay null and so are absent
        // from the body.
        int result =  PayService.RsCode.ERROR.rsCode;
        ZhangguiyunModel reqModel = new ZhangguiyunModel();
        reqModel.setFzgyno(payPara.getMch_id());
        reqModel.setFno(orderNo);
        reqModel.setTask("003");
        // Same Double-to-text rule as in pay: 8.0 is sent and signed as 8.0.
        reqModel.setFmoney(String.valueOf(writeOffAmount));
        reqModel.createFsign(payPara.getKey());

        Gson gsons = new Gson();
        final String payJson = gsons.toJson(reqModel);
        try {
            RequestParams params = new RequestParams(url);
            params.addHeader("Content-Type", "application/json");
            params.setAsJsonContent(true);
            params.setBodyContent(payJson);
            Log.e("zlq", "掌柜退款请求参数" +  payJson);
            String payresult = x.http().postSync(params, String.class);
            Log.e("zlq", "掌柜退款返回参数" +  payresult);

            if (payresult != null) {
                ZhangguiyunRsult rsult = new Gson().fromJson(payresult,
                new TypeToken<ZhangguiyunRsult>() {
                }.getType());
                Log.e("zlq", "掌柜支付宝返回参数=" + payresult);
                if (rsult.getFcode().equals("10000")) {
                    result = PayService.RsCode.SUCCESS.rsCode;
                }else if (rsult.getFcode().equals("10003")) {
                    result = PayService.RsCode.PASSWORD.rsCode;
                }else {
                    result = PayService.RsCode.ERROR.rsCode;
                }
            }else {
                result = PayService.RsCode.ERROR.rsCode;
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            result = PayService.RsCode.ERROR.rsCode;
            return result;
        }
    }


    /**
     * 撤销订单
     * @return
     */
    public int reverse (String orderNo) {
        // Signs the same fzgyno and fno pair as qurey; the two requests differ only in their task
        // code.
        int result =  PayService.RsCode.ERROR.rsCode;
        ZhangguiyunModel reqModel = new ZhangguiyunModel();
        reqModel.setFzgyno(payPara.getMch_id());
        reqModel.setFno(orderNo);
        reqModel.setTask("005");
        reqModel.createFsign(payPara.getKey());

        Gson gsons = new Gson();
        final String payJson = gsons.toJson(reqModel);
        try {
            RequestParams params = new RequestParams(url);
            params.addHeader("Content-Type", "application/json");
            params.setAsJsonContent(true);
            params.setBodyContent(payJson);
            Log.e("zlq", "掌柜撤单请求参数" +  payJson);
            String payresult = x.http().postSync(params, String.class);
            Log.e("zlq", "掌柜撤单返回参数" +  payresult);

            if (payresult != null) {
                ZhangguiyunRsult rsult = new Gson().fromJson(payresult,
                        new TypeToken<ZhangguiyunRsult>() {
                        }.getType());
                Log.e("zlq", "掌柜支付宝返回参数=" + payresult);
                if (rsult.getFcode().equals("10000")) {
                    result = PayService.RsCode.SUCCESS.rsCode;
                }else if (rsult.getFcode().equals("10003")) {
                    result = PayService.RsCode.PASSWORD.rsCode;
                }else {
                    result = PayService.RsCode.ERROR.rsCode;
                }
            }else {
                result = PayService.RsCode.ERROR.rsCode;
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            result = PayService.RsCode.ERROR.rsCode;
            return result;
        }
    }

    public String getAliQrCode() {
        return aliQrCode;
    }

    /**
     * Lets callers clear a cached image, for example before a new pay_qrcode call, since a failed
     * call does not reset it.
     */
    public void setAliQrCode(String aliQrCode) {
        this.aliQrCode = aliQrCode;
    }

    public String getWxQrCode() {
        return wxQrCode;
    }

    public void setWxQrCode(String wxQrCode) {
        this.wxQrCode = wxQrCode;
    }
}
