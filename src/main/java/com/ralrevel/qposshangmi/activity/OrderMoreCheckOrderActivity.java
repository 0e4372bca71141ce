/*
 * Shows a paged list of orders from OrderCenterService so the user can pick one, and returns that
 * pick to the caller. onCreate derives a list mode from the St_Order in the intent: 3 if checked
 * out, 1 for not ordered, 2 for ordered, and 0 otherwise. onRefresh and onLoad both go through
 * loadData, which queries on a background thread and posts a Message to the handler. The message's
 * what is 0 for refresh or 1 for load-more, and arg1 carries the mode. The handler, on the main
 * thread, updates the AutoListView's counts, adapter and loading state. finish always sets the
 * result to checkOrder, which clickOrder fills and back clears.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.OrderCenterService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.OrderMoreCheckOrderAdapter;
import com.ralrevel.qposshangmi.viewutil.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class OrderMoreCheckOrderActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.orderListView)
    AutoListView orderListView;

    OrderMoreCheckOrderAdapter orderMoreCheckOrderAdapter;

    Context context;
    /**
     * Replaced wholesale on refresh, and passed into the more* calls, whose return value becomes
     * the list shown next. The background thread writes it and the handler reads it.
     */
    List<St_Order> stOrderList = null;
    OrderCenterService orderCenterService;//订单功能接口服务

    St_Order stOrder;//当前订单桌台数据
    St_Order checkOrder;//选中订单桌台

    Long maxSize = 0l;//记录查询的结果集合
    /**
     * Mode 0, for an order neither checked out nor in a listed state, makes loadData fetch nothing
     * and the handler use a total of 0.
     */
    int type = 1;//1:未点 2：已点 3:未结


    @Override
    public int bringContentViewId() {
        return R.layout.ordermore_check_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

        Intent intent = getIntent();


        stOrder = (St_Order) intent.getSerializableExtra("stOrder");

        // A checked-out order uses mode 3 regardless of its state.
        if (stOrder.isCheckout()) {
            type = 3;
        } else {
            if (stOrder.getState() == St_Order.State.NOTORDER.state) {
                type = 1;
            } else if (stOrder.getState() == St_Order.State.HAVEORDER.state) {
                type = 2;
            } else {
                type = 0;
            }
        }
        init();
    }


    private void init() {
        stOrderList = new ArrayList<>();
        orderCenterService = new OrderCenterService();


        orderListView = (AutoListView) findViewById(R.id.orderListView);
        orderListView.setOnRefreshListener(this);
        orderListView.setOnLoadListener(this);


        backImgBtn.setOnClickListener(backImgBtnOnClick);

        // The first page loads through the refresh path, so the first handler message has what 0
        // and scrolls the list to the top.
        onRefresh();//启动下拉刷新，加载第一页的数据
    }

    /**
     * Called with the tapped order; the selection is returned immediately through finish.
     */
    public void clickOrder(St_Order stOrder) {
        checkOrder = stOrder;
        finish();
    }

    @Override
    public void onRefresh() {
        loadData(0, type);
    }

    @Override
    public void onLoad() {
        loadData(1, type);
    }

    /**
     * what is 0 for refresh and 1 for load-more, and type is mode 1 to 3. Other values leave
     * stOrderList unchanged, but a message is still posted, so the list always leaves its
     * refreshing or loading state.
     */
    private void loadData(final int what, final int type) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Waits 100 ms before querying. An interrupt only prints a stack trace and the
                // query still runs.
                try {
                    //休眠100毫秒
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                switch (what) {
                    case 0:
                        switch (type) {
                            case 1:
                                stOrderList = orderCenterService.refreshNoOrder();
                                break;
                            case 2:
                                stOrderList = orderCenterService.refreshHaveOrder();
                                break;
                            case 3:
                                stOrderList = orderCenterService.refreshCheckout();
                                break;
                        }
                        break;
                    case 1:
                        switch (type) {
                            case 1:
                                // Load-more hands the current list to the service, and the
                                // returned list replaces it.
                                stOrderList = orderCenterService.moreNotOrder(stOrderList);
                                break;
                            case 2:
                                stOrderList = orderCenterService.moreHaveOrder(stOrderList);
                                break;
                            case 3:
                                stOrderList = orderCenterService.moreCheckout(stOrderList);
                                break;
                        }
                        break;
                }
                // The message carries what and type so the handler knows which total to read and
                // which completion call to make.
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.arg1 = type;
                handler.sendMessage(msg);
            }
        }).start();

    }


    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // A local int that shadows the Long field. It holds the total for the mode, and stays
            // 0 for mode 0.
            int maxSize = 0;
            switch (msg.arg1) {
                case 1:
                    maxSize = orderCenterService.getNotOrderNum();
                    break;
                case 2:
                    maxSize = orderCenterService.getHaveOrderNum();
                    break;
                case 3:
                    maxSize = orderCenterService.getCheckoutNum();
                    break;
                default:
                    break;
            }

            // Gives the list the loaded count and the total for this mode, for example 20 loaded
            // out of 45.
            orderListView.setResultSize(stOrderList.size(), maxSize);
            // The adapter is created on the first message and reused after that, with only its
            // list swapped.
            if (orderMoreCheckOrderAdapter == null) {
                orderMoreCheckOrderAdapter = new OrderMoreCheckOrderAdapter(context, stOrderList);
                orderListView.setAdapter(orderMoreCheckOrderAdapter);
            } else {
                orderMoreCheckOrderAdapter.setStOrderList(stOrderList);
            }

            // A refresh resets the position to the first row before completing; load-more keeps
            // the current scroll position.
            if (msg.what == 0) {
                orderListView.setSelection(0);
                orderListView.onRefreshComplete();// 下拉刷新完成
            } else {
                orderListView.onLoadComplete();// 加载更多完成
            }
        }

        ;
    };


    private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };


    /**
     * Every close path sets a result before closing: a pick, the back button, or the back key. The
     * "stOrder" extra is null when nothing was picked.
     */
    @Override
    public void finish() {
        resultBack();
        super.finish();
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }


    public void resultBack() {
        Intent intent = new Intent();
        intent.putExtra("stOrder", checkOrder);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Returns the order passed in by the caller, not the one the user picked.
     */
    public St_Order getStOrder() {
        return stOrder;
    }

    /**
     * 点击关闭后退出
     */
    private void back() {
        // Clearing the pick makes the result carry a null "stOrder".
        checkOrder = null;//清空选中的订单
        finish();
    }

    /**
     * 点击手机返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through back(), so it returns a null pick just like the close
        // button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
