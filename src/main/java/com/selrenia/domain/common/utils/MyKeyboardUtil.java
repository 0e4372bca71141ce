package com.selrenia.domain.common.utils;

import android.app.Instrumentation;

import java.io.IOException;

public class MyKeyboardUtil {
    private static Instrumentation instrumentation = new Instrumentation();
    private static Runtime runtime = Runtime.getRuntime();

    /**
     * 模拟输入字符串
     *
     * @param keychar
     */
    public static void sendStringCode(final String keychar) {
        // Instrumentation.sendStringSync may not be called on the main thread, so each call starts
        // a new thread. The caller does not wait.
        new Thread() {
            public void run() {
                instrumentation.sendStringSync(keychar);
                super.run();
            }
        }.start();
    }

    /**
     * 模拟按键input keyevent [key_id]
     * @param keycode
     */
    public static void sendRuntime(int keycode) {
        try {
            // Runs the shell command "input keyevent" as a separate process. exec returns without
            // waiting for it.
            runtime.exec("input keyevent "+keycode);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
