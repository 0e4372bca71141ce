/*
 * Helpers for the payment gateway integration: order-number normalization, MD5 hex digests, and
 * the terminal number, merchant id and secret key kept in the shared NewLandParams store.
 * newlandPayParamsInit fills that store for one payment channel from the active terminal record
 * and the store parameters. isParamEmpty reads it back to decide whether a request may go out, and
 * the three getters return its entries.
 */
package com.selrenia.domain.common.newland;

import android.text.TextUtils;
import android.util.Log;

import com.selrenia.domain.dao.bs.BsStoreParaDb;
import com.selrenia.domain.entity.bs.Bs_StorePara;
import com.selrenia.domain.entity.bs.Bs_Term;
import com.selrenia.domain.service.bs.BsTermBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description:新大陆支付相关工具类
 */

public class NewLandUtils {
    /**
     * Description:修改订单号
     * @param orderNo 订单号
     */
    public static String newlandPayOrderNoModify(String orderNo){
        // Null and empty input are returned unchanged; otherwise every hyphen becomes "n", so
        // "A-1-2" yields "An1n2".
        if(!TextUtils.isEmpty(orderNo)){
            if(orderNo.contains("-")){
                orderNo = orderNo.replace("-","n");
            }
        }
        return orderNo;
    }
    /*
     加密方法
      */
    public static String getMD5(String s) {
        // Hashes the bytes of the string in the platform default charset and returns 32 uppercase
        // hex digits.
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] messageDigest = digest.digest(s.getBytes());
            // Create Hex String
            BigInteger number = new BigInteger(1, messageDigest);
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0F gives 31 digits
            // here and needs the padding below.
            String md5 = number.toString(16);
            // Zero pad to the full 32 chars.
            while (md5.length() < 32)
                md5 = "0" + md5;
            return md5.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Differs from getMD5 in hashing UTF-8 bytes and returning lowercase hex; if an exception is
     * caught, it returns null instead of throwing.
     */
    public static String getMD5_U(String strIn)
    {
        MessageDigest md5 = null;
        String ret = null ;
        try
        {
            md5 = MessageDigest.getInstance( "MD5" );

            byte[] bs = md5.digest(strIn.getBytes("utf-8"));
            ret = byte2hex(bs);
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return ret;
    }
    /**
     * 字节数组转十六进制字符串
     */
    public static String byte2hex( byte[] b )
    {
        StringBuffer sb = new StringBuffer();
        for ( int n = 0; n < b.length; n++)
        {
            // Java bytes are signed, so 0xFF arrives as -1 and is shifted to 255 to print as "ff".
            int i=b[n];
            if(i<0){
                i+=256;
            }
            // Values below 16 would print as a single hex digit, so 10 becomes "0a" and each byte
            // always takes two characters.
            if(i<16){
                sb.append("0");
            }
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }


    /**
     * 判断是否有空，这里的关键是trmNo(终端号)，其他情况只剩下空判断就行
     */
    public static boolean isParamEmpty(String payChannel) {
        // Returning true means "do not send". Every early return also shows a toast, so callers
        // only need to stop.
        boolean isEmpty = true;
        String trmNo = NewLandParams.getInstance().get("trmNo");

        // A missing terminal number blocks every channel.
        if (TextUtils.isEmpty(trmNo)) {
            MyApp.showToast(MyApp.context.getString(R.string.newland_trm_no_empty));
            return isEmpty;
        }

        String mercId = NewLandParams.getInstance().get("mercId");
        String wxSecretKey = NewLandParams.getInstance().get("secret_key");
        // A missing merchant id or secret key blocks only WXPAY and ALIPAY; any other channel
        // value falls through to false. payChannel must be non-null, since equals is called on it.
        if (TextUtils.isEmpty(mercId) || TextUtils.isEmpty(wxSecretKey)) {
            if (payChannel.equals("WXPAY")) {
                MyApp.showToast(MyApp.context.getString(R.string.newland_wx_mercid_secret_param_empty));
                return true;
            }
            if (payChannel.equals("ALIPAY")) {
                MyApp.showToast(MyApp.context.getString(R.string.newland_ali_mercid_secret_param_empty));
                return true;
            }
        }

        isEmpty = false;
        return isEmpty;
    }


    /**
     * 参数设置,设置终端号、商户号和秘钥，方便去拿参数
     */
    public static void newlandPayParamsInit(String payChannel){
        // Call before any request with the same channel the request will use. The terminal number
        // is always rewritten, but the merchant id and key are only written for WXPAY or ALIPAY.
        NewLandParams newLandParams = NewLandParams.getInstance();
        Bs_Term bsTerm = new BsTermBus().getTermByActiva();//厂商终端号
        BsStoreParaDb storeParaDb = BsStoreParaDb.getInstance();
        Bs_StorePara bs_storePara = storeParaDb.getStorePara();


        newLandParams.put("trmNo", bsTerm.getNldeviceid());//终端号
        Log.i("NewLandPay","newland pay trm_no is : " + bsTerm.getNldeviceid());

        // For any other channel, nothing is written to secret_key or mercId, so the store keeps
        // whatever values it already held.
        if("WXPAY".equals(payChannel)){
            newLandParams.put("secret_key",bs_storePara.getWxkeyn());
            newLandParams.put("mercId",bs_storePara.getWxmchidn());
            Log.i("NewLandPay","newland pay wx mercId is : " + bs_storePara.getWxmchidn());
        }else if("ALIPAY".equals(payChannel)) {
            newLandParams.put("secret_key", bs_storePara.getAlikeyn());
            newLandParams.put("mercId", bs_storePara.getAlimchidn());
            Log.i("NewLandPay","newland pay ali mercId is : " + bs_storePara.getAlimchidn());
        }
    }
    //获取秘钥
    public static String getSecretKey(){
        // Returns the key stored by the last newlandPayParamsInit call for WXPAY or ALIPAY, or
        // whatever the store otherwise holds.
        Log.d("NewLandPay","NewLandUtils>>>>>>>>getSecretKey");
        return NewLandParams.getInstance().get("secret_key");
    }
    public static String getMercId(){
        Log.d("NewLandPay","NewLandUtils>>>>>>>>getTrmNo>>>>>>>>trmNo = "+ NewLandParams.getInstance().get("mercId"));
        return NewLandParams.getInstance().get("mercId");
    }
    public static String getTrmNo(){
        Log.d("NewLandPay","NewLandUtils>>>>>>>>getTrmNo>>>>>>>>trmNo = "+ NewLandParams.getInstance().get("trmNo"));
        return NewLandParams.getInstance().get("trmNo");
    }


}
