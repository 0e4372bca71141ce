/*
 * Shows a styled SuperToast, either directly or by posting to a handler on a given Looper. One
 * shared SuperToast built on MyApp.context is reconfigured on each call, so a later call
 * overwrites the earlier text and style. The Looper overload stores its arguments in one static
 * handler and sends an empty message, whose handling calls the direct overload.
 */
package com.selrenia.domain.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.github.johnpersano.supertoasts.library.SuperToast;
import com.ralrevel.qposshangmi.app.MyApp;

public class MyToastUtil {
    static MyHandler myHandler;
    /**
     * Created when the class loads, so MyApp.context must already be set before first use.
     */
    static SuperToast superToast = new SuperToast(MyApp.context);

    public static SuperToast showToast(Context mContext, String text, int duration, int icon, int background, int textSize) throws Exception {
        superToast.setText(text);
        superToast.setTextSize(textSize);
        superToast.setAnimations(1);
        superToast.setDuration(duration);
        // 81 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
        superToast.setGravity(81);
        // background is a color resource id resolved through MyApp.context; mContext is not used.
        superToast.setColor(MyApp.context.getResources().getColor(background));
        superToast.setTextColor(Color.WHITE);
        superToast.setIconResource(1, icon);
        superToast.show();
        return superToast;
    }

    public static void showToast(Looper looper, Context mContext, String text, int duration, int icon, int background, int textSize) {
        try {
            // The handler is bound to the first Looper passed; while it exists, later looper
            // arguments are ignored.
            if (myHandler == null) {
                myHandler = new MyHandler(looper);
            }
            // Arguments live in handler fields, so a second call before the first message is
            // handled makes both messages show the latest toast.
            myHandler.setToast(mContext, text, duration, icon, background, textSize);
            myHandler.sendMessage(new Message());
        } catch (Throwable e) {
            // Dropping the handler makes the next call build a fresh one on that call's Looper.
            myHandler = null;
        }
    }


    static class MyHandler extends Handler {
        Context mContext;
        String text;
        int duration;
        int icon;
        int background;
        int textSize;

        public MyHandler() {

        }

        public MyHandler(Looper L) {
            super(L);
        }

        public void setToast(Context mContext, String text, int duration, int icon, int background, int textSize) {
            this.mContext = mContext;
            this.text = text;
            this.duration = duration;
            this.icon = icon;
            this.background = background;
            this.textSize = textSize;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Runs on the handler's Looper thread; failures are printed rather than passed to
                // the caller.
                showToast(mContext, text, duration, icon, background, textSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
