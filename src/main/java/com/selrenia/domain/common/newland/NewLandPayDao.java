package com.selrenia.domain.common.newland;

import com.selrenia.domain.common.newland.bean.NldQrCodePayResponse;
import com.selrenia.domain.common.newland.bean.NldQueryResponse;
import com.selrenia.domain.common.newland.bean.NldRefundResponse;
import com.selrenia.domain.common.newland.bean.NldScanPayResponse;

/**
 * Description: 新大陆支付接口
 */

public interface NewLandPayDao{
    /**
     * 获取扫码支付通知
     */
    NldScanPayResponse requestPhonePay() throws Exception;

    /**
     * 获取pos支付回调
     */
    NldQrCodePayResponse requestPosPay() throws Exception;

    /**
     * 退款
     */
    NldRefundResponse requestRefundPay() throws Exception;

    /**
     * 查询
     */
    NldQueryResponse requestQueryPay() throws Exception;
}
