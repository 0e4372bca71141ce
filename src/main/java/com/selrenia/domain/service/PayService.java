/*
 * Sends Alipay and WeChat Pay payments, QR codes, status queries, refunds and reversals to one of
 * three backends: OFFICIAL, ZHANGGUI or NEWLAND. Every method except the refunds picks the backend
 * from the store parameters, while refunds use a type passed in by the caller. Each method turns
 * the backend outcome into an RsCode integer and returns ERROR unless a branch sets something
 * else. The one shared instance keeps per-wallet state between calls: the backend last used for
 * payment or QR code (alitype/wxtype), a QR bitmap that the getters hand out once, and cancel
 * flags that the polling loops in aliquery/wxquery read. The QR methods fill the bitmap, and the
 * query methods then poll until the order is paid, fails, is cancelled or runs out of attempts.
 */
package com.selrenia.domain.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.myalipay.AlipayUtil;
import com.selrenia.domain.common.mywechatpay.WechatPayUtil;
import com.selrenia.domain.common.newland.NewLandPay;
import com.selrenia.domain.common.newland.NewLandUtils;
import com.selrenia.domain.common.newland.bean.NldQrCodePayResponse;
import com.selrenia.domain.common.newland.bean.NldQueryResponse;
import com.selrenia.domain.common.newland.bean.NldRefundResponse;
import com.selrenia.domain.common.newland.bean.NldScanPayResponse;
import com.selrenia.domain.common.qrcodeutils.EncodingHandler;
import com.selrenia.domain.common.zhangguiyun.ZhangguiyunPay;
import com.selrenia.domain.common.zhangguiyun.ZhangguiyunPayPara;
import com.selrenia.domain.dao.bs.BsStoreParaDb;
import com.selrenia.domain.dao.nld.NewLandDb;
import com.selrenia.domain.dao.nld.NewLandOrder;
import com.selrenia.domain.entity.bs.Bs_StorePara;
import com.selrenia.domain.entity.st.St_Order;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PayService {
    private static PayService payService = null;

    /**
     * Lazy singleton: the instance is built on the first call and reused after that, so every
     * caller shares the bitmap, type and cancel fields below.
     */
    public static PayService getInstance() {
        if (null == payService) {
            payService = new PayService();
        }
        return payService;
    }

    /**
     * Result codes that the public methods return as plain ints, to be compared with rsCode. For
     * example, RsCode.SUCCESS.rsCode is 1 and RsCode.CANCEL.rsCode is 5.
     */
    public enum RsCode {

        SUCCESS(1), PASSWORD(2), ERROR(3), PRMTNULL(4), CANCEL(5);
        public int rsCode = 0;

        private RsCode(int rsCode) {
            this.rsCode = rsCode;
        }
    }

    /**
     * Read by the OFFICIAL and ZHANGGUI polling loops after each wait. Nothing in this class
     * resets them, so once a flag is set to true, later queries return CANCEL right after their
     * first wait until the setter is called with false.
     */
    boolean wxcancel = false;
    boolean alicancel = false;
    /**
     * Filled by the *_qrcode methods and emptied by the getters, so each image is handed out once.
     */
    Bitmap aliQrCodeBmp = null;
    Bitmap wxQrCodeBmp = null;
    /**
     * Backend last used per wallet, as set by the branches below: 1 for OFFICIAL, 2 for ZHANGGUI,
     * 3 for NEWLAND. Only the pay and QR methods and the setters change these values; queries,
     * refunds and reversals leave them alone.
     */
    int alitype = 1;
    int wxtype = 1;

    /**
     * Barcode payment with the customer's auth code through the Alipay backend set in the store
     * parameters. The OFFICIAL and ZHANGGUI branches pass the backend's code through. NEWLAND maps
     * its result letters to SUCCESS or PASSWORD itself.
     */
    public int alipay(String auth_code, String orderNo, Double amount) {
        // This default stays when no branch matches alitype, when a backend throws, or when the
        // NEWLAND result is neither S nor A.
        int rescode = RsCode.ERROR.rsCode;

        // If this is null, the first getAlitype() call throws inside the try below, and the
        // NullPointerException catch turns that into a toast and an ERROR result.
        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
        try {
            if (bsStorePara.getAlitype() == Bs_StorePara.Alitype.OFFICIAL.alitype) {
                // 支付宝官方支付
                alitype = 1;
                // alitype is set before the call, so it reads 1 even when this payment fails.
                rescode = new AlipayUtil().alipay(auth_code, orderNo, amount);
            } else if (bsStorePara.getAlitype() == Bs_StorePara.Alitype.ZHANGGUI.alitype) {
                alitype = 2;
                // 掌柜云 支付
                ZhangguiyunPayPara payPara = new ZhangguiyunPayPara();
                // The ZHANGGUI client is set up from the Alipay-specific merchant id, key and
                // account fields plus the Ali pay type; the WeChat methods build the same object
                // from the wx fields instead.
                payPara.setMch_id(bsStorePara.getAlimchidz());
                payPara.setKey(bsStorePara.getAlikeyz());
                payPara.setFaccount(bsStorePara.getAliuserz());
                payPara.setPaytype(ZhangguiyunPayPara.Paytype.Ali.paytype);
                ZhangguiyunPay pay = new ZhangguiyunPay(payPara);
                rescode = pay.pay(auth_code, orderNo, amount);
            } else if (bsStorePara.getAlitype() == Bs_StorePara.Alitype.NEWLAND.alitype) {
                //新大陆支付
                try {
                    // Set before the request, so alitype reads 3 even if the call below throws.
                    alitype = 3;
                    //初始化支付参数
                    NewLandUtils.newlandPayParamsInit("ALIPAY");
                    // newlandPayParamsInit has to run first, because the builder reads the
                    // merchant id and terminal number from NewLandUtils right after it. orderNo is
                    // used as both trade number and sel order number, and the Double amount is
                    // sent as its decimal string: 12.5 becomes "12.5" and 10.0 becomes "10.0".
                    NewLandPay newLandPay = new NewLandPay.Builder("9533",
                                    NewLandUtils.getMercId(), NewLandUtils.getTrmNo(), "ALIPAY")
                            .setTradeNo(orderNo).setSelOrderNo(orderNo).setAmount(String.valueOf(amount)).setTotalAmount(String.valueOf(amount))
                            .setAuthCode(auth_code).create();
                    NldScanPayResponse response = newLandPay.requestPhonePay();
                    // A null response or an empty result skips the switch and leaves ERROR.
                    if (null != response && !TextUtils.isEmpty(response.getResult())) {
                        switch (response.getResult()) {
                            // S means paid. The backend's own order number is stored under our
                            // orderNo so that alirefund can find it without querying first.
                            case "S":
                                rescode = RsCode.SUCCESS.rsCode;
                                //存储新大陆单号
                                NewLandOrder newLandOrder = new NewLandOrder();
                                newLandOrder.setTradeno(orderNo);
                                newLandOrder.setOrderno(response.getOrderNo());
                                NewLandDb.getInstance().saveOrUpdate(newLandOrder);
                                break;
                            // A maps to PASSWORD. Any other letter falls through the switch and
                            // keeps ERROR.
                            case "A":
                                rescode = RsCode.PASSWORD.rsCode;
                                break;
                        }
                    }
                } catch (Exception e) {
                    // The exception is only printed. If saving the order number throws after S,
                    // the method still returns SUCCESS because rescode was set first.
                    e.printStackTrace();
                }
            }

        } catch (NullPointerException ex) {
            // This also catches NullPointerExceptions thrown from inside the OFFICIAL and ZHANGGUI
            // backend calls, which show the same toast.
            MyApp.showToast("门店参数找不到");
        }
        return rescode;
    }

    /**
     * Creates a QR code for the customer to scan and stores the image in aliQrCodeBmp, where
     * getAliQrCodeBmp picks it up. The return value only says whether the backend accepted the
     * order, not whether it has been paid.
     */
    public int alipay_qrcode(String orderNo, Double amount) {
        int rescode = RsCode.ERROR.rsCode;

        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();

        try {
            if (bsStorePara.getAlitype() == Bs_StorePara.Alitype.OFFICIAL.alitype) {
                // 支付宝官方支付
                AlipayUtil alipayUtil = new AlipayUtil();
                // rescode comes from the precreate call alone. The bitmap is built from the
                // returned QR content whatever that code was, and an encoding failure only nulls
                // the bitmap without changing rescode.
                rescode = alipayUtil.alipayPrecreate(orderNo, amount);
                try {
                    alitype = 1;
                    aliQrCodeBmp = EncodingHandler.createQRCode(alipayUtil.getQrCode(), 300, 0);

                } catch (Exception e) {
                    aliQrCodeBmp = null;
                    e.printStackTrace();
                }
            } else if (bsStorePara.getAlitype() == Bs_StorePara.Alitype.ZHANGGUI.alitype) {
                // 掌柜云 支付
                ZhangguiyunPayPara payPara = new ZhangguiyunPayPara();
                payPara.setMch_id(bsStorePara.getAlimchidz());
                payPara.setKey(bsStorePara.getAlikeyz());
                payPara.setFaccount(bsStorePara.getAliuserz());
                payPara.setPaytype(ZhangguiyunPayPara.Paytype.Ali.paytype);
                ZhangguiyunPay pay = new ZhangguiyunPay(payPara);
                rescode = pay.pay_qrcode(orderNo, amount);

                // The ZHANGGUI backend returns an image URL rather than QR content, so the picture
                // is downloaded and decoded. If the URL is null or the download throws,
                // aliQrCodeBmp keeps its previous value and alitype is not set to 2.
                String urlstr = pay.getAliQrCode();
                try {
                    URL url = new URL(urlstr);
                    HttpURLConnection httpConn = (HttpURLConnection) url
                            .openConnection();
                    InputStream input = httpConn.getInputStream();
                    // BitmapFactory.decodeStream returns null for data it cannot decode, and
                    // alitype is still set to 2 in that case.
                    aliQrCodeBmp = BitmapFactory.decodeStream(input);
                    input.close();
                    alitype = 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (bsStorePara.getAlitype() == Bs_StorePara.Alitype.NEWLAND.alitype) {
                //新大陆支付
                try {
                    //初始化支付参数
                    NewLandUtils.newlandPayParamsInit("ALIPAY");
                    NewLandPay newLandPay = new NewLandPay.Builder("9533",
                            NewLandUtils.getMercId(),NewLandUtils.getTrmNo(),"ALIPAY")
                            .setTradeNo(orderNo).setSelOrderNo(orderNo).setAmount(String.valueOf(amount)).setTotalAmount(String.valueOf(amount))
                            .create();
                    NldQrCodePayResponse response = newLandPay.requestPosPay();
                    // Only a non-empty result is checked here. SUCCESS means a pay code came back
                    // and was encoded, not that the customer has paid; aliquery finds that out.
                    if (null != response && !TextUtils.isEmpty(response.getResult())) {
                        String payCode = response.getPayCode();
                        alitype = 3;
                        aliQrCodeBmp = EncodingHandler.createQRCode(payCode,300,0);
                        rescode = RsCode.SUCCESS.rsCode;
                    }else {
                        aliQrCodeBmp = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (NullPointerException ex) {
            MyApp.showToast("门店参数找不到");
        }

        return rescode;
    }

    /**
     * Polls the configured backend up to fornum times and waits 6 seconds before each attempt. For
     * fornum = 5 the calling thread is blocked for up to 30 seconds plus request time. If fornum
     * is 0 or less, no request is made and ERROR is returned.
     */
    public int aliquery(String orderNo, int fornum) {
        int rescode = RsCode.ERROR.rsCode;

        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
        try {
            if (bsStorePara.getAlitype() == Bs_StorePara.Alitype.OFFICIAL.alitype) {

                for (int i = 0; i < fornum; i++) {
                    try {
                        Thread.sleep(6 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Cancel is checked after the wait and before the request, so
                    // setAlicancel(true) takes effect within one 6-second wait, and no request is
                    // made in that round.
                    if (alicancel) {
                        rescode = RsCode.CANCEL.rsCode;
                        break;
                    }
                    // A code other than SUCCESS just leads to another attempt, so after the last
                    // attempt the method returns the backend's last code.
                    rescode = new AlipayUtil().alipayQuery(orderNo);
                    if (RsCode.SUCCESS.rsCode == rescode) {
                        break;
                    }
                }
            } else if (bsStorePara.getAlitype() == Bs_StorePara.Alitype.ZHANGGUI.alitype) {
                ZhangguiyunPayPara payPara = new ZhangguiyunPayPara();
                payPara.setMch_id(bsStorePara.getAlimchidz());
                payPara.setKey(bsStorePara.getAlikeyz());
                payPara.setFaccount(bsStorePara.getAliuserz());
                payPara.setPaytype(ZhangguiyunPayPara.Paytype.Ali.paytype);
                ZhangguiyunPay pay = new ZhangguiyunPay(payPara);
                for (int i = 0; i < fornum; i++) {
                    try {
                        Thread.sleep(6 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (alicancel) {
                        rescode = RsCode.CANCEL.rsCode;
                        break;
                    }
                    rescode = pay.qurey(orderNo);
                    if (RsCode.SUCCESS.rsCode == rescode) {
                        break;
                    }
                }
            } else if (bsStorePara.getAlitype() == Bs_StorePara.Alitype.NEWLAND.alitype) {
                //新大陆支付
                try {
                    //初始化支付参数
                    NewLandUtils.newlandPayParamsInit("ALIPAY");
                    // The request is built once and reused for every poll, with orderNo as both
                    // trade number and order number.
                    NewLandPay newLandPay = new NewLandPay.Builder("9533",
                            NewLandUtils.getMercId(),NewLandUtils.getTrmNo(),"ALIPAY")
                            .setTradeNo(orderNo).setOrderNo(orderNo)
                            .create();
                    for (int i = 0; i < fornum; i++) {
                        try {
                            Thread.sleep(6 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        NldQueryResponse response = newLandPay.requestQueryPay();
                        if (null != response && !TextUtils.isEmpty(response.getResult())) {
                            // F stops polling with ERROR. S saves the backend order number and
                            // returns SUCCESS. Any other letter, or a null response, polls again,
                            // and if the attempts run out rescode is still ERROR. This loop does
                            // not read alicancel.
                            switch (response.getResult()) {
                                case "F":
                                    rescode = RsCode.ERROR.rsCode;
                                    return rescode;
                                case "S":
                                    //存储新大陆单号
                                    NewLandOrder newLandOrder = new NewLandOrder();
                                    newLandOrder.setTradeno(orderNo);
                                    newLandOrder.setOrderno(response.getOrderNo());
                                    NewLandDb.getInstance().saveOrUpdate(newLandOrder);
                                    rescode = RsCode.SUCCESS.rsCode;
                                    return rescode;
                            }

                        }
                    }
                }catch (Exception e){
                    // An exception from any poll ends the whole loop, and the method returns
                    // whatever rescode holds at that point.
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException ex) {
        }

        // When the store parameter row is null, this method falls through to here with ERROR and
        // shows no toast, unlike the other methods.
        return rescode;
    }

    /**
     * Refunds through the backend given by type, compared with St_Order.Alitype. The refund
     * therefore goes to the backend recorded for the order, not the one set in the store now. Only
     * the ZHANGGUI branch reads the store parameters.
     */
    public int alirefund(String orderNo, Double amount, int type) {
        int rescode = RsCode.ERROR.rsCode;

        try {
            if (type == St_Order.Alitype.OFFICIAL.alitype) {
                // 退款
                rescode = new AlipayUtil().alipayRefund(orderNo, amount);
            }else if (type == St_Order.Alitype.ZHANGGUI.alitype) {
                Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
                ZhangguiyunPayPara payPara = new ZhangguiyunPayPara();
                payPara.setMch_id(bsStorePara.getAlimchidz());
                payPara.setKey(bsStorePara.getAlikeyz());
                payPara.setFaccount(bsStorePara.getAliuserz());
                payPara.setPaytype(ZhangguiyunPayPara.Paytype.Ali.paytype);
                ZhangguiyunPay pay = new ZhangguiyunPay(payPara);
                rescode = pay.refund(orderNo, amount);
            } else if (type == St_Order.Alitype.NEWLAND.alitype) {
                try {
                    //初始化支付参数
                    NewLandUtils.newlandPayParamsInit("ALIPAY");
                    NewLandPay.Builder builder = new NewLandPay.Builder("9533",
                            NewLandUtils.getMercId(),NewLandUtils.getTrmNo(),"ALIPAY");
                    // Looks up the backend order number that alipay or aliquery saved for this
                    // orderNo.
                    NewLandOrder order = NewLandDb.getInstance().getOrder(orderNo);
                    if (null == order) {
                        //本地未存储新大陆单号时，先查询
                        NldQueryResponse queryResponse = builder.setTradeNo(orderNo).setOrderNo(orderNo).create().requestQueryPay();
                        if (null != queryResponse && !TextUtils.isEmpty(queryResponse.getResult())) {
                            switch (queryResponse.getResult()) {
                                case "S":
                                    order = new NewLandOrder();
                                    order.setTradeno(orderNo);
                                    order.setOrderno(queryResponse.getOrderNo());
                                    NewLandDb.getInstance().saveOrUpdate(order);
                                    break;
                                case "F":
                                default:
                                    rescode = RsCode.ERROR.rsCode;
                                    break;
                            }
                        }
                    }
                    if (null != order) {
                        // Each refund attempt needs a fresh trade number, so the current epoch
                        // milliseconds are appended: orderNo "A100" at 1700000000000 ms becomes
                        // "A1001700000000000". The same builder is reused with the backend order
                        // number as order number.
                        NldRefundResponse refundResponse = builder.setTradeNo(orderNo + System.currentTimeMillis()).setOrderNo(order.getOrderno()).create().requestRefundPay();
                        if (null != refundResponse && !TextUtils.isEmpty(refundResponse.getResult())) {
                            switch (refundResponse.getResult()) {
                                case "S":
                                    rescode = RsCode.SUCCESS.rsCode;
                                    break;
                                case "F":
                                    // An F whose message contains 已退 (already refunded) counts as
                                    // SUCCESS, so retrying a refund that went through earlier
                                    // still reports success. Any other F, or any other letter,
                                    // gives ERROR.
                                    rescode = !TextUtils.isEmpty(refundResponse.getMessage()) && refundResponse.getMessage().contains("已退")
                                            ? RsCode.SUCCESS.rsCode : RsCode.ERROR.rsCode;
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures in this branch are written to MyLogger, not printed, and the result
                    // stays whatever was set before the exception.
                    MyLogger.error(true, getClass().getSimpleName(), e);
                }
            }


        } catch (NullPointerException e) {
            // Only the ZHANGGUI branch reads store parameters, so this catch handles a missing
            // store parameter row there and any NullPointerException raised inside a backend call.
            MyApp.showToast("门店参数找不到");
        }
        return rescode;
    }

    /**
     * Sends a reversal to the configured Alipay backend. Only OFFICIAL and ZHANGGUI are handled,
     * so any other alitype, including NEWLAND, returns ERROR without sending a request.
     */
    public int alireverse(String orderNo) {
        int rescode = RsCode.ERROR.rsCode;

        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
        try {
            if (bsStorePara.getAlitype() == Bs_StorePara.Alitype.OFFICIAL.alitype) {
                rescode = new AlipayUtil().alipayReverse(orderNo);
            } else if (bsStorePara.getAlitype() == Bs_StorePara.Alitype.ZHANGGUI.alitype) {
                ZhangguiyunPayPara payPara = new ZhangguiyunPayPara();
                payPara.setMch_id(bsStorePara.getAlimchidz());
                payPara.setKey(bsStorePara.getAlikeyz());
                payPara.setFaccount(bsStorePara.getAliuserz());
                payPara.setPaytype(ZhangguiyunPayPara.Paytype.Ali.paytype);
                ZhangguiyunPay pay = new ZhangguiyunPay(payPara);
                rescode = pay.reverse(orderNo);
            }
        } catch (NullPointerException e) {
            MyApp.showToast("门店参数找不到");
        }
        return rescode;
    }

    /**
     * Same flow as alipay, but uses the wx store fields and the Wx pay type. NEWLAND maps S to
     * SUCCESS and A to PASSWORD.
     */
    public int wxpay(String auth_code, String orderNo, Double amount) {
        int rescode = RsCode.ERROR.rsCode;

        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
        try {
            if (bsStorePara.getWxtype() == Bs_StorePara.Wxtype.OFFICIAL.wxtype) {
                rescode = new WechatPayUtil().wechatPay(auth_code, orderNo, amount);
                // Set after the call, unlike alipay, so if wechatPay throws, wxtype keeps its
                // previous value.
                wxtype = 1;
            } else if (bsStorePara.getWxtype() == Bs_StorePara.Wxtype.ZHANGGUI.wxtype) {
                // 掌柜云 支付
                ZhangguiyunPayPara payPara = new ZhangguiyunPayPara();
                payPara.setMch_id(bsStorePara.getWxmchidz());
                payPara.setKey(bsStorePara.getWxkeyz());
                payPara.setFaccount(bsStorePara.getWxuserz());
                payPara.setPaytype(ZhangguiyunPayPara.Paytype.Wx.paytype);
                ZhangguiyunPay pay = new ZhangguiyunPay(payPara);
                rescode = pay.pay(auth_code, orderNo, amount);
                wxtype = 2;
            } else if (bsStorePara.getWxtype() == Bs_StorePara.Wxtype.NEWLAND.wxtype) {
                //新大陆支付
                try {
                    // Set before the request, so wxtype reads 3 even when the NEWLAND call throws.
                    wxtype = 3;
                    //初始化支付参数
                    NewLandUtils.newlandPayParamsInit("WXPAY");
                    NewLandPay newLandPay = new NewLandPay.Builder("9533",
                            NewLandUtils.getMercId(),NewLandUtils.getTrmNo(),"WXPAY")
                            .setTradeNo(orderNo).setSelOrderNo(orderNo).setAmount(String.valueOf(amount)).setTotalAmount(String.valueOf(amount))
                            .setAuthCode(auth_code).create();
                    NldScanPayResponse response = newLandPay.requestPhonePay();
                    if (null != response && !TextUtils.isEmpty(response.getResult())) {
                        switch (response.getResult()) {
                            case "S":
                                rescode = RsCode.SUCCESS.rsCode;
                                //存储新大陆单号
                                NewLandOrder newLandOrder = new NewLandOrder();
                                newLandOrder.setTradeno(orderNo);
                                newLandOrder.setOrderno(response.getOrderNo());
                                // The backend order number is saved here so that wxrefund can
                                // reuse it without querying first.
                                NewLandDb.getInstance().saveOrUpdate(newLandOrder);
                                break;
                            case "A":
                                rescode = RsCode.PASSWORD.rsCode;
                                break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        } catch (NullPointerException e) {
            MyApp.showToast("门店参数找不到");
        }
        return rescode;
    }

    /**
     * Creates the WeChat QR code and stores it in wxQrCodeBmp, where getWxQrCodeBmp picks it up.
     * The return value only says the backend accepted the order.
     */
    public int wxpay_qrcode(String orderNo, Double amount) {
        int rescode = RsCode.ERROR.rsCode;

        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();

        try {
            if (bsStorePara.getWxtype() == Bs_StorePara.Wxtype.OFFICIAL.wxtype) {
                WechatPayUtil wechatPayUtil = new WechatPayUtil();
                // rescode comes only from this call. The bitmap is built from getQrCode() whatever
                // the code was, and an encoding failure only nulls the bitmap.
                rescode = wechatPayUtil.wechatPayCode(orderNo, amount);
                try {
                    wxtype = 1;
                    wxQrCodeBmp = EncodingHandler.createQRCode(wechatPayUtil.getQrCode(), 300, 0);

                } catch (Exception e) {
                    wxQrCodeBmp = null;
                    e.printStackTrace();
                }
            } else if (bsStorePara.getWxtype() == Bs_StorePara.Wxtype.ZHANGGUI.wxtype) {
                // 掌柜云 支付
                ZhangguiyunPayPara payPara = new ZhangguiyunPayPara();
                payPara.setMch_id(bsStorePara.getWxmchidz());
                payPara.setKey(bsStorePara.getWxkeyz());
                payPara.setFaccount(bsStorePara.getWxuserz());
                payPara.setPaytype(ZhangguiyunPayPara.Paytype.Wx.paytype);
                ZhangguiyunPay pay = new ZhangguiyunPay(payPara);
                rescode = pay.pay_qrcode(orderNo, amount);

                // An image URL is downloaded and decoded. If the URL is null or the download
                // fails, wxQrCodeBmp keeps its previous value and wxtype is not set to 2.
                String urlstr = pay.getWxQrCode();
                try {
                    URL url = new URL(urlstr);
                    HttpURLConnection httpConn = (HttpURLConnection) url
                            .openConnection();
                    InputStream input = httpConn.getInputStream();
                    wxQrCodeBmp = BitmapFactory.decodeStream(input);
                    input.close();
                    wxtype = 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (bsStorePara.getWxtype() == Bs_StorePara.Wxtype.ZHANGGUI.wxtype) {
                // 掌柜云 支付
                ZhangguiyunPayPara payPara = new ZhangguiyunPayPara();
                payPara.setMch_id(bsStorePara.getWxmchidz());
                payPara.setKey(bsStorePara.getWxkeyz());
                payPara.setFaccount(bsStorePara.getWxuserz());
                payPara.setPaytype(ZhangguiyunPayPara.Paytype.Wx.paytype);
                ZhangguiyunPay pay = new ZhangguiyunPay(payPara);
                rescode = pay.pay_qrcode(orderNo, amount);

                String urlstr = pay.getWxQrCode();
                try {
                    URL url = new URL(urlstr);
                    HttpURLConnection httpConn = (HttpURLConnection) url
                            .openConnection();
                    InputStream input = httpConn.getInputStream();
                    wxQrCodeBmp = BitmapFactory.decodeStream(input);
                    input.close();
                    wxtype = 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (bsStorePara.getWxtype() == Bs_StorePara.Wxtype.NEWLAND.wxtype) {
                //新大陆支付
                try {
                    //初始化支付参数
                    NewLandUtils.newlandPayParamsInit("WXPAY");
                    NewLandPay newLandPay = new NewLandPay.Builder("9533",
                            NewLandUtils.getMercId(),NewLandUtils.getTrmNo(),"WXPAY")
                            .setTradeNo(orderNo).setSelOrderNo(orderNo).setAmount(String.valueOf(amount)).setTotalAmount(String.valueOf(amount))
                            .create();
                    NldQrCodePayResponse response = newLandPay.requestPosPay();
                    // This branch checks for a non-empty pay code, so a response with a result but
                    // no pay code leaves ERROR and a null bitmap.
                    if (null != response && !TextUtils.isEmpty(response.getPayCode())) {
                        String payCode = response.getPayCode();
                        wxtype = 3;
                        wxQrCodeBmp = EncodingHandler.createQRCode(payCode,300,0);
                        rescode = RsCode.SUCCESS.rsCode;
                    }else {
                        wxQrCodeBmp = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (NullPointerException ex) {
            MyApp.showToast("门店参数找不到");
        }

        return rescode;
    }

    /**
     * WeChat version of aliquery: up to fornum attempts, each after a 6-second wait. It returns
     * CANCEL, SUCCESS, or the last code from the backend.
     */
    public int wxquery(String orderNo, int fornum) {
        int rescode = RsCode.ERROR.rsCode;

        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
        try {
            if (bsStorePara.getWxtype() == Bs_StorePara.Wxtype.OFFICIAL.wxtype) {

                for (int i = 0; i < fornum; i++) {
                    try {
                        // 3 * 2000 ms is 6000 ms, the same wait as the other polling loops.
                        Thread.sleep(3 * 2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (wxcancel) {
                        rescode = RsCode.CANCEL.rsCode;
                        break;
                    }
                    rescode = new WechatPayUtil().wechatOrderQuery(orderNo);
                    if (RsCode.SUCCESS.rsCode == rescode) {
                        break;
                    }
                }
            } else if (bsStorePara.getWxtype() == Bs_StorePara.Wxtype.ZHANGGUI.wxtype) {
                ZhangguiyunPayPara payPara = new ZhangguiyunPayPara();
                payPara.setMch_id(bsStorePara.getWxmchidz());
                payPara.setKey(bsStorePara.getWxkeyz());
                payPara.setFaccount(bsStorePara.getWxuserz());
                payPara.setPaytype(ZhangguiyunPayPara.Paytype.Wx.paytype);
                ZhangguiyunPay pay = new ZhangguiyunPay(payPara);
                for (int i = 0; i < fornum; i++) {
                    try {
                        Thread.sleep(3 * 2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked before each request, after the wait, so setWxcancel(true) stops the
                    // loop within one wait.
                    if (wxcancel) {
                        rescode = RsCode.CANCEL.rsCode;
                        break;
                    }
                    rescode = pay.qurey(orderNo);
                    if (RsCode.SUCCESS.rsCode == rescode) {
                        break;
                    }
                }
            } else if (bsStorePara.getWxtype() == Bs_StorePara.Wxtype.NEWLAND.wxtype) {
                //新大陆支付
                try {
                    //初始化支付参数
                    NewLandUtils.newlandPayParamsInit("WXPAY");
                    NewLandPay newLandPay = new NewLandPay.Builder("9533",
                            NewLandUtils.getMercId(),NewLandUtils.getTrmNo(),"WXPAY")
                            .setTradeNo(orderNo).setOrderNo(orderNo)
                            .create();
                    // This NEWLAND loop stops only on S, on F, when the attempts run out, or on an
                    // exception; it does not read wxcancel.
                    for (int i = 0; i < fornum; i++) {
                        try {
                            Thread.sleep(6 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        NldQueryResponse response = newLandPay.requestQueryPay();
                        if (null != response && !TextUtils.isEmpty(response.getResult())) {
                            switch (response.getResult()) {
                                case "F":
                                    rescode = RsCode.ERROR.rsCode;
                                    return rescode;
                                case "S":
                                    //存储新大陆单号
                                    NewLandOrder newLandOrder = new NewLandOrder();
                                    newLandOrder.setTradeno(orderNo);
                                    newLandOrder.setOrderno(response.getOrderNo());
                                    NewLandDb.getInstance().saveOrUpdate(newLandOrder);
                                    rescode = RsCode.SUCCESS.rsCode;
                                    return rescode;
                            }

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException ex) {
        }

        return rescode;
    }

    /**
     * Refunds through the backend given by type, compared with St_Order.Wxtype. Only the ZHANGGUI
     * branch reads the store parameters.
     */
    public int wxrefund(String orderNo, Double amount, int type) {
        int rescode = RsCode.ERROR.rsCode;
        try {
            if (type == St_Order.Wxtype.OFFICIAL.wxtype) {
                rescode = new WechatPayUtil().wechatRefund(orderNo, amount);
            } else if (type == St_Order.Wxtype.ZHANGGUI.wxtype) {
                ZhangguiyunPayPara payPara = new ZhangguiyunPayPara();
                Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
                payPara.setMch_id(bsStorePara.getWxmchidz());
                payPara.setKey(bsStorePara.getWxkeyz());
                payPara.setFaccount(bsStorePara.getWxuserz());
                payPara.setPaytype(ZhangguiyunPayPara.Paytype.Wx.paytype);
                ZhangguiyunPay pay = new ZhangguiyunPay(payPara);
                rescode = pay.refund(orderNo, amount);
            } else if (type == St_Order.Wxtype.NEWLAND.wxtype) {
                try {
                    //初始化支付参数
                    NewLandUtils.newlandPayParamsInit("WXPAY");
                    NewLandPay.Builder builder = new NewLandPay.Builder("9533",
                            NewLandUtils.getMercId(),NewLandUtils.getTrmNo(),"WXPAY");
                    // Looks up the backend order number that wxpay or wxquery saved for this
                    // orderNo. If it is missing, a query recovers it first.
                    NewLandOrder order = NewLandDb.getInstance().getOrder(orderNo);
                    if (null == order) {
                        //本地未存储新大陆单号时，先查询
                        NldQueryResponse queryResponse = builder.setTradeNo(orderNo).setOrderNo(orderNo).create().requestQueryPay();
                        if (null != queryResponse && !TextUtils.isEmpty(queryResponse.getResult())) {
                            switch (queryResponse.getResult()) {
                                case "S":
                                    order = new NewLandOrder();
                                    order.setTradeno(orderNo);
                                    order.setOrderno(queryResponse.getOrderNo());
                                    NewLandDb.getInstance().saveOrUpdate(order);
                                    break;
                                case "F":
                                default:
                                    rescode = RsCode.ERROR.rsCode;
                                    break;
                            }
                        }
                    }
                    if (null != order) {
                        // The epoch milliseconds appended to orderNo give each refund attempt its
                        // own trade number. The saved backend order number is used as order
                        // number.
                        NldRefundResponse refundResponse = builder.setTradeNo(orderNo + System.currentTimeMillis()).setOrderNo(order.getOrderno()).create().requestRefundPay();
                        if (null != refundResponse && !TextUtils.isEmpty(refundResponse.getResult())) {
                            switch (refundResponse.getResult()) {
                                case "S":
                                    rescode = RsCode.SUCCESS.rsCode;
                                    break;
                                case "F":
                                    // An F with a message containing 已退 (already refunded) counts
                                    // as SUCCESS, so a repeated refund request still reports
                                    // success.
                                    rescode = !TextUtils.isEmpty(refundResponse.getMessage()) && refundResponse.getMessage().contains("已退")
                                            ? RsCode.SUCCESS.rsCode : RsCode.ERROR.rsCode;
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions here are only printed, and rescode keeps whatever value it had
                    // before the exception.
                    e.printStackTrace();
                }
            }

        } catch (NullPointerException ex) {
            MyApp.showToast("门店参数找不到");
        }
        return rescode;
    }

    /**
     * Sends a reversal through the configured WeChat backend. Only OFFICIAL and ZHANGGUI are
     * handled; any other wxtype, including NEWLAND, returns ERROR without a request.
     */
    public int wxreverse(String orderNo) {
        int rescode = RsCode.ERROR.rsCode;

        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
        try {
            if (bsStorePara.getWxtype() == Bs_StorePara.Wxtype.OFFICIAL.wxtype) {
                rescode = new WechatPayUtil().wechatReverse(orderNo);
            } else if (bsStorePara.getWxtype() == Bs_StorePara.Wxtype.ZHANGGUI.wxtype) {
                ZhangguiyunPayPara payPara = new ZhangguiyunPayPara();
                payPara.setMch_id(bsStorePara.getWxmchidz());
                payPara.setKey(bsStorePara.getWxkeyz());
                payPara.setFaccount(bsStorePara.getWxuserz());
                payPara.setPaytype(ZhangguiyunPayPara.Paytype.Wx.paytype);
                ZhangguiyunPay pay = new ZhangguiyunPay(payPara);
                rescode = pay.reverse(orderNo);
            }
        } catch (NullPointerException ex) {
            MyApp.showToast("门店参数找不到");
        }

        return rescode;
    }

    /**
     * Hand-off getter: it returns the pending image and clears the field, so a second call returns
     * null until a QR method runs again.
     */
    public Bitmap getAliQrCodeBmp() {
        Bitmap bitmap = aliQrCodeBmp;
        aliQrCodeBmp = null;
        return bitmap;
    }

    public void setAliQrCodeBmp(Bitmap aliQrCodeBmp) {
        this.aliQrCodeBmp = aliQrCodeBmp;
    }

    /**
     * Same hand-off as getAliQrCodeBmp: the first call gets the image, and the field is cleared.
     */
    public Bitmap getWxQrCodeBmp() {
        Bitmap bitmap = wxQrCodeBmp;
        wxQrCodeBmp = null;
        return bitmap;
    }

    public void setWxQrCodeBmp(Bitmap wxQrCodeBmp) {
        this.wxQrCodeBmp = wxQrCodeBmp;
    }

    public void setAlitype(int alitype) {
        this.alitype = alitype;
    }

    /**
     * Reports the backend used by the last alipay or alipay_qrcode run that reached its
     * assignment, or the value set through setAlitype.
     */
    public int getAlitype() {
        return alitype;
    }

    public void setWxtype(int wxtype) {
        this.wxtype = wxtype;
    }

    /**
     * Reports the backend used by the last wxpay or wxpay_qrcode run that reached its assignment,
     * or the value set through setWxtype.
     */
    public int getWxtype() {
        return wxtype;
    }

    /**
     * Setting this to true stops a running OFFICIAL or ZHANGGUI wxquery loop within one wait. It
     * has to be set back to false before the next query, or that query returns CANCEL.
     */
    public void setWxcancel(boolean wxcancel) {
        this.wxcancel = wxcancel;
    }

    /**
     * Setting this to true stops a running OFFICIAL or ZHANGGUI aliquery loop within one wait. It
     * has to be set back to false before the next query, or that query returns CANCEL.
     */
    public void setAlicancel(boolean alicancel) {
        this.alicancel = alicancel;
    }
}
