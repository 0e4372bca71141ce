/*
 * Carries a query reply with its outcome letter and platform order number; nothing here assigns
 * the fields, so they stay null unless set from outside.
 */
package com.selrenia.domain.common.newland.bean;

/*
 * 描述:	查询应答实体
 */

public class NldQueryResponse {

    /**
     * result : 结果 (S 成功, A 等待用户输入密码, F 失败)
     * orderNo : 平台订单号
     */

    private String result;		//结果
    private String orderNo;		//平台订单号

    public String getResult() {
        return result;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
