/*
 * Sends WeChat Pay merchant API requests from the till and turns each reply into a
 * PayService.RsCode value. It covers five request types: barcode charges, native QR orders, order
 * queries, reversals and refunds. Each of the five request methods reads the store's appid,
 * merchant id and key from BsStoreParaDb, and returns the PRMTNULL code if any of them is missing.
 * Otherwise it fills a request model with a random nonce, signs it, posts it as XML through
 * XStream, and parses the XML reply into the matching response model. Reversal and refund load a
 * PKCS12 client certificate for their HTTPS client, while the other three use a plain
 * DefaultHttpClient. wechatPayCode leaves its QR link in an instance field for getQrCode, and
 * wechatReverse keeps its retry count in a static field shared by all instances.
 */
package com.selrenia.domain.common.mywechatpay;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.utils.DateTimeUtils;
import com.selrenia.domain.common.utils.NetWorkUtils;
import com.selrenia.domain.dao.bs.BsStoreParaDb;
import com.selrenia.domain.entity.bs.Bs_StorePara;
import com.selrenia.domain.service.PayService;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 微信支付
 */

public class WechatPayUtil {


    /**
     * Static, so one count is shared by every instance and every thread. wechatReverse increments
     * it on an exception and retries while it is below 2. It resets the count to 0 after any
     * parsed 200 reply, or after it gives up. wechatRefund also resets it to 0 when it parses a
     * reply.
     */
    public static int reverseNum = 0; // 微信撤单失败重试次数
    /**
     * Holds the code_url from the last wechatPayCode call that got one. Each wechatPayCode call
     * clears it first, so after a failed order getQrCode returns an empty string rather than an
     * earlier link.
     */
    String qrCode="";
    // 微信支付-授权码支付
    public int wechatPay(String auth_code, String order_no, Double amount) {
        // typeName is the label passed to CrashHandler.collsave when an exception is recorded. The
        // method charges the customer's scanned auth_code for order_no, and its decision order
        // below determines which RsCode the caller sees.
        String typeName = "微信支付";
        int rsCode;
        WechatPayModel wechatPayModel = new WechatPayModel();
        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
        // The appid, merchant id and key must all be non-null. If any is missing, nothing is sent
        // and the method returns the PRMTNULL code.
        if (bsStorePara != null && bsStorePara.getWxappid() != null && bsStorePara.getWxmchid() != null && bsStorePara.getWxkey() != null) {
            wechatPayModel.setAppid(bsStorePara.getWxappid());
            wechatPayModel.setMch_id(bsStorePara.getWxmchid());
            // The configured area name is sent as the product description.
            wechatPayModel.setBody(SettingPrefs.getInstance().getAreaName());//商品描述
            wechatPayModel.setOut_trade_no(order_no);//商户订单号
            // Yuan are converted to fen by rounding: 12.5 becomes 1250, and any fraction of a fen is
            // rounded to the nearest fen. A null amount throws here, outside the try.
            wechatPayModel.setTotal_fee((int) Math.round(amount * 100));//总金额
            // The device's local IP address is reported as spbill_create_ip.
            wechatPayModel.setSpbill_create_ip(NetWorkUtils.getLocalIpAddress(MyApp.context));
            wechatPayModel.setAuth_code(auth_code);
            // A nonce of random length is drawn for each request, so two requests for the same
            // order still produce different signed payloads.
            int radomLength = Common.getRandomLength();
            Log.e("PayLog", "随机长度=" + radomLength);
            String nonce_str = Common.getRandomString(radomLength);
            Log.e("PayLog", "随机码:" + nonce_str);
            wechatPayModel.setNonce_str(nonce_str);
            // The fields to sign are collected by a Gson round trip: model to JSON, then JSON to a
            // String map. Gson drops null fields by default, so fields left unset are not signed.
            // sign is still unset at this point, so it is not part of its own input.
            String josn = new Gson().toJson(wechatPayModel);
            Log.e("PayLog", josn);
            //gson转hashmap
            Map<String, String> prmap = new Gson().fromJson(josn, new TypeToken<HashMap<String, String>>() {
            }.getType());
            String prestr = "";
            try {
                //创建签名
                prestr = Common.concatParams(prmap, false);
            } catch (UnsupportedEncodingException e) {
                MyApp.showToast("签名生成失败");
                e.printStackTrace();
            }
            // The merchant key is appended after the joined parameters, and the whole string is
            // hashed with Common.getMD5. The result is stored in sign, so changing any signed
            // field after this step would make the request disagree with its signature.
            prestr = prestr + "&key=" + bsStorePara.getWxkey();
            prestr = Common.getMD5(prestr);
            Log.e("PayLog", "签名:" + prestr);
            Log.e("PayLog","授权码:"+auth_code);
            wechatPayModel.setSign(prestr);
            josn = new Gson().toJson(wechatPayModel);
            Map<String, String> prmap1 = new Gson().fromJson(josn, new TypeToken<HashMap<String, String>>() {
            }.getType());

            try {
                // A new client is built for each call, with no client certificate. The same holds
                // for the QR and query requests.
                HttpClient httpclient = new DefaultHttpClient();
                String requesturl = "https://api.mch.weixin.qq.com/pay/micropay";
                HttpPost httpPost = new HttpPost(requesturl);
                //设置http头
                httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                //加入xml注解
                XStream xStream = new XStream(new DomDriver("UTF-8", new XmlFriendlyNameCoder("-_", "_")));
                String xmlstring = xStream.toXML(wechatPayModel);
                Log.e("PayLog", "微信支付XML数据="+xmlstring);
                StringEntity reqEntity = new StringEntity(xmlstring, "UTF-8");
                httpPost.setEntity(reqEntity);
                // execute blocks until the server answers, so on Android this method has to be
                // called off the main thread.
                HttpResponse response = httpclient.execute(httpPost);
                int resCode = response.getStatusLine().getStatusCode();
                Log.e("PayLog", "微信支付resCode = " + response.getStatusLine().getStatusCode());

                // Only HTTP 200 is parsed. Any other status returns ERROR without reading the
                // body.
                if (resCode == 200) {
                    String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    Log.e("PayLog", "微信支付结果result: " + result);
                    // These settings are applied after the request was serialized, so they affect
                    // only parsing. The root <xml> element maps to the response class and unknown
                    // elements are skipped. setupDefaultSecurity with allowTypes limits
                    // deserialization to that one class.
                    xStream.alias("xml", WechatPayResponseModel.class);
                    xStream.ignoreUnknownElements();//忽略非xml注解里面的属性
                    XStream.setupDefaultSecurity(xStream);
                    xStream.allowTypes(new Class[]{WechatPayResponseModel.class});
                    WechatPayResponseModel wechatPayResponseModel = (WechatPayResponseModel) xStream.fromXML(result);
                    Log.e("PayLog", "code:" + wechatPayResponseModel.getReturn_code() + "  msg:" + wechatPayResponseModel.getReturn_msg());
                    Log.e("PayLog", "err_code:" + wechatPayResponseModel.getErr_code() + "   " + (wechatPayResponseModel.getErr_code() != null && wechatPayResponseModel.getErr_code().equals("USERPAYING")));
                    // Checks run in this order: err_code USERPAYING returns PASSWORD before
                    // result_code is looked at; then result_code FAIL returns ERROR and SUCCESS
                    // returns SUCCESS. Any other value, including a missing result_code, also
                    // falls to PASSWORD.
                    if (wechatPayResponseModel.getErr_code() != null && wechatPayResponseModel.getErr_code().equals("USERPAYING")) {
                        rsCode = PayService.RsCode.PASSWORD.rsCode;
                        return rsCode;
                    } else {
                        if (wechatPayResponseModel.getResult_code() != null && wechatPayResponseModel.getResult_code().equals("FAIL")) {//扣款失败
                            rsCode = PayService.RsCode.ERROR.rsCode;
                            return rsCode;
                        } else {
                            if(wechatPayResponseModel.getResult_code()!=null&&wechatPayResponseModel.getResult_code().equals("SUCCESS")){//扣款成功
                                rsCode = PayService.RsCode.SUCCESS.rsCode;
                                return rsCode;
                            } else {
                                rsCode = PayService.RsCode.PASSWORD.rsCode;
                                return rsCode;
                            }
                        }
                    }
                } else {
                    rsCode = PayService.RsCode.ERROR.rsCode;
                    return rsCode;
                }
            } catch (Exception e) {
                rsCode = PayService.RsCode.ERROR.rsCode;
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
                return rsCode;
            }
        } else {
            rsCode = PayService.RsCode.PRMTNULL.rsCode;
        }
        return rsCode;
    }
    //微信二维码支付
    public int wechatPayCode(String orderNo,Double amount){
        // Cleared first, so a link from an earlier order never survives a call that fails.
        qrCode="";
        String typeName="微信二维码支付";
        int rsCode;
        WechatPayCodeModel wechatPayCodeModel=new WechatPayCodeModel();
        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
        if (bsStorePara != null && bsStorePara.getWxappid() != null && bsStorePara.getWxmchid() != null && bsStorePara.getWxkey() != null) {
            wechatPayCodeModel.setAppid(bsStorePara.getWxappid());
            wechatPayCodeModel.setMch_id(bsStorePara.getWxmchid());
            wechatPayCodeModel.setBody(SettingPrefs.getInstance().getAreaName());
            Log.e("PayLog","微信二维码订单号:"+orderNo);
            wechatPayCodeModel.setOut_trade_no(orderNo);
            // This uses the same yuan-to-fen conversion as micropay, so a null amount throws here as
            // well.
            wechatPayCodeModel.setTotal_fee((int) Math.round(amount * 100));//总金额
            wechatPayCodeModel.setSpbill_create_ip(NetWorkUtils.getLocalIpAddress(MyApp.context));
            wechatPayCodeModel.setNotify_url("http://notify.example/test/abc");
            // The trade type is NATIVE. The reply's code_url is the only field this method uses to
            // decide success.
            wechatPayCodeModel.setTrade_type("NATIVE");
            // time_start is now, and time_expire is 1000*60*5 = 300000 ms later, giving a
            // five-minute window. Both are formatted by DateTimeUtils.fromDataNotStr. If
            // formatting throws ParseException, the fields keep their defaults and the request is
            // still sent.
            Long time=new Date().getTime();
            try {
                wechatPayCodeModel.setTime_start(DateTimeUtils.fromDataNotStr(time));
                wechatPayCodeModel.setTime_expire(DateTimeUtils.fromDataNotStr(time+1000*60*5));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int radomLength = Common.getRandomLength();
            Log.e("PayLog", "随机长度=" + radomLength);
            String nonce_str = Common.getRandomString(radomLength);
            Log.e("PayLog", "随机码:" + nonce_str);
            wechatPayCodeModel.setNonce_str(nonce_str);
            // Signing follows the same Gson round trip, key suffix and MD5 hash as the barcode
            // charge.
            String josn = new Gson().toJson(wechatPayCodeModel);
            Log.e("PayLog", josn);
            //gson转hashmap
            Map<String, String> prmap = new Gson().fromJson(josn, new TypeToken<HashMap<String, String>>() {
            }.getType());
            String prestr = "";
            try {
                //创建签名
                prestr = Common.concatParams(prmap, false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MyApp.showToast("签名生成失败");
            }
            prestr = prestr + "&key=" + bsStorePara.getWxkey();
            prestr = Common.getMD5(prestr);
            Log.e("PayLog", "签名:" + prestr);
            wechatPayCodeModel.setSign(prestr);
            try {
                HttpClient httpclient = new DefaultHttpClient();
                String requesturl = "https://api.mch.weixin.qq.com/pay/unifiedorder";
                HttpPost httpPost = new HttpPost(requesturl);
                //设置http头
                httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                //加入xml注解
                XStream xStream = new XStream(new DomDriver("UTF-8", new XmlFriendlyNameCoder("-_", "_")));
                String xmlstring = xStream.toXML(wechatPayCodeModel);
                Log.e("PayLog", "微信二维码XML数据="+xmlstring);
                StringEntity reqEntity = new StringEntity(xmlstring, "UTF-8");
                httpPost.setEntity(reqEntity);
                HttpResponse response = httpclient.execute(httpPost);
                int resCode = response.getStatusLine().getStatusCode();
                Log.e("PayLog", "resCode = " + response.getStatusLine().getStatusCode());

                // A non-200 status skips parsing entirely and ends at the ERROR assignment below.
                if (resCode == 200) {
                    String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    Log.e("PayLog", "微信二维码result: " + result);
                    xStream.alias("xml", WechatPayCodeResponseModel.class);
                    xStream.ignoreUnknownElements();//忽略非xml注解里面的属性
                    XStream.setupDefaultSecurity(xStream);
                    xStream.allowTypes(new Class[]{WechatPayCodeResponseModel.class});
                    WechatPayCodeResponseModel wechatPayCodeResponseModel= (WechatPayCodeResponseModel) xStream.fromXML(result);
                    // Only a non-null code_url counts as success. A 200 reply without it, a
                    // non-200 status, or an exception all fall through to ERROR.
                    if(wechatPayCodeResponseModel.getCode_url()!=null){
                        qrCode=wechatPayCodeResponseModel.getCode_url();
                        rsCode=PayService.RsCode.SUCCESS.rsCode;
                        return rsCode;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
                Log.e("PayLog","微信二维码异常");
            }
            rsCode=PayService.RsCode.ERROR.rsCode;
        }else {
            rsCode = PayService.RsCode.PRMTNULL.rsCode;
        }
        return rsCode;
    }

    /**
     * Meant to be read after wechatPayCode returns SUCCESS. Until some call stores a link, it
     * returns the empty string set by the initializer or by the last reset.
     */
    public String getQrCode(){
        return qrCode;
    }

    //微信支付订单查询
    public int wechatOrderQuery(String orderNumber)  {
        // Asks the server for the state of an order by its merchant order number. Only a
        // trade_state of SUCCESS returns SUCCESS.
        String typeName = "微信支付结果查询接口";
        int rsCode;
        // Holds an exception caught in the try, so it can be reported after the block. The non-200
        // path leaves it null and shows only its own toast.
        Throwable error = null;
        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
        if (bsStorePara != null && bsStorePara.getWxappid() != null && bsStorePara.getWxmchid() != null && bsStorePara.getWxkey() != null) {
            Log.e("PayLog", "进入微信订单查询");
            // Only appid, merchant id, order number and nonce are set on the query before signing.
            WechatPayQueryModel wechatPayQueryModel = new WechatPayQueryModel();
            wechatPayQueryModel.setAppid(bsStorePara.getWxappid());
            wechatPayQueryModel.setMch_id(bsStorePara.getWxmchid());
            wechatPayQueryModel.setOut_trade_no(orderNumber);
            int radomLength = Common.getRandomLength();
            Log.e("PayLog", "随机长度=" + radomLength);
            String nonce_str = Common.getRandomString(radomLength);
            Log.e("PayLog", "随机码:" + nonce_str);
            wechatPayQueryModel.setNonce_str(nonce_str);
            String josn = new Gson().toJson(wechatPayQueryModel);
            Log.e("PayLog", josn);
            //gson转hashmap
            Map<String, String> prmap = new Gson().fromJson(josn, new TypeToken<HashMap<String, String>>() {
            }.getType());
            String prestr = null;
            try {
                prestr = Common.concatParams(prmap, false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            prestr = prestr + "&key=" + bsStorePara.getWxkey();
            prestr = Common.getMD5(prestr);
            Log.e("PayLog", "签名:" + prestr);
            wechatPayQueryModel.setSign(prestr);
            try {
                HttpClient httpclient = new DefaultHttpClient();
                String requesturl = "https://api.mch.weixin.qq.com/pay/orderquery";
                HttpPost httpPost = new HttpPost(requesturl);
                //设置http头
                httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                //加入xml注解
                XStream xStream = new XStream(new DomDriver("UTF-8", new XmlFriendlyNameCoder("-_", "_")));
                String xmlstring = xStream.toXML(wechatPayQueryModel);
                Log.e("PayLog", "微信查询请求-XML数据=" + xmlstring);
                StringEntity reqEntity = new StringEntity(xmlstring, "UTF-8");
                httpPost.setEntity(reqEntity);
                HttpResponse response = httpclient.execute(httpPost);
                int resCode = response.getStatusLine().getStatusCode();
                Log.e("PayLog", "resCode = " + response.getStatusLine().getStatusCode());

                // A non-200 status shows a toast containing the status code, then reaches the
                // ERROR return after the try.
                if (resCode == 200) {
                    String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    Log.e("PayLog", "微信查询结果result: " + result);
                    xStream.alias("xml", WechatPayQueryResponseModel.class);
                    xStream.ignoreUnknownElements();//忽略非xml注解里面的属性
                    XStream.setupDefaultSecurity(xStream);
                    xStream.allowTypes(new Class[]{WechatPayQueryResponseModel.class});
                    WechatPayQueryResponseModel wechatPayQueryResponseModel = (WechatPayQueryResponseModel) xStream.fromXML(result);
                    Log.e("PayLog", "code:" + wechatPayQueryResponseModel.getReturn_code() + "  msg:" + wechatPayQueryResponseModel.getReturn_msg());
                    Log.e("PayLog","Trade_state="+wechatPayQueryResponseModel.getTrade_state());
                    // USERPAYING and REFUND take the empty branch. Like PAYERROR, a missing state
                    // or any other state, they end at the ERROR return below, so the returned code
                    // cannot tell a pending order from a failed one.
                    if (wechatPayQueryResponseModel.getTrade_state() != null && wechatPayQueryResponseModel.getTrade_state().equals("USERPAYING") || wechatPayQueryResponseModel.getTrade_state() != null && wechatPayQueryResponseModel.getTrade_state().equals("REFUND")) {//支付中或退款中
                    } else {
                        if (wechatPayQueryResponseModel.getTrade_state() != null && wechatPayQueryResponseModel.getTrade_state().equals("SUCCESS")) {
                            rsCode = PayService.RsCode.SUCCESS.rsCode;
                            return rsCode;
                        } else {
                            if (wechatPayQueryResponseModel.getTrade_state() != null && wechatPayQueryResponseModel.getTrade_state().equals("PAYERROR")) {
                                rsCode = PayService.RsCode.ERROR.rsCode;
                                return rsCode;
                            }
                        }
                    }

                    rsCode = PayService.RsCode.ERROR.rsCode;
                    return rsCode;

                } else {
                    Log.e("PayLog", "查询支付失败");
                    MyApp.showToast("微信支付查询失败resCode=" + resCode + ",请联系我们为您解决!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("PayLog", "查询支付异常");
                error = e;
            }

            // Exceptions are recorded here, after the try, so saving and the toast happen once,
            // whichever statement threw.
            if (error != null) {
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, error, typeName);
                MyApp.showToast("微信支付结果查询失败,请联系我们为您解决!");
            }

            // Reached after a non-200 status or an exception.
            rsCode = PayService.RsCode.ERROR.rsCode;
            return rsCode;

        } else {
            rsCode = PayService.RsCode.PRMTNULL.rsCode;
        }


        return rsCode;
    }


    //支付撤销
    public int wechatReverse(String orderNumber) {
        // Reverses a charge by order number over a certificate-authenticated connection. It calls
        // itself again either when the server asks for a recall or after a first exception.
        String typeName = "微信撤单接口";
        int rsCode;
        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
        if (bsStorePara != null && bsStorePara.getWxappid() != null && bsStorePara.getWxmchid() != null && bsStorePara.getWxkey() != null) {
            WechatPayReverseModel wechatPayReverseModel = new WechatPayReverseModel();
            wechatPayReverseModel.setAppid(bsStorePara.getWxappid());
            wechatPayReverseModel.setMch_id(bsStorePara.getWxmchid());
            wechatPayReverseModel.setOut_trade_no(orderNumber);
            int radomLength = Common.getRandomLength();
            Log.e("PayLog", "随机长度=" + radomLength);
            String nonce_str = Common.getRandomString(radomLength);
            Log.e("PayLog", "随机码:" + nonce_str);
            wechatPayReverseModel.setNonce_str(nonce_str);
            String josn = new Gson().toJson(wechatPayReverseModel);
            Log.e("PayLog", josn);
            //gson转hashmap
            Map<String, String> prmap = new Gson().fromJson(josn, new TypeToken<HashMap<String, String>>() {
            }.getType());
            String prestr = "";
            try {
                prestr = Common.concatParams(prmap, false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MyApp.showToast("签名生成错误");
            }
            prestr = prestr + "&key=" + bsStorePara.getWxkey();
            prestr = Common.getMD5(prestr);
            Log.e("PayLog", "签名:" + prestr);
            wechatPayReverseModel.setSign(prestr);

            try {
                //获取证书
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                String uriStr =MyApp.context.getDatabasePath("apiclient_cert.p12").getAbsolutePath();
                Log.e("PayLog","uriStr="+Uri.parse(uriStr));
                InputStream ksIn =MyApp.context.getResources().openRawResource(R.raw.apiclient_cert);
                keyStore.load(ksIn, bsStorePara.getWxmchid().toCharArray());
                SSLSocketFactory sslSocketFactory = new SSLSocketFactory(keyStore, bsStorePara.getWxmchid());
                HttpClient httpclient = new DefaultHttpClient();
                // Registering this factory for https on port 443 makes this client present the
                // certificate when it connects to the reverse endpoint.
                Scheme sch = new Scheme("https", sslSocketFactory, 443);
                httpclient.getConnectionManager().getSchemeRegistry().register(sch);
                HttpPost httpPost = new HttpPost("https://api.mch.weixin.qq.com/secapi/pay/reverse");
                XStream xStream = new XStream(new DomDriver("UTF-8", new XmlFriendlyNameCoder("-_", "_")));
                String xmlstring = xStream.toXML(wechatPayReverseModel);
                Log.e("PayLog", "撤单-XML数据=" + xmlstring);
                StringEntity reqEntity = new StringEntity(xmlstring, "UTF-8");
                httpPost.setEntity(reqEntity);
                HttpResponse response = httpclient.execute(httpPost);
                int resCode = response.getStatusLine().getStatusCode();
                Log.e("PayLog", "resCode = " + response.getStatusLine().getStatusCode());

                // A non-200 status skips the reset below and leaves reverseNum unchanged before
                // returning ERROR.
                if (resCode == 200) {
                    String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    Log.e("PayLog", "微信撤单的result: " + result);
                    xStream.alias("xml", WechatPayReverseResponseModel.class);
                    xStream.ignoreUnknownElements();//忽略非xml注解里面的属性
                    XStream.setupDefaultSecurity(xStream);
                    xStream.allowTypes(new Class[]{WechatPayReverseResponseModel.class});
                    WechatPayReverseResponseModel wechatPayReverseResponseModel = (WechatPayReverseResponseModel) xStream.fromXML(result);
                    Log.e("PayLog", "code:" + wechatPayReverseResponseModel.getReturn_code() + "  msg:" + wechatPayReverseResponseModel.getReturn_msg());
                    // Any parsed 200 reply clears the shared counter before the recall check, so a
                    // recall starts a fresh exception budget.
                    reverseNum=0;
                    // A recall of Y calls wechatReverse again for the same order number and
                    // returns that call's result as this call's result.
                    if (wechatPayReverseResponseModel.getRecall() != null && wechatPayReverseResponseModel.getRecall().equals("Y")) {//需重新撤单
                        rsCode=wechatReverse(orderNumber);
                        return rsCode;
                    } else{
                        // Only result_code SUCCESS returns SUCCESS. Any other result_code falls
                        // through to ERROR.
                        if( wechatPayReverseResponseModel.getResult_code() != null && wechatPayReverseResponseModel.getResult_code().equals("SUCCESS")){//撤单成功
                            rsCode=PayService.RsCode.SUCCESS.rsCode;
                            return rsCode;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                // Trace: the first exception moves reverseNum from 0 to 1, and since 1 < 2 the
                // reversal is retried once. If the retry also throws, 1 becomes 2, the counter
                // resets to 0, the exception is saved, a toast is shown and ERROR is returned.
                // Because the counter is static, reversals running at the same time share it.
                reverseNum=reverseNum+1;
                Log.e("PayLog","微信撤单支付异常");
                if(reverseNum<2){
                    rsCode=wechatReverse(orderNumber);
                    return rsCode;
                }else{
                    reverseNum=0;
                    CrashHandler crashHandler = CrashHandler.getInstance();
                    crashHandler.collsave(MyApp.context, e, typeName);
                    MyApp.showToast("微信支付撤单失败,请联系我们为您解决!");
                    rsCode=PayService.RsCode.ERROR.rsCode;
                    return rsCode;
                }

            }
            rsCode=PayService.RsCode.ERROR.rsCode;
        }else {
            rsCode = PayService.RsCode.PRMTNULL.rsCode;
        }

        return rsCode;
    }


    /**
     * 微信申请退款
     */
    public int wechatRefund(String order_no, Double amount) {
        // Refunds the given amount for order_no over the same certificate-authenticated client
        // that the reversal uses.
        String typeName = "微信退款";
        int rsCode;
        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();
        if (bsStorePara != null && bsStorePara.getWxappid() != null && bsStorePara.getWxmchid() != null && bsStorePara.getWxkey() != null) {
            WechatRefundModel wechatRefundModel = new WechatRefundModel();
            wechatRefundModel.setAppid(bsStorePara.getWxappid());
            wechatRefundModel.setMch_id(bsStorePara.getWxmchid());//商户号
            wechatRefundModel.setOut_trade_no(order_no);//商户订单号
            int radomLength = Common.getRandomLength();
            Log.e("PayLog", "随机长度=" + radomLength);
            String nonce_str = Common.getRandomString(radomLength);
            Log.e("PayLog", "随机码:" + nonce_str);
            wechatRefundModel.setNonce_str(nonce_str);//随机字符串
            // The order number is reused as the refund number, and refund_fee and total_fee are
            // computed from the same amount. For example, 8.88 yuan becomes 888 fen for both, a
            // refund of the full amount passed in. A null amount throws here, outside the try.
            wechatRefundModel.setOut_refund_no(order_no);
            wechatRefundModel.setRefund_fee((int) Math.round(amount * 100));
            wechatRefundModel.setTotal_fee((int) Math.round(amount * 100));
            String josn = new Gson().toJson(wechatRefundModel);
            Log.e("PayLog", josn);
            //gson转hashmap
            Map<String, String> prmap = new Gson().fromJson(josn, new TypeToken<HashMap<String, String>>() {
            }.getType());
            String prestr = "";
            try {
                prestr = Common.concatParams(prmap, false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MyApp.showToast("签名生成失败");
            }
            prestr = prestr + "&key=" + bsStorePara.getWxkey();
            prestr = Common.getMD5(prestr);
            Log.e("PayLog", "签名:" + prestr);
            wechatRefundModel.setSign(prestr);

            try {
                //获取证书
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                String uriStr =MyApp.context.getDatabasePath("apiclient_cert.p12").getAbsolutePath();
                Log.e("PayLog","uriStr="+Uri.parse(uriStr));
                InputStream ksIn =MyApp.context.getResources().openRawResource(R.raw.apiclient_cert);
                // The certificate is loaded from the raw resource and unlocked with the merchant
                // id, as in wechatReverse.
                keyStore.load(ksIn, bsStorePara.getWxmchid().toCharArray());
                SSLSocketFactory sslSocketFactory = new SSLSocketFactory(keyStore, bsStorePara.getWxmchid());
                HttpClient httpclient = new DefaultHttpClient();
                Scheme sch = new Scheme("https", sslSocketFactory, 443);
                httpclient.getConnectionManager().getSchemeRegistry().register(sch);
                HttpPost httpPost = new HttpPost("https://api.mch.weixin.qq.com/secapi/pay/refund");
                XStream xStream = new XStream(new DomDriver("UTF-8", new XmlFriendlyNameCoder("-_", "_")));
                String xmlstring = xStream.toXML(wechatRefundModel);
                Log.e("PayLog", "退款-XML数据=" + xmlstring);
                StringEntity reqEntity = new StringEntity(xmlstring, "UTF-8");
                httpPost.setEntity(reqEntity);
                HttpResponse response = httpclient.execute(httpPost);
                int resCode = response.getStatusLine().getStatusCode();
                // No status is logged here. A non-200 status, or a result_code other than SUCCESS,
                // reaches ERROR without a toast, while an exception is also saved and shown as a
                // toast.
                if (resCode == 200) {
                    String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    Log.e("PayLog", "微信退款的result: " + result);
                    xStream.alias("xml", WechatPayRefundResponseModel.class);
                    xStream.ignoreUnknownElements();//忽略非xml注解里面的属性
                    XStream.setupDefaultSecurity(xStream);
                    xStream.allowTypes(new Class[]{WechatPayRefundResponseModel.class});
                    WechatPayRefundResponseModel wechatPayRefundResponseModel = (WechatPayRefundResponseModel) xStream.fromXML(result);
                    Log.e("PayLog", "code:" + wechatPayRefundResponseModel.getReturn_code() + "  msg:" + wechatPayRefundResponseModel.getReturn_msg());
                    // Clears wechatReverse's shared retry counter whenever a refund reply is
                    // parsed.
                    reverseNum=0;
                    if(wechatPayRefundResponseModel.getResult_code()!=null&&wechatPayRefundResponseModel.getResult_code().equals("SUCCESS")){
                        rsCode=PayService.RsCode.SUCCESS.rsCode;
                        return rsCode;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
                MyApp.showToast("微信退款失败,请联系我们为您解决!");
            }
            rsCode=PayService.RsCode.ERROR.rsCode;
        }else {
            rsCode = PayService.RsCode.PRMTNULL.rsCode;
        }


        return rsCode;
    }

}
