/*
 * Sends a reverse-checkout request for a scan-to-order order to the POS server and returns the
 * parsed reply. The method builds a timestamped URL, signs it, posts the order code as a form
 * field, and parses the JSON reply into CommonRspsParm. When the device is offline, the request is
 * queued in OfflineDao instead and the caller gets status 1.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.selrenia.domain.common.NetWorkUtils;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.utils.GsonUtil;
import com.selrenia.domain.dao.OfflineDao;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;

import java.io.EOFException;
import java.security.NoSuchAlgorithmException;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UnconsumebysweepHttp {
    String typeName = "扫码点餐反结账接口";

    /**
     * 反结账接口
     */
    public CommonRspsParm unconsumebysweep(St_Order order) {
        // Null is returned whenever the reply is empty or any exception is thrown, including an
        // EOFException that is ignored without logging, so callers must handle null as well as a
        // status.
        CommonRspsParm unConsume;
        //1.统一参数时间戳
        String timestamp = RequestCommon.getTimestamp();
        //2.http请求的url
        String url = "http://pos-api.example/api/unconsumebysweep?appkey=APP_KEY" +
                "&posid=" + PmtService.getInstance().getPOSID() +
                "&timestamp=" + timestamp;
        // The signature covers the whole URL built so far, so sig must be appended last, and
        // appkey, posid and timestamp must not change after signing.
        try {
            //3.sig签名验证,url即为签名内容
            String sig = Sign.getSign(url);
            //4.加上sig参数
            url += "&sig=" + sig;
            //5.http请求参数
            RequestParams params = new RequestParams(url);
            //6.请求头
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");

            //7.请求体
            params.addBodyParameter("code",String.valueOf(order.getOrdercode()));
            Log.e("posdebug", "扫码点餐反结账请求数据:" + order.getOrdercode());
            //8.网络状态
            boolean networkState = NetWorkUtils.getInstance().checkNetworkState();
            // The offline entry stores the request's string parameters as JSON, together with the
            // tag unConsume and the base URL without the signed query string.
            if (!networkState) {
                OfflineDao.getInstance().saveOrUpdate(OfflineDao.getInstance().buildEntity(GsonUtil.GsonString(params.getStringParams()),
                        "unConsume", "http://pos-api.example/api/unconsumebysweep"));
                unConsume = new CommonRspsParm();//断网保存数据，及默认成功
                unConsume.setStatus(1);
                return unConsume;
            }
            //9.同步http请求到结果
            String result = x.http().postSync(params, String.class);
            Log.e("posdebug", "反结账请求结果:" + result);
            // postSync blocks the calling thread until the server answers; only a non-empty body
            // is parsed, and an empty one falls through to the null return.
            if (!result.equals("")) {
                unConsume = GsonUtil.GsonToBean(result.toString(), CommonRspsParm.class);
                return unConsume;
            }
        } catch (EOFException e) {

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        } catch (PosIdNullException e) {

            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
