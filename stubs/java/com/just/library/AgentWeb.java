// Stand-in: AgentWeb (early releases under com.just.library), a WebView wrapper that no reachable
// registry serves. It replaces the library with the calls StoreManageActivityOld makes: the builder
// puts a JavaScript-enabled WebView (with a progress bar as page-load indicator) into the given
// parent and loads the URL; the holders add JavaScript interfaces, call page functions, clear the
// cache and destroy the WebView.
package com.just.library;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    /** Told the title of each page the WebView receives. */
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private Integer indicatorColor;
        private ReceivedTitleCallback titleCallback;
        private WebView webView;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Shows a progress bar while a page loads. */
        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        /** Colours the progress bar in the theme's accent colour. */
        public Builder defaultProgressBarColor() {
            TypedValue value = new TypedValue();
            if (activity.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
                indicatorColor = value.data;
            }
            return this;
        }

        public Builder setReceivedTitleCallback(ReceivedTitleCallback titleCallback) {
            this.titleCallback = titleCallback;
            return this;
        }

        /** Creates the WebView and adds it, with the indicator, to the parent. */
        public Builder createAgentWeb() {
            FrameLayout frame = new FrameLayout(activity);
            webView = new WebView(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            final ProgressBar bar = indicator ? new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal) : null;
            if (bar != null) {
                if (indicatorColor != null) {
                    bar.getProgressDrawable().setColorFilter(indicatorColor, PorterDuff.Mode.SRC_IN);
                }
                frame.addView(bar, new FrameLayout.LayoutParams(-1, (int) (3 * activity.getResources().getDisplayMetrics().density)));
            }
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (bar != null) {
                        bar.setProgress(newProgress);
                        bar.setVisibility(newProgress < 100 ? ProgressBar.VISIBLE : ProgressBar.GONE);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (titleCallback != null) {
                        titleCallback.onReceivedTitle(view, title);
                    }
                }
            });
            parent.addView(frame, layoutParams);
            return this;
        }

        /** Enables the page's JavaScript and DOM storage. */
        public Builder ready() {
            // Only these two settings change, and every other WebView setting keeps Android's
            // default. AgentWeb's own default settings also configure caching, zoom and similar
            // options.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            return this;
        }

        public AgentWeb go(String url) {
            webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return new JsEntraceAccess();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    public class JsInterfaceHolder {
        /** The page reaches the object as window.name. */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class JsEntraceAccess {
        /**
         * Calls the page function method with the params as string arguments, on the WebView's
         * thread (callers include JavaScript interface methods, which run on another thread).
         */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; i < params.length; i++) {
                js.append(i > 0 ? "," : "").append(quote(params[i]));
            }
            final String script = js.append(");").toString();
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }

        private String quote(String s) {
            if (s == null) {
                return "null";
            }
            return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                    .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + "'";
        }
    }

    public class WebLifeCycle {
        /** Stops loading, removes the WebView from its parent and destroys it. */
        public void onDestroy() {
            webView.stopLoading();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}
