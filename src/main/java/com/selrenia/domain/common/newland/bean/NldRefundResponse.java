/*
 * Carries a refund reply with its outcome letter and message text; nothing here assigns the
 * fields, so they stay null unless set from outside.
 */
package com.selrenia.domain.common.newland.bean;

/*
 * 描述:	退款应答实体
 */

public class NldRefundResponse {

    /**
     * result : 结果 (S 成功, A 等待用户输入密码, F 失败)
     * message : 返回信息
     */

    private String result;		//结果
    private String message;		//返回信息

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
