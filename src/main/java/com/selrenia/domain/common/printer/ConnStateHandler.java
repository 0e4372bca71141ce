/*
 * Receives connection messages from the printer driver and acts on the bundle's "flag" int: flag
 * 19 runs the action that PrinterUtil has queued, while 33 and 34 each show a short toast about
 * the kitchen printer link.
 */
package com.selrenia.domain.common.printer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ConnStateHandler extends Handler {

    public Context context;

    public ConnStateHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // A bundle with no "flag" key yields 0, which matches no case, so the message is ignored.
        int flag = bundle.getInt("flag");
        switch (flag) {
            case 19:
                bundle.getInt("state");
                // 执行连接后等待的操作
                PrinterUtil.getInstance(context).operateRunnable();
                break;
            case 33:
                Toast.makeText(context, "厨房打印机链接失败", Toast.LENGTH_SHORT).show();

                break;

            case 34:
                Toast.makeText(context, "厨房打印机链接成功", Toast.LENGTH_SHORT).show();

                break;
        }
    }
}
