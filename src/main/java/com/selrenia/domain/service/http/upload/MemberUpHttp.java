/*
 * Sends member records, recharges and recharge refunds to the back end as blocking signed POSTs
 * and returns the raw response text, or null if anything fails. Each method builds the URL from
 * app key, POS id and timestamp, signs it, appends sig and logs the full URL before attaching its
 * body. Nothing is parsed here; callers interpret the returned string.
 */
package com.selrenia.domain.service.http.upload;

import android.util.Log;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.utils.GsonUtil;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;

import java.io.EOFException;
import java.net.UnknownHostException;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MemberUpHttp {
    /**
     * Single shared instance, created on first use; it holds no per-request state.
     */
    private static MemberUpHttp memberUpHttp;
    /**
     * Synchronized on the class so concurrent first calls cannot create two instances.
     */
    public static synchronized MemberUpHttp getInstance() {
        if(memberUpHttp==null) memberUpHttp = new MemberUpHttp();
        return memberUpHttp;
    }

    /**
     * 会员上传
     */
    public String addMember(Mb_Member mb_member){
        // The member is serialized to JSON with GsonUtil.GsonString and sent as the raw body under
        // a JSON content type.
        try {
            String timestamp = RequestCommon.getTimestamp();
            String url = "http://pos-api.example/api/addMember?appkey=APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sign = Sign.getSign(url);
            url+="&sig="+sign;
            Log.e("HttpUpload","URL="+url);
            RequestParams params = new RequestParams(url);
            //请求的内容的方式如果是application/x-www-form-urlencoded就可以使用params.addBodyParameter  //请求的内容的方式如果是application/json就可以使用params.setBodyContent
            params.addHeader("Content-Type","application/json");
            String json = GsonUtil.GsonString(mb_member);
            params.setBodyContent(json);
            String post = x.http().postSync(params, String.class);
            Log.e("HttpUpload","会员上传返回结果:"+post);
            return post;
        } catch (EOFException e) {
        } catch (UnknownHostException e) {
        } catch (PosIdNullException e) {  e.printStackTrace();
        } catch (Throwable throwable) {   throwable.printStackTrace();}
        return null;
    }

    /**
     * 会员充值
     * @param amount        充值金额
     * @param marketingId   活动ID
     * @param type          会员充值类型
     * @param payCode       付款码
     * @param userId        充值人员ID
     * @param otherCode     第三方交易单号(非必传)
     */
    public String rechargeMember(String amount,String code,String marketingId,String type,final String payCode,String userId,final String otherCode){
        // All fields go out as form parameters; required ones are added as given and two optional
        // ones are left out when null.
        try {
            String timestamp = RequestCommon.getTimestamp();
            String url = "http://pos-api.example/api/recharge?appkey=APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sign1 = Sign.getSign(url);
            url+="&sig="+sign1;
            Log.e("HttpUpload","URL="+url);
            RequestParams params = new RequestParams(url);
            //请求的内容的方式如果是application/x-www-form-urlencoded就可以使用params.addBodyParameter
            params.addHeader("Content-Type","application/x-www-form-urlencoded");
            // An empty marketingId is replaced by "0", so "" is sent as "0" while "12" stays "12".
            // A null marketingId throws NullPointerException here, which the Throwable catch turns
            // into a null return.
            params.addBodyParameter("marketingId",marketingId.equals("")?"0":marketingId);//活动ID 没有就传0
            params.addBodyParameter("amount",amount);//充值金额
            params.addBodyParameter("code",code);
            params.addBodyParameter("type",type);
            params.addBodyParameter("userId",userId);
            // otherCode and payCode are optional: null leaves the field out of the form instead of
            // sending an empty value.
            if(otherCode!=null) params.addBodyParameter("otherCode",otherCode);
            if(payCode!=null) params.addBodyParameter("payCode",payCode);
            String post = x.http().postSync(params, String.class);
            Log.e("HttpUpload","会员充值返回结果:"+post);
            return post;
        } catch (EOFException e) {
        } catch (UnknownHostException e) {
        } catch (PosIdNullException e) {  e.printStackTrace();
        } catch (Throwable throwable) {   throwable.printStackTrace();}
        return null;
    }

    /**
     * 会员充值退款
     */
    public String unRecharge(String waterId, String reason, String personId){
        // waterId, reason and personId are sent as given. There is no EOFException branch, so such
        // errors reach the Throwable catch and are printed before null is returned.
        try {
            String timestamp = RequestCommon.getTimestamp();
            String url = "http://pos-api.example/api/unRecharge?appkey=APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sign	= Sign.getSign(url);
            url+="&sig="+sign;
            Log.e("HttpUpload","URL="+url);
            RequestParams params = new RequestParams(url);
            //请求的内容的方式如果是application/x-www-form-urlencoded就可以使用params.addBodyParameter
            params.addHeader("Content-Type","application/x-www-form-urlencoded");
            params.addBodyParameter("waterId",waterId);
            params.addBodyParameter("reason",reason);
            params.addBodyParameter("personId",personId);
            String post = x.http().postSync(params, String.class);
            Log.e("HttpUpload","会员充值退款返回结果:"+post);
            return post;
        } catch (PosIdNullException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

}
