/*
 * Keeps each link that is clicked inside the same WebView by loading its URL there.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClicnt extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
		return true;
	}
}
