/*
 * Every Alipay call shares this envelope. Only method and biz_content change from call to call,
 * and sign is computed over the other filled fields before it is set.
 */
package com.selrenia.domain.common.myalipay;

/**
 * Alipay OpenAPI common request parameters; AlipayUtil turns it into the form through Gson, so the field names are the gateway's parameter names.
 */
public class AlipayPayCommonParamModel {
    private String app_id;
    private String method;
    private String format;
    private String charset;
    private String sign_type;
    /**
     * Left null until signing, since the signature covers every parameter except itself.
     */
    private String sign;
    private String timestamp;
    private String version;
    /**
     * Holds the business model, such as the pay or precreate request, already turned into a JSON
     * string rather than a nested object.
     */
    private String biz_content;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBiz_content(String biz_content) {
        this.biz_content = biz_content;
    }
}
