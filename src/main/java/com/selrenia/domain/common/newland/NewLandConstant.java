/*
 * Gathers the fixed values used for NewLand payments: test account numbers and keys, endpoint
 * URLs, request parameter key names, payment channel codes, numeric error codes, result letters,
 * operating-system and terminal-type codes, and UnionPay request codes. Every value is a static
 * final constant, so callers read it as NewLandConstant.X or NewLandConstant.Inner.X without
 * creating any object. Nothing here changes at run time; the only computed values are the Request
 * URLs, built once from a shared template.
 */
package com.selrenia.domain.common.newland;

/**
 * 新大陆常量集合
 */

public class NewLandConstant {
    public static final String TAG = "NewLandPay"; // 打印LOG用的tag
    public static final String VERSION = "V1.0.0"; // 版本号

    // 用户相关 测试数据
    public static final String ORG_NO = "9533"; // 机构号
    public static final String TRM_NO = "XA027486"; // 终端号
    /**
     * MERC_ID and UNIONPAY_MERCID hold the same number here, but they are separate constants, so
     * changing one leaves the other untouched.
     */
    public static final String MERC_ID = "800391000001896"; // 新大陆微信支付宝商户号
    public static final String UNIONPAY_MERCID = "800391000001896"; // 联动银联的商户号
    public static final String UNIONPAY_TERMID = "95178035"; // 联动设备号
    public static final String UNIONPAY_SECRET_KEY = "YOUR_UNIONPAY_SECRET_KEY"; // 银联设备密钥
    /**
     * The device key SECRET_KEY and the UnionPay device key UNIONPAY_SECRET_KEY are separate
     * values.
     */
    public static final String SIGN_TYPE = "MD5"; // 签名方式

    public static final String SECRET_KEY = "YOUR_SECRET_KEY"; // 设备密钥
    /**
     * Kept as the string "00" rather than a number, so the leading zero is preserved.
     */
    public static final String CHARACTERSET = "00"; // 字符集编码类型

    // 接口地址 测试环境
    public static class Request {
        /**
         * Private template whose %s is filled by String.format in the constants below; for example
         * SCAN_URL becomes the template with %s replaced by sdkBarcodePay, ending in .json. Each
         * URL is computed once, when Request is initialized.
         */
        private static final String BASE_URL = "http://gateway.starpos.com.cn/adpweb/ehpspos3/%s.json";
        public static final String SCAN_URL = String.format(BASE_URL, "sdkBarcodePay"); // 前端扫码请求
        public static final String QRCODE_URL = String.format(BASE_URL, "sdkBarcodePosPay"); // 后端扫码请求(到新大陆服务器)
        public static final String REFUND_URL = String.format(BASE_URL, "sdkRefundBarcodePay"); // 退款的地址
        public static final String QUERY_URL = String.format(BASE_URL, "sdkQryBarcodePay"); // 查询的地址
    }

    // 传入参数key集合
    public class Key {
        /**
         * Key and the classes after it are inner, non-static classes, but their static final
         * fields are compile-time constants, so they are read through the class name without any
         * NewLandConstant instance.
         */
        public static final String KEY_APPID = "appid"; // 新大陆分配
        public static final String KEY_TIME_STAMP = "time_stamp"; //请求时间戳
        public static final String KEY_MSG_TP = "msg_tp"; // 报文种类
        public static final String KEY_PROC_CD = "proc_cd"; // 交易处理码
        public static final String KEY_MERC_ID = "mercId"; // 业务提供方(商户)编号
        public static final String KEY_TRM_NO = "trmNo"; // 商户终端编号
        public static final String KEY_AMT = "amt"; // 交易金额
        public static final String KEY_BATCH_BILL_NO = "batchbillno"; // 商户支付凭证号
        public static final String KEY_AUTH_CODE = "auth_code"; // 条码
        public static final String KEY_TRANS_CARDNO = "trans_cardno"; // 二维码串
        public static final String KEY_PRINT_INFO = "print_info"; // 扩展域（打印需要的信息）
        public static final String KEY_TXN_DETAIL = "txndetail"; // 商户附加信息
        public static final String KEY_SYS_OLD_DATE = "sysolddate"; // 原交易日期
        public static final String KEY_SYS_OLD_TRACE_NO = "sysoldtraceno"; // 原POS流水
        public static final String KEY_CARD_TYPE = "cardtype"; // 卡类型
        /**
         * The pay_tp codes listed here match the PAY_TP_* values in UnionPay below: "0", "1",
         * "11", "12" and "13".
         */
        public static final String KEY_PAY_TP = "pay_tp"; // 支付方式：0:纯银联卡; 1:新大陆扫码付; 11:原生态微信，12：原生态支付宝; 13:银联二维码
        public static final String KEY_OPRID = "oprid"; // 操作员标识
        public static final String KEY_REASON = "reason";
        public static final String KEY_SYS_OLD_REFER_NO = "sysoldreferno"; // 原交易凭证参考号
        public static final String KEY_SYSTRACE_NO = "systraceno"; // 交易请求流水号
        public static final String KEY_EXPATE = "expate"; // 交易有效期时间
        public static final String KEY_TERMID = "termid"; // 联动设备号
        /**
         * The value mercid differs from KEY_MERC_ID's mercId only in letter case, so in a map they
         * are two distinct keys.
         */
        public static final String KEY_UNIONPAY_MERCID = "mercid"; // 联动商户号
        public static final String KEY_ORDER_NO = "order_no"; // 订单号
        public static final String KEY_PROC_TP = "proc_tp"; // 交易类型，00为支付
        public static final String KEY_ORG_NO = "orgNo"; // 机构号
        public static final String KEY_SECRET_KEY = "secret_key"; // 设备密钥
    }

