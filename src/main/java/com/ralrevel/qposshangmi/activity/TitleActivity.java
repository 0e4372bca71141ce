/*
 * Shows a title bar with the logged-in person, the current time and the kitchen-printer connection
 * status. The time is redrawn by an ACTION_TIME_TICK receiver, which is registered in onCreate and
 * unregistered by stopHttpUpdate from finish or onDestroy. Printer status can be pushed from
 * anywhere through the static kitchState. That method posts to a static Handler, which updates the
 * static kitchStateTxt. Because the view field is static, the most recently created instance's
 * view is the one that changes.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenia.domain.entity.mb.Mb_Person;
import com.selrenia.domain.kitprint.sprt.KitPrintConnectUtils;
import com.selrenia.domain.service.PmtService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TitleActivity extends Activity {

    Context context;
    TextView personTxt, dateTxt;
    ImageView personImg;
    SimpleDateFormat sdf;

    /**
     * Static so the static Handler can reach it. It is null until the first onCreate, and until
     * then the handler ignores status messages.
     */
    static TextView kitchStateTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.title_layout);
        personImg = (ImageView) findViewById(R.id.personImg);
        personTxt = (TextView) findViewById(R.id.personTxt);
        dateTxt = (TextView) findViewById(R.id.dateTxt);
        kitchStateTxt = (TextView) findViewById(R.id.kitchStateTxt);
        sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        //更新
        setDateTxt(new Date());
        //启动持续更新Date
        dateUpdate();

        // At startup only a connected printer is applied, which hides the status text; any other
        // state keeps the layout's default until kitchState is called.
        if (KitPrintConnectUtils.getInstance().isKitPrintConnect()) {
            kitchState(ConnState.SUCCESS.connect);
        }
    }

    /**
     * Each state's connect value is what callers pass to kitchState as an int and what the handler
     * compares against arg1.
     */
    public enum ConnState {
        SUCCESS(1),
        ERROR(2),
        NOTCONNECT(3);

        public int connect;

        ConnState(int connect) {
            this.connect = connect;
        }
    }


    /**
     * 厨打连接状态隐藏显示
     *
     * @param connstate
     */
    public static void kitchState(int connstate) {
        // The view is not touched in the caller. The message carries the state in arg1, and the
        // change happens in handleMessage on the Handler's looper.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = connstate;
        handler.sendMessage(msg);
    }

    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (kitchStateTxt != null) {
                        // SUCCESS hides the text with INVISIBLE, so it keeps its space in the
                        // layout. ERROR and NOTCONNECT show their message. Any other value changes
                        // nothing.
                        if (msg.arg1 == ConnState.SUCCESS.connect) {
                            kitchStateTxt.setVisibility(View.INVISIBLE);
                        } else if (msg.arg1 == ConnState.ERROR.connect) {
                            kitchStateTxt.setText(MyApp.context.getString(R.string.kitprint_connect_error));
                            kitchStateTxt.setVisibility(View.VISIBLE);
                        } else if (msg.arg1 == ConnState.NOTCONNECT.connect) {
                            kitchStateTxt.setText(MyApp.context.getString(R.string.kitprint_notconnected));
                            kitchStateTxt.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the name of PmtService's current person, or the not-logged-in string when there is
     * none.
     */
    public void setPersonTxt() {
        Mb_Person person = PmtService.getInstance().getPerson();
        if (person == null) {
            personTxt.setText(context.getString(R.string.unlogin));
        } else {
            personTxt.setText(person.getName());
        }
    }

    /**
     * A null date is ignored, and formatting errors are only logged, so the previous text stays.
     */
    public void setDateTxt(Date date) {
        if (date != null) {
            try {
                dateTxt.setText(sdf.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    BroadcastReceiver dateBcReceiver;

    /**
     * 实时更新日期
     */
    public void dateUpdate() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        dateBcReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                    try {
                        setDateTxt(new Date());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        registerReceiver(dateBcReceiver, intentFilter);
    }


    /**
     * Returns false for every key without calling the superclass's onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void finish() {
        // Both finish and onDestroy call this. The second unregister throws
        // IllegalArgumentException, which stopHttpUpdate swallows.
        stopHttpUpdate();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        stopHttpUpdate();
        super.onDestroy();
    }

    /**
     * 停止更新(时间)
     */
    public void stopHttpUpdate() {
        try {
            if (dateBcReceiver != null) {
                unregisterReceiver(dateBcReceiver);
            }
        } catch (Exception e) {
        }
    }

}
