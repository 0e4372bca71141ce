/*
 * Carries a main-scan QR payment reply; the class never assigns its fields, so both getters return
 * null unless the fields are set from outside.
 */
package com.selrenia.domain.common.newland.bean;

/*
 * 描述:	二维码支付(主扫)应答实体
 */

public class NldQrCodePayResponse {

    /**
     * result : 结果 (S 成功, A 等待用户输入密码, F 失败)
     * payCode : 二维码内容
     */

    private String result;		//结果
    private String payCode;		//二维码内容

    public String getResult() {
        return result;
    }

    public String getPayCode() {
        return payCode;
    }
}
