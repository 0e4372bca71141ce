/*
 * Builds, signs and sends requests to the Alipay open-platform gateway for five trade operations:
 * barcode payment, status query, QR pre-create, refund and cancel, each returning a
 * PayService.RsCode value. Every operation first reads the store's Alipay parameters and returns
 * PRMTNULL when they are missing or when the app id or either key is null. Otherwise it wraps a
 * JSON biz_content in the common parameter model, signs all fields except sign with RSA using the
 * store's private key, and posts the signed fields as a URL-encoded form. An HTTP 200 reply is
 * parsed as JSON, and the pay, query, pre-create and refund paths pass it through signedResponse,
 * which checks the reply's signature with the store's public key before code and msg are read.
 * alipayPrecreate stores the returned QR string in qrCode, and getQrCode reads it back, so
 * getQrCode gives the empty string unless the last pre-create on this instance succeeded.
 */
package com.selrenia.domain.common.myalipay;

import android.util.Log;

import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.dao.bs.BsStoreParaDb;
import com.selrenia.domain.entity.bs.Bs_StorePara;
import com.selrenia.domain.service.PayService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AlipayUtil {
    /**
     * State shared between alipayPrecreate, which clears it on entry and fills it only on a
     * successful reply, and getQrCode, which returns it; it starts as the empty string.
     */
    String qrCode = "";
    /**
     * Tag passed to MyLogger; with getSimpleName it resolves to the runtime class name, which is
     * AlipayUtil unless a subclass is instantiated.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * 支付宝付款码支付
     */
    public int alipay(String auth_code,String orderNo,Double amount){
        // Set only on the two fall-through paths below; the success, business-failure and
        // other-code branches return directly from inside the try.
        int resultCode;
        Log.e("zlq","支付宝支付开始");
        // The store's Alipay configuration supplies the app id, the private key used to sign
        // requests and the public key used to verify replies; all three must be non-null before
        // any request is built.
        Bs_StorePara storePara = BsStoreParaDb.getInstance().getStorePara();
        // Without a store record or any of the three values no request is sent, and the method
        // returns PRMTNULL from the else branch.
        if(storePara != null && storePara.getAliappid() != null && storePara.getAlipublickey() != null && storePara.getAliprivatekeyforjava() != null) {
            // 定义时间格式化
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(System.currentTimeMillis()+1000*60*60*24);

        /*
            设计请求参数
            被扫支付业务传入参数字段
            ① out_trade_no（商户订单号）
            ② Scene（支付场景，传入bar_code（条码支付））
            ③ Auth_code（支付授权码，扫码枪得到的内容）
            ④ Subject（订单标题）
            ⑤ Body（对交易或商品的描述）
            ⑥ Total_amount（订单总金额）
            ⑦ Terminal_id（商户机具终端编号）
            ⑧ Timeout_express（该笔订单允许的最晚付款时间）
        */
            AlipayPayRequestParamModel alipayPayRequestParamModel = new AlipayPayRequestParamModel();
            // The merchant order number identifies this trade; alipayQuery, alipayRefund and
            // alipayReverse later look the trade up by the same value.
            alipayPayRequestParamModel.setOut_trade_no(orderNo);
            alipayPayRequestParamModel.setScene("bar_code");
            // The code scanned from the customer's payment screen, passed through as received.
            alipayPayRequestParamModel.setAuth_code(auth_code);
            // The order title sent to Alipay is the area name held in SettingPrefs.
            alipayPayRequestParamModel.setSubject(SettingPrefs.getInstance().getAreaName());
            alipayPayRequestParamModel.setBody("订单描述");
            Log.e("zlq", "支付宝支付金额:" + amount);
            MyLogger.info(true,TAG,"支付宝支付金额:" + amount);
            // String.valueOf on the Double yields its Java text form, so 12.5 becomes "12.5" and
            // 100.0 becomes "100.0".
            alipayPayRequestParamModel.setTotal_amount(String.valueOf(amount));
            alipayPayRequestParamModel.setTerminal_id(MyApp.IMEI);
            // Per the field list above, this is the latest allowed payment time for the order, set
            // here to "1m".
            alipayPayRequestParamModel.setTimeout_express("1m");
            // The business parameters travel as one JSON string in biz_content, so they are
            // serialized here before the common model is filled.
            String mjson = new Gson().toJson(alipayPayRequestParamModel);
            AlipayPayCommonParamModel alipayPayCommonParamModel = new AlipayPayCommonParamModel();
            alipayPayCommonParamModel.setBiz_content(mjson);
            alipayPayCommonParamModel.setApp_id(storePara.getAliappid());
            alipayPayCommonParamModel.setMethod("alipay.trade.pay");
            alipayPayCommonParamModel.setFormat("JSON");
            alipayPayCommonParamModel.setCharset("UTF-8");
            alipayPayCommonParamModel.setSign_type("RSA");
            // The request timestamp uses the device's local time in the yyyy-MM-dd HH:mm:ss
            // pattern defined above.
            alipayPayCommonParamModel.setTimestamp(sdf.format(System.currentTimeMillis()));
            alipayPayCommonParamModel.setVersion("1.0");
        /*
            创建待签名字串
            所有待签名字段（除sign之外）存入Map
        */
            String json = new Gson().toJson(alipayPayCommonParamModel);
            // Gson omits null fields by default, and sign has not been set yet, so this map holds
            // exactly the fields to be signed. The round trip through JSON turns the model into
            // the flat string map that AlipaySignature.rsaSign takes.
            Map<String, String> map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
            Log.e("zlq", "待签字符串:" + json);
            MyLogger.info(true,TAG,"待签字符串:" + json);
        /*
            创建签名
            RSA
        */
            String sign = "";
            try {
                // On a signing error a toast is shown, the stack trace is printed and sign stays
                // the empty string; the request is still built and sent afterwards.
                sign = AlipaySignature.rsaSign(map, storePara.getAliprivatekeyforjava(), "UTF-8");
            } catch (AlipayApiException e) {
                MyApp.showToast(MyApp.context.getString(R.string.sign_create_error));
                e.printStackTrace();
            }
            Log.e("zlq", "签名:" + sign);
            // The signature must be set only after the map above was taken, so that sign itself is
            // never part of the signed content.
            alipayPayCommonParamModel.setSign(sign);
        /*
            配置请求URL及URL参数
            URLEncoder.encode("参数", "UTF-8")------ 防乱码
        */
            String s = new Gson().toJson(alipayPayCommonParamModel);

            // Second round trip: this map now also carries sign and becomes the form body of the
            // POST.
            Map<String, String> map1 = new Gson().fromJson(s, new TypeToken<HashMap<String, String>>() {}.getType());
            Log.e("zlq", "支付宝支付请求字符串:" + s);
            MyLogger.info(true,TAG,"支付宝支付请求字符串:" + s);
        /*
            执行请求(GO!!!)
        */
            final String url = "https://openapi.alipay.com/gateway.do";

            try {
                StringBuilder sb = new StringBuilder();
                int pos = 0;

                // Joins the pairs as key=value with "&" between them; pos counts the pairs already
                // written, so no separator comes before the first pair. For example, two entries
                // a→"1" and b→"x y" give "a=1&b=x+y". The order follows the HashMap's iteration
                // order.
                for (String key : map1.keySet())
                {
                    if (pos > 0)
                    {
                        sb.append("&");
                    }

                    // Only the values are URL-encoded, as UTF-8; keys are appended as they stand.
                    sb.append(String.format("%s=%s", key, URLEncoder.encode(map1.get(key), "UTF-8")));
                    pos++;
                }

                // The encoded values are plain ASCII after URLEncoder, so the platform default
                // charset used by getBytes gives the same bytes as UTF-8 for them.
                byte[] data = sb.toString().getBytes();

                URL console = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) console.openConnection();
                // Connecting and reading each time out after 5 seconds; a timeout throws and is
                // handled by the catch below, giving ERROR.
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                conn.setDoOutput(true);
                conn.setDoInput(true);//指示此URL连接将被使用，需要输入。默认为true
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setInstanceFollowRedirects(true);//设置是否Http请求重定向
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body is written only after connect; closing the stream completes the request
                // before getResponseCode reads the status line.
                conn.connect();
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.write(data);      //将数据写入请求的OutputStream

                dos.flush();
                dos.close();            //关闭DataOutputStream
                // getResponseCode waits for the gateway's reply; any status other than 200 skips
                // parsing entirely.
                int statusCode = conn.getResponseCode();

                if (statusCode == 200) {
                    // streamToString returns null on a read error; any failure while parsing or
                    // verifying the reply lands in the catch below and yields ERROR.
                    String temp = streamToString(conn.getInputStream());
                /*
                    处理返回的responseData
                */
                    JSONObject postJsonObj = new JSONObject(temp);
                    Log.e("zlq","支付宝支付请求成功，result--->"+postJsonObj);
                    MyLogger.info(true,TAG,"支付宝支付请求成功，result--->"+postJsonObj);
                    // Only the verified response node is examined; a reply whose signature does
                    // not match throws here and also ends as ERROR.
                    JSONObject obj = signedResponse(temp, postJsonObj, "alipay_trade_pay_response", storePara);
                    Log.e("zlq", "code:" + obj.getString("code") + "   msg:" + obj.getString("msg"));
                    // The code and msg pair "10000"/"Success" means paid and "40004"/"Business
                    // Failed" means rejected. Any other pair is reported as PASSWORD, which the
                    // inline comment below reads as the customer still entering a password.
                    if (obj.getString("code").equals("10000") && obj.getString("msg").equals("Success")) {
                        conn.disconnect();
                        return PayService.RsCode.SUCCESS.rsCode;
                    } else if (obj.getString("code").equals("40004") && obj.getString("msg").equals("Business Failed")) {
                        //业务失败
                        conn.disconnect();
                        return PayService.RsCode.ERROR.rsCode;
                    } else {
                        //还在输入密码
                        conn.disconnect();
                        return PayService.RsCode.PASSWORD.rsCode;
                    }
                } else {
                    // A non-200 status only logs and disconnects; control then reaches the ERROR
                    // assignment after the try.
                    Log.e("zlq", "支付宝开始查询");
                    MyLogger.info(true,TAG,"支付宝开始查询");
                    conn.disconnect();
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.e("zlq",e.toString());
                // Exceptions from connecting, writing, reading, parsing or verifying are all
                // handed to CrashHandler with a label naming this payment call.
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,"支付宝支付");
            }
            // Reached after a non-200 reply or a caught exception; every verified 200 reply has
            // already returned.
            resultCode = PayService.RsCode.ERROR.rsCode;
        }else {
            // Returned when the store record or any of its three Alipay values is missing, with no
            // request sent.
            resultCode = PayService.RsCode.PRMTNULL.rsCode;
        }
        return resultCode;
    }
    /**
     * The reply's response node, once the reply's signature over it (in the body as received) is
     * checked with the store's Alipay public key. A reply whose signature does not match throws,
     * as an unreadable one does.
     */
    private JSONObject signedResponse(String body, JSONObject reply, String node, Bs_StorePara storePara) throws Exception {
        // Locates where the node's value starts: in a body such as
        // {"alipay_trade_pay_response":{...},"sign":"..."}, indexOf finds the node name, adding
        // its length lands on the closing quote, and the extra 2 skips that quote and the colon to
        // reach the opening brace. extractSignContent then returns the exact signed text as it
        // appears in the body.
        String content = AlipaySignature.extractSignContent(body, body.indexOf(node) + node.length() + 2).getSourceData();
        // The sign field sits beside the node at the top level of the reply; optString gives the
        // empty string when it is absent, and the check runs with sign type RSA in UTF-8.
        if (!AlipaySignature.rsaCheck(content, reply.optString("sign"), storePara.getAlipublickey(), "UTF-8", "RSA")) {
            throw new AlipayApiException("reply signature does not match");
        }
        // getJSONObject throws when the node is absent, so callers never receive a null response
        // object.
        return reply.getJSONObject(node);
    }
    /*
        流转换成字符串处理
    */
    public String streamToString(InputStream is) {
        // Reads the whole stream in 1024-byte chunks until read returns -1, closes both streams,
        // and decodes the bytes with the platform default charset.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            byte[] byteArray = baos.toByteArray();
            return new String(byteArray);
        } catch (Exception e) {
            // Any read error is logged and turned into a null return instead of being thrown.
            Log.e("zlq",e.toString());
            return null;
        }
    }
    /**
     * 支付宝交易状态查询接口
     */
    public int alipayQuery(String stOrderNumber){
        // Assigned only on the fall-through paths; the single success case returns from inside the
        // try.
        int resultCode;
        Bs_StorePara storePara = BsStoreParaDb.getInstance().getStorePara();
        // Same precondition as alipay: a missing store record or any null Alipay value returns
        // PRMTNULL without a request.
        if(storePara != null && storePara.getAliappid() != null && storePara.getAlipublickey() != null && storePara.getAliprivatekeyforjava() != null) {
            Log.e("zlq", "支付宝查询订单开始");
            // 定义时间格式化
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        /*
            设计请求参数
            ① out_trade_no（商户订单号）
        */
            Map<String, String> map = new HashMap<String, String>();
            // The query's business content carries only the merchant order number, serialized by
            // Gson from this one-entry map.
            map.put("out_trade_no", stOrderNumber);
            String json = new Gson().toJson(map);
            AlipayPayCommonParamModel alipayPayCommonParamModel = new AlipayPayCommonParamModel();
            alipayPayCommonParamModel.setBiz_content(json);
            alipayPayCommonParamModel.setApp_id(storePara.getAliappid());
            alipayPayCommonParamModel.setMethod("alipay.trade.query");
            alipayPayCommonParamModel.setFormat("JSON");
            alipayPayCommonParamModel.setCharset("UTF-8");
            alipayPayCommonParamModel.setSign_type("RSA");
            alipayPayCommonParamModel.setTimestamp(sdf.format(System.currentTimeMillis()));
            alipayPayCommonParamModel.setVersion("1.0");
        /*
            创建待签名字串
            所有待签名字段（除sign之外）存入Map
        */
            String jsin = new Gson().toJson(alipayPayCommonParamModel);
            // As in alipay, sign is still null here, so Gson leaves it out and the map holds only
            // the fields to be signed.
            Map<String, String> maps = new Gson().fromJson(jsin, new TypeToken<HashMap<String, String>>() {
            }.getType());
            Log.e("zlq", "待签字符串:" + jsin);
        /*
            创建签名
            RSA
        */
            String sign = "";
            try {
                // A signing error is only printed; sign stays empty, no toast is shown, and the
                // query is still sent.
                sign = AlipaySignature.rsaSign(maps, storePara.getAliprivatekeyforjava(), "UTF-8");
            } catch (AlipayApiException e) {
                e.printStackTrace();
            }
            Log.e("zlq", "签名:" + sign);
            alipayPayCommonParamModel.setSign(sign);
            String s = new Gson().toJson(alipayPayCommonParamModel);
            Map<String, String> map1 = new Gson().fromJson(s, new TypeToken<HashMap<String, String>>() {
            }.getType());
            Log.e("zlq", "请求字符串:" + s);
        /*
            执行请求(GO!!!)
        */
            final String url = "https://openapi.alipay.com/gateway.do";
            // Holds any Throwable caught below so that CrashHandler is called once, after the try
            // block has finished.
            Throwable ThrowableTmp = null;
            try {
                int pos = 0;
                StringBuilder sb = new StringBuilder();
                for (String key : map1.keySet()) {
                    if (pos > 0) {
                        sb.append("&");
                    }
                    // Same form encoding as in alipay; the charset name is given here as "utf-8",
                    // which names the same charset as "UTF-8".
                    sb.append(String.format("%s=%s", key, URLEncoder.encode(map1.get(key), "utf-8")));
                    pos++;
                }

                byte[] data = sb.toString().getBytes();

                URL console = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) console.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                conn.setDoOutput(true);
                conn.setDoInput(true);//指示此URL连接将被使用，需要输入。默认为true
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setInstanceFollowRedirects(true);//设置是否Http请求重定向
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.connect();
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.write(data);      //将数据写入请求的OutputStream
                dos.flush();
                dos.close();            //关闭DataOutputStream
                int statusCode = conn.getResponseCode();
                // For a non-200 status only a failure message is logged, and the method goes on to
                // disconnect and return ERROR.
                if (statusCode == 200) {
                    String temp = streamToString(conn.getInputStream());
                /*
                    处理返回的responseData
                */
                    JSONObject postJsonObj = new JSONObject(temp);
                    Log.e("zlq", "Post方式查询请求成功，result--->" + postJsonObj);

                    // The query response node is verified against the store's public key before
                    // any of its fields are trusted.
                    JSONObject obj = signedResponse(temp, postJsonObj, "alipay_trade_query_response", storePara);
                    Log.e("zlq", "code:" + obj.getString("code") + "   msg:" + obj.getString("msg"));
                    // Success also needs total_amount and receipt_amount to be equal as strings:
                    // "10.00" against "10.00" passes, while "10.00" against "0.00" or a missing
                    // field fails. A missing field makes getString throw, which the catch below
                    // handles.
                    if (obj.getString("code").equals("10000") && obj.getString("msg").equals("Success") && obj.getString("total_amount").equals(obj.getString("receipt_amount"))) {
                        conn.disconnect();
                        return PayService.RsCode.SUCCESS.rsCode;
                    }
                } else {
                /*
                    请求失败
                */
                    Log.e("zlq", "Post方式请求支付宝查询失败");
                }
                // Reached for a non-200 status and for a 200 reply that did not meet all three
                // success conditions.
                conn.disconnect();
            } catch (Throwable Throwable) {
                Throwable.printStackTrace();
                Log.e("zlq", "支付宝查询异常");
                ThrowableTmp = Throwable;
            }
            // Only a caught Throwable is reported to CrashHandler; an ordinary non-success reply
            // is not.
            if (ThrowableTmp != null) {
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, ThrowableTmp, "支付宝查询接口");
            }
            // Every outcome other than the verified success case returns ERROR.
            resultCode = PayService.RsCode.ERROR.rsCode;
        }else {
            resultCode = PayService.RsCode.PRMTNULL.rsCode;
        }
        return resultCode;
    }

    /**
     * 来单生成二维码
     * 调用当面付预创建接口生成二维码
     * @Param orderNo 商户内部唯一标识 amount 支付总金额
     */
    public int alipayPrecreate(String orderNo, Double amount) {
        // Cleared first so that, after a failure or a missing configuration, getQrCode gives the
        // empty string rather than a QR code from an earlier order.
        qrCode = "";
        // Assigned on the non-success paths; success returns directly from inside the try.
        int resultPage = 0;
        Log.e("zlq","支付宝支付宝二维码生成开始");
        Bs_StorePara storePara = BsStoreParaDb.getInstance().getStorePara();
        if(storePara != null && storePara.getAliappid() != null && storePara.getAlipublickey() != null && storePara.getAliprivatekeyforjava() != null) {
        /*
            设计请求参数
            支付宝当面付,生成预创建交易接口
            ① out_trade_no（商户订单号）
            ② total_amount（订单总金额）
            ③ subject（订单标题）
            ④ operator_id（商户操作员编号）
            ⑤ store_id（商户门店编号）
            ⑥ terminal_id（商户机具终端编号）
        */
            AlipayPrecreateRequestParamModel alipayPrecreateRequestParamModel = new AlipayPrecreateRequestParamModel();
            alipayPrecreateRequestParamModel.setOut_trade_no(orderNo);
            Log.e("zlq","订单号:"+orderNo);
            MyLogger.info(true,TAG,"订单号:"+orderNo);
            Log.e("zlq","支付宝二维码支付金额:"+amount);
            // Here the total amount is set as the Double itself, so Gson writes it as a JSON
            // number inside biz_content, unlike alipay, which sends a string.
            alipayPrecreateRequestParamModel.setTotal_amount(amount);
            alipayPrecreateRequestParamModel.setSubject(SettingPrefs.getInstance().getAreaName());
            // Operator and store ids are fixed at "1" for every pre-create request.
            alipayPrecreateRequestParamModel.setOperator_id("1");
            alipayPrecreateRequestParamModel.setStore_id("1");
            alipayPrecreateRequestParamModel.setTerminal_id(MyApp.IMEI);
            alipayPrecreateRequestParamModel.setTerminal_id("1m");
            // 定义时间格式化
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            AlipayPayCommonParamModel alipayPayCommonParamModel = new AlipayPayCommonParamModel();
            // The biz content is serialized inline before the common fields are set; signing
            // happens only after all of them are in place.
            alipayPayCommonParamModel.setBiz_content(new Gson().toJson(alipayPrecreateRequestParamModel));
            alipayPayCommonParamModel.setApp_id(storePara.getAliappid());
            alipayPayCommonParamModel.setMethod("alipay.trade.precreate");
            alipayPayCommonParamModel.setFormat("JSON");
            alipayPayCommonParamModel.setSign_type("RSA");
            alipayPayCommonParamModel.setTimestamp(sdf.format(System.currentTimeMillis()));
            alipayPayCommonParamModel.setVersion("1.0");
            alipayPayCommonParamModel.setCharset("UTF-8");
    /*
        创建待签名字串
        所有待签名字段（除sign之外）存入Map
	*/
            String json = new Gson().toJson(alipayPayCommonParamModel);
            // sign is still null here, so Gson leaves it out and this map holds exactly the fields
            // to be signed.
            Map<String, String> map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
            Log.e("zlq","待签字符串:"+json);
        /*
            创建签名
            RSA
        */
            String sign = "";
            try {
                // On failure a toast is shown and sign stays empty, yet the request below is still
                // sent.
                sign = AlipaySignature.rsaSign(map, storePara.getAliprivatekeyforjava(), "UTF-8");
            } catch (AlipayApiException e) {
                e.printStackTrace();
                MyApp.showToast(MyApp.context.getString(R.string.sign_create_error));
            }
            Log.e("zlq", "签名:" + sign);
            alipayPayCommonParamModel.setSign(sign);
    /*
        配置请求URL及URL参数
	*/
            String s = new Gson().toJson(alipayPayCommonParamModel);
            Map<String, String> map1 = new Gson().fromJson(s, new TypeToken<HashMap<String, String>>() {
            }.getType());
            Log.e("zlq","请求字符串:"+s);
    /*
        执行请求(GO!!!)
	*/
            final String resultTest;
            try {
                // Unlike the other operations, pre-create posts through the Apache HttpClient.
                // UrlEncodedFormEntity does the form encoding, so no manual URLEncoder loop is
                // needed here.
                final HttpClient httpClient = new DefaultHttpClient();

                final List<BasicNameValuePair> params1 = new LinkedList<BasicNameValuePair>();
                // Each entry of the signed map, sign included, becomes one form pair; the order
                // follows the HashMap's iteration.
                for (String key : map1.keySet()) {
                    params1.add(new BasicNameValuePair(key, map1.get(key)));
                }
                final String url = "https://openapi.alipay.com/gateway.do";//正式环境
                final HttpPost postMethod = new HttpPost(url);
                postMethod.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Keys and values are percent-encoded as UTF-8, matching the charset declared in
                // the Content-Type header.
                final UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(params1, "UTF-8");
                postMethod.setEntity(p_entity);
                final HttpResponse response = httpClient.execute(postMethod);
                int resCode = response.getStatusLine().getStatusCode();
                Log.e("zlq", "resCode = " + response.getStatusLine().getStatusCode());
                Log.e("zlq", "response" + response.getStatusLine());
                // A non-200 status skips parsing and falls through to ERROR.
                if (resCode == 200) {
                    resultTest = EntityUtils.toString(response.getEntity(), "UTF-8");
                    Log.e("zlq", "result: " + resultTest);
                    JSONObject postJsonObj = new JSONObject(resultTest);
                    // The reply is verified before qr_code is read; a signature mismatch throws
                    // into the catch below and leaves qrCode empty.
                    final JSONObject obj = signedResponse(resultTest, postJsonObj, "alipay_trade_precreate_response", storePara);
                    Log.e("zlq", "code:" + obj.getString("code") + "  msg:" + obj.getString("msg"));
                    if (obj.getString("code").equals("10000") && obj.getString("msg").equals("Success")) {
                        Log.e("zlq", "qr_code = " + obj.getString("qr_code"));
                        // Stored only on the "10000"/"Success" pair, immediately before returning
                        // SUCCESS, which is the only path that fills qrCode.
                        qrCode = obj.getString("qr_code");
                        return PayService.RsCode.SUCCESS.rsCode;
                    }else {
                        // getString throws when qr_code is absent, as it may be in a failure
                        // reply; that exception is caught below and still ends as ERROR.
                        Log.e("zlq", "qr_code = 错误" + obj.getString("qr_code"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, "支付宝二维码");
            }
            // Reached after a non-200 status, a non-success code or a caught exception.
            resultPage = PayService.RsCode.ERROR.rsCode;
        }else {
            resultPage = PayService.RsCode.PRMTNULL.rsCode;
        }
        return resultPage;
    }

    /*
    获取qrcode
     */
    public String getQrCode(){
        // Returns whatever the last alipayPrecreate left behind: the QR string after a success,
        // otherwise the empty string.
        Log.e("zlq","qrCode = "+qrCode);
        return qrCode;
    }
    /**
     * 退款
     */
    public int alipayRefund(String posordercode, Double amount) {
        // Every branch of the request below assigns this value, so it is always set before the
        // single return at the end.
        int result;
        Bs_StorePara storePara = BsStoreParaDb.getInstance().getStorePara();
        // Same precondition as the other operations: a missing store record or any null Alipay
        // value returns PRMTNULL.
        if(storePara != null && storePara.getAliappid() != null && storePara.getAlipublickey() != null && storePara.getAliprivatekeyforjava() != null) {
            // 定义时间格式化
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        /*
            设计请求参数
            1、out_trade_no（商户订单号）
            2、refund_amount(退款金额)
        */
            AlipayPayRequestParamModel alipayPayRequestParamModel = new AlipayPayRequestParamModel();
            // The refund looks the trade up by the merchant order number that was used when
            // paying.
            alipayPayRequestParamModel.setOut_trade_no(posordercode);
            // The refund reuses the pay request model; only the order number and refund amount are
            // set, and Gson omits the null fields.
            alipayPayRequestParamModel.setRefund_amount(amount);
            String mjson = new Gson().toJson(alipayPayRequestParamModel);
            AlipayPayCommonParamModel alipayPayCommonParamModel = new AlipayPayCommonParamModel();//支付宝统一参数列表
            alipayPayCommonParamModel.setBiz_content(mjson);
            alipayPayCommonParamModel.setApp_id(storePara.getAliappid());
            alipayPayCommonParamModel.setMethod("alipay.trade.refund");
            alipayPayCommonParamModel.setFormat("JSON");
            alipayPayCommonParamModel.setCharset("UTF-8");
            alipayPayCommonParamModel.setSign_type("RSA");
            alipayPayCommonParamModel.setTimestamp(sdf.format(System.currentTimeMillis()));
            alipayPayCommonParamModel.setVersion("1.0");
        /*
            创建待签名字串
            所有待签名字段（除sign之外）存入Map
        */
            String json = new Gson().toJson(alipayPayCommonParamModel);
            Map<String, String> map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
            Log.e("zlq", "待签字符串:" + json);

        /*
            创建签名
            RSA
        */
            String sign = "";
            try {
                // A signing failure shows a toast and leaves sign empty; the request is still
                // sent.
                sign = AlipaySignature.rsaSign(map, storePara.getAliprivatekeyforjava(), "UTF-8");
            } catch (AlipayApiException e) {
                MyApp.showToast(MyApp.context.getString(R.string.sign_create_error));
                e.printStackTrace();
            }
            Log.e("zlq", "签名:" + sign);
            alipayPayCommonParamModel.setSign(sign);
        /*
            配置请求URL及URL参数
            URLEncoder.encode("参数", "UTF-8")------ 防乱码
        */
            String s = new Gson().toJson(alipayPayCommonParamModel);
            Map<String, String> map1 = new Gson().fromJson(s, new TypeToken<HashMap<String, String>>() {
            }.getType());
            Log.e("zlq", "支付宝退款请求字符串:" + s);

        /*
            执行请求(GO!!!)
        */
            try {

                int pos = 0;
                String url = "https://openapi.alipay.com/gateway.do";

                StringBuilder sb = new StringBuilder();
                for (String key : map1.keySet()) {
                    if (pos > 0) {
                        sb.append("&");
                    }
                    // Values are URL-encoded as UTF-8 and joined with "&", as in alipay.
                    sb.append(String.format("%s=%s", key, URLEncoder.encode(map1.get(key), "UTF-8")));
                    pos++;
                }

                byte[] data = sb.toString().getBytes();

                URL console = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) console.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                conn.setDoOutput(true);
                conn.setDoInput(true);//指示此URL连接将被使用，需要输入。默认为true
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setInstanceFollowRedirects(true);//设置是否Http请求重定向
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.connect();
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.write(data);      //将数据写入请求的OutputStream

                dos.flush();
                dos.close();            //关闭DataOutputStream
                int statusCode = conn.getResponseCode();
                /*
                    请求成功
                */
                if (statusCode == 200) {
                    String temp = streamToString(conn.getInputStream());
                    /*
                        处理返回的responseData
                    */
                    JSONObject postJsonObj = new JSONObject(temp);
                    Log.e("zlq", "支付宝退款Post方式请求成功，result--->" + postJsonObj);

                    // The refund node is verified first; a mismatch throws and is turned into
                    // ERROR by the catch.
                    JSONObject obj = signedResponse(temp, postJsonObj, "alipay_trade_refund_response", storePara);
                    // Only the "10000"/"Success" pair counts as a refund; "40004"/"Business
                    // Failed" and every other pair both give ERROR, each after disconnecting.
                    if (obj.getString("code").equals("10000") && obj.getString("msg").equals("Success")) {
                        conn.disconnect();
                        result = PayService.RsCode.SUCCESS.rsCode;
                    } else if (obj.getString("code").equals("40004") && obj.getString("msg").equals("Business Failed")) {
                        //退款失败
                        conn.disconnect();
                        result = PayService.RsCode.ERROR.rsCode;
                    } else {
                        //退款失败
                        conn.disconnect();
                        result = PayService.RsCode.ERROR.rsCode;
                    }
                } else {
                    //退款失败
                    conn.disconnect();
                    // A non-200 status is also a failed refund.
                    result = PayService.RsCode.ERROR.rsCode;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("zlq", e.toString());
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, "支付宝退款");
                // Any exception while connecting, writing, reading, parsing or verifying is
                // recorded by CrashHandler and reported as ERROR.
                result = PayService.RsCode.ERROR.rsCode;
            }
        }else {
            result = PayService.RsCode.PRMTNULL.rsCode;
        }
        return result;
    }
    /**
     * 支付宝撤单
     * @param posordercode
     */
    public int alipayReverse(String posordercode) {
        // Assigned once after the request block, or in the else branch when the configuration is
        // missing.
        int result;
        Bs_StorePara storePara = BsStoreParaDb.getInstance().getStorePara();
        // Same precondition as the other operations; without the app id or either key the method
        // returns PRMTNULL.
        if(storePara != null && storePara.getAliappid() != null && storePara.getAlipublickey() != null && storePara.getAliprivatekeyforjava() != null) {
            // 定义时间格式化
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        /*
            设计请求参数
            1、out_trade_no（商户订单号）
        */
            AlipayPayRequestParamModel alipayPayRequestParamModel = new AlipayPayRequestParamModel();
            // The cancel request identifies the trade only by the merchant order number; all other
            // model fields stay null and are omitted by Gson.
            alipayPayRequestParamModel.setOut_trade_no(posordercode);
            String mjson = new Gson().toJson(alipayPayRequestParamModel);
            AlipayPayCommonParamModel alipayPayCommonParamModel = new AlipayPayCommonParamModel();//支付宝统一参数列表
            alipayPayCommonParamModel.setBiz_content(mjson);
            alipayPayCommonParamModel.setApp_id(storePara.getAliappid());
            // The method name selects the gateway's trade cancel operation; all other common
            // fields are set as in the other operations.
            alipayPayCommonParamModel.setMethod("alipay.trade.cancel");
            alipayPayCommonParamModel.setFormat("JSON");
            alipayPayCommonParamModel.setSign_type("RSA");
            alipayPayCommonParamModel.setTimestamp(sdf.format(System.currentTimeMillis()));
            alipayPayCommonParamModel.setVersion("1.0");
            alipayPayCommonParamModel.setCharset("UTF-8");
        /*
            创建待签名字串
            所有待签名字段（除sign之外）存入Map
        */
            String json = new Gson().toJson(alipayPayCommonParamModel);
            // sign is still null here, so the map holds only the fields to be signed.
            Map<String, String> map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
            Log.e("zlq", "待签字符串:" + json);

        /*
            创建签名
            RSA
        */
            String sign = "";
            try {
                // On a signing error a toast is shown and sign stays empty.
                sign = AlipaySignature.rsaSign(map, storePara.getAliprivatekeyforjava(), "UTF-8");
            } catch (AlipayApiException e) {
                MyApp.showToast(MyApp.context.getString(R.string.sign_create_error));
                e.printStackTrace();
            }
            Log.e("zlq", "签名:" + sign);
            alipayPayCommonParamModel.setSign(sign);
        /*
            配置请求URL及URL参数
            URLEncoder.encode("参数", "UTF-8")------ 防乱码
        */
            String s = new Gson().toJson(alipayPayCommonParamModel);
            Map<String, String> map1 = new Gson().fromJson(s, new TypeToken<HashMap<String, String>>() {
            }.getType());
            Log.e("zlq", "支付宝撤单请求字符串:" + s);

            /*
            执行请求(GO!!!)
        */
            try {

                int pos = 0;
                String url = "https://openapi.alipay.com/gateway.do";

                StringBuilder sb = new StringBuilder();
                for (String key : map1.keySet()) {
                    if (pos > 0) {
                        sb.append("&");
                    }
                    // Values are URL-encoded as UTF-8 and joined with "&", as in alipay.
                    sb.append(String.format("%s=%s", key, URLEncoder.encode(map1.get(key), "UTF-8")));
                    pos++;
                }

                byte[] data = sb.toString().getBytes();

                URL console = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) console.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                conn.setDoOutput(true);
                conn.setDoInput(true);//指示此URL连接将被使用，需要输入。默认为true
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setInstanceFollowRedirects(true);//设置是否Http请求重定向
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.connect();
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.write(data);      //将数据写入请求的OutputStream
                dos.flush();
                dos.close();            //关闭DataOutputStream
                int statusCode = conn.getResponseCode();
                /*
                    请求成功
                */
                if (statusCode == 200) {
                    // The reply body is read and logged; on a 200 status it is then parsed as
                    // JSON, and a parse failure throws into the catch below.
                    String temp = streamToString(conn.getInputStream());
                    Log.e("zlq", "支付宝撤单Post方式请求成功，result--->" + temp);
                    /*
                        处理返回的responseData
                    */
                    new JSONObject(temp);
                }
                // Reached for every status code; unlike the other operations, this reply is not
                // passed through signedResponse and its code field is not read.
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("zlq", e.toString());
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, "支付宝撤单");
            }
            // Assigned after the request block for every outcome, including after a caught
            // exception.
            result = PayService.RsCode.ERROR.rsCode;
        }else {
            // Returned when the store record or any of its three Alipay values is missing.
            result = PayService.RsCode.PRMTNULL.rsCode;
        }
        return result;
    }
}
