/*
 * Builds one Alipay SDK client from the gateway URL, app ID, RSA private key, JSON format, UTF-8
 * charset and Alipay public key, and hands that same client to every caller.
 */
package com.selrenia.domain.common.myalipay;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;

/**
 * 创建AlipayClient对象.
 * 
 * 注意事项： AlipayClient对象包含AppId 、RSA私钥、支付宝公钥信息.
 */
public class AlipayAPIClientFactory {

	/**
	 * 获取AlipayClient.
	 */
	public static AlipayClient getAlipayClient() {
		// The client is built on the first call only; later calls return the cached instance held
		// in the static field.
		if (alipayClient == null) {
			// 支付宝网关(固定)
			String gatewayUrl = "https://openapi.alipaydev.com/gateway.do";

			// 应用ID
			String appId = "YOUR_ALIPAY_APP_ID";
			String privateKey = "YOUR_RSA_PRIVATE_KEY";
			String format = "json";
			String charset = "UTF-8";
            //支付宝公钥
			String alipayPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDIgHnOn7LLILlKETd6BFRJ0GqgS2Y3mn1wMQmyh9zEyWlz5p1zrahRahbXAfCfSqshSNfqOmAQzSHRVjCqjsAw1jyqrXaPdKBmr90DIpIxmIyKXv4GGAkPyJ/6FTFY99uhpiq0qadD/uSzQsefWo0aTvP/65zi3eof7TcZ32oWpwIDAQAB";

			alipayClient = new DefaultAlipayClient(gatewayUrl, appId, privateKey, format, charset,
					alipayPublicKey);
		}

		return alipayClient;
	}

	private static AlipayClient alipayClient;
}