    public class PayChannel {
        /**
         * Constant names and values differ: WEICHAT holds WXPAY and UNIONPAY holds YLPAY.
         */
        public static final String ALIPAY = "ALIPAY";
        public static final String WEICHAT = "WXPAY";
        public static final String UNIONPAY = "YLPAY";
    }

    // 返回码
    public class ErrorCode {
        /**
         * Codes from 10000 up mark parameter-validation errors, one per checked field; 10005 does
         * not appear in the sequence.
         */
        public static final int PARAM_IS_NULL = 10000; //参数为空
        public static final int PARAM_IS_ILLEGAL = 10001;//非法入参
        public static final int SDK_NOT_INIT = 10002;//SDK没有初始化
        public static final int PARAM_ORGNO_ERROR = 10003;//机构号参数错误
        public static final int PARAM_MERID_ERROR = 10004;//商户号参数错误
        public static final int PARAM_TIME_ERROR = 10006;//时间参数错误
        public static final int PARAM_PAYCHANNEL_ERROR = 10007;//支付渠道参数错误
        public static final int PARAM_TRMTYP_ERROR = 10008;//终端类型参数错误
        public static final int PARAM_TRMTNO_ERROR = 10009;//终端号参数错误
        public static final int PARAM_OPRID_ERROR = 10010;//操作员号参数错误
        public static final int PARAM_SUBJECT_VALUE_NULL_ERROR = 10011;//订单标题为空
        public static final int PARAM_SELORDERNO_VALUE_NULL_ERROR = 10012;//商户订单号为空
        public static final int PARAM_GOODS_TAG_VALUE_NULL_ERROR = 10013;// 商品标记为空
        public static final int PARAM_ATTACH_VALUE_NULL_ERROR = 10014;// 商家附加信息为空
        public static final int PARAM_LONGITUDE_VALUE_NULL_ERROR = 10015;// 经度信息为空
        public static final int PARAM_LATUTUDE_VALUE_NULL_ERROR = 10016;// 纬度信息为空
        public static final int PARAM_AUTHCODE_VALUE_LENGTH_ERROR = 10017;// authcode,即条形码数据格式错误
        public static final int PARAM_REFUND_ORDERNO_ERROR = 10018;// 退款订单号数据格式错误
        public static final int PARAM_QUERY_QRYNO_ERROR = 10019;// 查询码串
        public static final int PARAM_AMOUNT_ERROR = 10020;// 交易金额
        public static final int PARAM_TOTAL_AMOUNT_ERROR = 10021;// 退款总金额格式错误
        public static final int PARAM_REFUND_AMOUNT_ERROR = 10022;// 退款金额格式错误
        public static final int PARAM_TRADENO_ERROR = 10023;// 第三方交易号


        /**
         * Codes from 20000 up cover client signing, response signature, network I/O, server and
         * server-return failures; 20002 does not appear in the sequence.
         */
        public static final int GET_CLIENT_SIGN_VALUE_ERROR = 20000;
        public static final int RESPONSE_SIGN_VALUE_ERROR = 20001;
        public static final int NET_IO_ERROR = 20003;
        public static final int NET_SERVER_ERROR = 20004;
        public static final int SERVER_RETURN_CODE = 20005;
    }

    // 交易结果
    public class Result {
        /**
         * Results are single letters: S success, F failure, Z unknown, and A for the state named
         * by RESULT_AUTHORIATION.
         */
        public static final String RESULT_SUCCESS = "S";
        public static final String RESULT_FAILURE = "F";
        public static final String RESULT_UNKNOWN = "Z";
        public static final String RESULT_AUTHORIATION = "A";
    }

    // 操作系统 0：Android 1：ios 2;windows 3:直连
    public class OpSys {
        /**
         * Held as one-character strings, so compare them with equals, not as numbers.
         */
        public static final String OPSYS_ANDROID = "0";
        public static final String OPSYS_IOS = "1";
        public static final String OPSYS_WINDOWS = "2";
        public static final String OPSYS_DIRECT_CONNECT = "3";
    }

    // 终端类型
    public class TrmTyp {
        /**
         * Terminal types are single-letter strings whose constant names end in the letter they
         * hold.
         */
        public static final String TYPE_A = "A";
        public static final String TYPE_P = "P";
        public static final String TYPE_C = "C";
        public static final String TYPE_T = "T";
    }

    public class UnionPay {
        /**
         * Values for a UnionPay consume request: message type "0200", processing code "000000" and
         * transaction type "00", together with the pay_tp codes that go with KEY_PAY_TP.
         */
        public static final String REQUEST_MSG_TP = "0200"; //报文种类
        public static final String PROC_CD_CONSUME = "000000"; // 交易处理码
        public static final String PAY_TP_BANK = "0"; // 纯银联卡
        public static final String PAY_TP_SCAN = "1"; // 新大陆扫码
        public static final String PAY_TP_WECHAT = "11"; // 微信
        public static final String PAY_TP_ALIPAY = "12"; // 支付宝
        public static final String PAY_TP_UNIONPAY_QRCODE = "13"; // 银联二维码
        public static final String PROC_TP = "00"; // 交易类型：00为支付
    }
}
