/*
 * Callback contract: receive a printed result string, then read it back later.
 */
package com.selrenia.domain.print.sunmi;

public interface PrinterCallback {
    /**
     * 打印后返回
     * @param result
     */
    void onReturnString(String result);

    /**
     * 得到打印结果字符串信息
     */
    String getResult();
}
