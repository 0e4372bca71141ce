package com.ralrevel.qposshangmi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.KitPintService;
import com.selrenia.domain.service.OrderCenterService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.http.OrderSureHttp;
import com.selrenia.domain.service.wmcenter.WmHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.DishesActivity;
import com.ralrevel.qposshangmi.activity.HomeActivity;
import com.ralrevel.qposshangmi.activity.OrderCenterDatailsActivity;
import com.ralrevel.qposshangmi.activity.RefundActivity;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.OrderCenterAdapter;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.event.OrderCenterEvent;
import com.ralrevel.qposshangmi.event.base.EventBusSupportFragment;
import com.ralrevel.qposshangmi.viewutil.AutoListView;
import com.ralrevel.qposshangmi.viewutil.KeyShow;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.PickTimeDialog;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.TimePickerView;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.listener.IPickTimeDialogListener;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.model.VehicleTraceTime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;

public class OrderCenterFragment extends EventBusSupportFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, IPickTimeDialogListener, PickTimeDialog.onKeyListener {
    Context context;
    View view;
    HomeActivity homeActivity;
    AutoListView orderListView;
    OrderCenterAdapter orderCenterAdapter;
    RadioButton confwaitRdBtn;//待确认RadioButton
    ImageView confwaitNumImg;
    TextView confwaitNumTxt;
    RadioButton notpayRdBtn;//待结账RadioButton
    ImageView notpayNumImg;
    TextView notpayNumTxt;
    RadioButton checkoutRdBtn;//已结账RadioButton
    ImageView checkoutNumImg;
    TextView checkoutNumTxt;
    RadioButton retreatRdBtn;//已退款RadioButton
    ImageView retreatNumImg;
    TextView retreatNumTxt;
    RadioButton exceptionRdBtn;//异常订单RadioButton
    ImageView exceptionNumImg;
    TextView exceptionNumTxt;
    Button exceptionGetBtn;//异常获取Btn
    ConstraintLayout serchcontainCon;
    Button containBtn;
    Button datecontainBtn;
    EditText searchEdit;
    ImageButton serchImgBtn;
    ImageButton dateImgBtn;
    /**
     * The type values 0 to 4 are the keys used by loadData's switches and by the handler's
     * msg.arg1 switch, so changing or reordering them means changing those switches too.
     */
    private enum Type{
        CONFWAIT(0),
        NOTPAY(1),
        CHECKOUT(2),
        RETREAT(3),
        EXCEPTION(4);
        Type(int type){
            this.type = type;
        }
        public int type = 1;
    }
    int type = Type.NOTPAY.type;//当前页面状态
    private List<St_Order> confwaitList;//定义待确认订单集合
    private List<St_Order> notpayList;//定义待结账订单集合
    private List<St_Order> checkoutList;//定义已结账订单集合
    private List<St_Order> retreatList;//定义退款订单集合
    private List<St_Order> exceptionList;//定义异常订单集合
    OrderCenterService orderCenterService;//订单中心服务对象
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ordercenter_fragment, container, false);
        context = view.getContext();
        // The host must be a HomeActivity; any other host fails this cast.
        homeActivity = (HomeActivity) context;
        init();
        return view;
    }
    //初始化
    private void init() {
        orderCenterService = new OrderCenterService();
        // Counts are set up before any tab is loaded, because the handler and updateNum read them.
        orderCenterService.initNum();
        confwaitList = new ArrayList<>();
        notpayList = new ArrayList<>();
        checkoutList = new ArrayList<>();
        retreatList = new ArrayList<>();
        exceptionRdBtn = view.findViewById(R.id.exceptionRdBtn);
        exceptionNumImg = view.findViewById(R.id.exceptionNumImg);
        exceptionNumTxt = view.findViewById(R.id.exceptionNumTxt);
        exceptionGetBtn = view.findViewById(R.id.exceptionGetBtn);
        confwaitRdBtn = view.findViewById(R.id.confwaitRdBtn);
        confwaitNumImg = view.findViewById(R.id.confwaitNumImg);
        confwaitNumTxt = view.findViewById(R.id.confwaitNumTxt);
        notpayRdBtn = view.findViewById(R.id.notpayRdBtn);
        notpayNumImg = view.findViewById(R.id.notpayNumImg);
        notpayNumTxt = view.findViewById(R.id.notpayNumTxt);
        checkoutRdBtn = view.findViewById(R.id.checkoutRdBtn);
        checkoutNumImg = view.findViewById(R.id.checkoutNumImg);
        checkoutNumTxt = view.findViewById(R.id.checkoutNumTxt);
        retreatRdBtn = view.findViewById(R.id.retreatRdBtn);
        retreatNumImg = view.findViewById(R.id.retreatNumImg);
        retreatNumTxt = view.findViewById(R.id.retreatNumTxt);
        orderListView = view.findViewById(R.id.orderListView);
        orderListView.setOnRefreshListener(this);
        orderListView.setOnLoadListener(this);

        exceptionGetBtn.setOnClickListener(exceptionGetBtnOnClick);



        confwaitRdBtn.setOnClickListener(rdBtnOnclick);
        notpayRdBtn.setOnClickListener(rdBtnOnclick);
        checkoutRdBtn.setOnClickListener(rdBtnOnclick);
        retreatRdBtn.setOnClickListener(rdBtnOnclick);
        exceptionRdBtn.setOnClickListener(rdBtnOnclick);
        orderCenterService.logString();
        defState();
        initSearch();
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // List positions run one ahead of getStOrderList() indexes, so position 1
                    // opens the first order; any position with no matching order is swallowed by
                    // the catch.
                    goOrderDetails(orderCenterAdapter.getStOrderList().get(position - 1));
                }catch (Exception e){}
            }
        });
    }

    /**异常订单获取事件*/
    private View.OnClickListener exceptionGetBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each press starts a new cached thread pool for a single task.
            new ExceptonGetAsyn(new WeakReference<>(OrderCenterFragment.this)).executeOnExecutor(Executors.newCachedThreadPool());
        }
    };

    @Override
    public void onSelected(Object object) {
        VehicleTraceTime result = (VehicleTraceTime) object;
        Calendar start = result.getStartTime();
        Calendar end = result.getEndTime();

        // Calendar.MONTH counts from 0, so one is added for display; month 0 is shown as 1.
        String date = String.format("%d-%d-%d - %d-%d-%d",
                start.get(Calendar.YEAR),
                start.get(Calendar.MONTH) + 1,
                start.get(Calendar.DAY_OF_MONTH),
                end.get(Calendar.YEAR),
                end.get(Calendar.MONTH) + 1,
                end.get(Calendar.DAY_OF_MONTH));
        // Start is pulled to 00:00:00 and end to 23:59:59 so both chosen days are covered in full.
        // Milliseconds are left as the picker set them.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);

        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        searchDate(start.getTimeInMillis(), end.getTimeInMillis(), date);
    }

    @Override
    public void run(DialogInterface dialog, int keyCode, KeyEvent event) {

    }

    private void initSearch() {
        serchImgBtn = view.findViewById(R.id.serchImgBtn);
        serchImgBtn.setOnClickListener(serchImgBtnOnClick);
        dateImgBtn = view.findViewById(R.id.dateImgBtn);
        dateImgBtn.setOnClickListener(showDateSelect);
        serchcontainCon = view.findViewById(R.id.serchcontainCon);
        containBtn = view.findViewById(R.id.containBtn);
        containBtn.setOnClickListener(containBtnOnClick);
        datecontainBtn = view.findViewById(R.id.datecontainBtn);
        datecontainBtn.setOnClickListener(datecontainBtnOnClick);
        searchEdit = view.findViewById(R.id.searchEdit);

        searchEdit.setSingleLine();

        searchEdit.setOnKeyListener(searchEditOnKeyListenter);
    }
    private View.OnKeyListener searchEditOnKeyListenter = new View.OnKeyListener() {
        //搜索框键盘监听搜索
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_ENTER){
                KeyShow.hideKey(v);
                searchContain();
            }
            // Returning false lets the EditText still handle the key itself.
            return false;
        }
    };

    private View.OnClickListener serchImgBtnOnClick = new View.OnClickListener() {
        // ImageButton搜索点击事件
        @Override
        public void onClick(View v) {
            searchContain();
        }
    };

    View.OnClickListener showDateSelect = new View.OnClickListener() {
        // ImageButton日期选择点击事件
        @Override
        public void onClick(View v) {
            Calendar.getInstance();
            // The maximum time is now, so no future day can be chosen.
            new PickTimeDialog(OrderCenterFragment.this.getActivity())
                    .setMaxTime(Calendar.getInstance())
                    .setShowType(PickTimeDialog.ShowType.ALL.showType)
                    .setStartText(OrderCenterFragment.this.getActivity().getString(R.string.choose_date_start))
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .setOnPickTimeDialogListener(OrderCenterFragment.this).create().cantlable()
                    .setOnKeyListener(OrderCenterFragment.this)
            ;
        }
    };

    public void searchContain() {
        try{
            String contain = searchEdit.getText().toString();
            // Empty input does nothing, so the current text filter stays in place.
            if (contain.length() > 0) {
                orderCenterService.setContion(contain);
                containBtn.setText(contain);
                containBtn.setVisibility(View.VISIBLE);
                checkShowContain();
                // updateNum runs now with the counts already held and runs again from the handler
                // once the load finishes.
                onRefresh();
                updateNum();
            }
        }catch (NumberFormatException e){

        }

    }

    public void searchDate(Long formDate, Long toDate, String dateConf) {
        datecontainBtn.setText(dateConf);
        datecontainBtn.setVisibility(View.VISIBLE);
        checkShowContain();

        orderCenterService.setDate(formDate, toDate);
        onRefresh();
        updateNum();
    }

    private void checkShowContain() {
        // The filter bar stays visible while either the text chip or the date chip is shown.
        if(datecontainBtn.getVisibility() == View.VISIBLE || containBtn.getVisibility() == View.VISIBLE){
            serchcontainCon.setVisibility(View.VISIBLE);
        }else{
            serchcontainCon.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener containBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            orderCenterService.clearContion();
            containBtn.setVisibility(View.GONE);
            checkShowContain();
            onRefresh();
            updateNum();
            // The box is cleared only after the filter is removed and the reload has started.
            searchEdit.setText("");
        }
    };
    private View.OnClickListener datecontainBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            orderCenterService.clearDate();
            datecontainBtn.setVisibility(View.GONE);
            checkShowContain();

            onRefresh();
            updateNum();
        }
    };
    /**单选框点击事件*/
    private View.OnClickListener rdBtnOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.confwaitRdBtn:
                    type = Type.CONFWAIT.type;
                    break;
                case R.id.notpayRdBtn:
                    type = Type.NOTPAY.type;
                    break;
                case R.id.checkoutRdBtn:
                    type = Type.CHECKOUT.type;
                    break;
                case R.id.retreatRdBtn:
                    type = Type.RETREAT.type;
                    break;
                case R.id.exceptionRdBtn:
                    type = Type.EXCEPTION.type;
                    break;
            }
            // An unknown id leaves type unchanged and just reloads the current tab.
            onRefresh();
        }
    };

    public void goOrderDetails(St_Order stOrder) {
        StOrderService stOrderService = new StOrderService(stOrder);
        Intent intent = new Intent(context, OrderCenterDatailsActivity.class);
        intent.putExtra("stOrderService", stOrderService);
        // Request code 1 is the one onActivityResult checks for a return from the details screen.
        startActivityForResult(intent, 1);
        homeActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    public void kitchen(St_Order stOrder){
        StOrderService stOrderService = new StOrderService(stOrder);
        // A pending application (applystate 1) takes priority over the order state, and the action
        // agrees to the refund instead of printing or taking the order.
        if(stOrder.getApplystate() == 1){
            wmRefund(stOrder, true);
        }
        //订单是未下单  跳入点餐页面
        else if(stOrder.getState() == St_Order.State.NOTORDER.state){
            Intent intent = new Intent(view.getContext(), DishesActivity.class);
            intent.putExtra("stOrderService", stOrderService);
            startActivity(intent);
        }//确认等待 收货接单
        else if(stOrder.getState() == St_Order.State.CONF_WAIT.state
                || stOrder.getState() == St_Order.State.CHECKOUT_WAIT.state){
            new PickOrderAsyn(new WeakReference<>(this), stOrder, St_Order.State.END.state).executeOnExecutor(Executors.newCachedThreadPool());
        }//补打  打印厨打
        else if(stOrder.getState() == St_Order.State.CHECKOUT_COUNTER.state
                || stOrder.getState() == St_Order.State.RETREAT_BUSIN.state
                || stOrder.getState() == St_Order.State.REVOKE.state){
            KitPintService.getInstance().repairPrint(stOrderService);
        }
        else{
            KitPintService.getInstance().repairPrint(stOrderService);
        }
    }

    /**
     * Rejection uses the same task as acceptance, with RETREAT_BUSIN as the target state.
     */
    public void retWait(St_Order stOrder){
        new PickOrderAsyn(new WeakReference<>(this), stOrder, St_Order.State.RETREAT_BUSIN.state).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * The order is first confirmed as END, then the refund screen opens. The sureorder result is
     * not checked, so the screen opens whether the confirmation succeeded or not.
     */
    public void retWait_checkoutConsume(final St_Order stOrder){
        ((BaseActivity)getActivity()).pDialogShow(context.getString(R.string.receiving_refuse_ing));
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyLogger.info(true, OrderCenterFragment.class.getSimpleName(), "OrderCenterFragment.retWait_checkoutConsume()调用suorOrder()，订单号ordercode = " + stOrder.getOrdercode());
                OrderSureHttp.sureorder(stOrder, St_Order.State.END.state, true);
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity)activity).pDialogHid();
                        RefundActivity.newInstance(OrderCenterFragment.this, new StOrderService(stOrder));
                    }
                });
            }
        }).start();
    }

    public void wmRefund(St_Order stOrder, boolean agree){
        new WmRefund(new WeakReference<>(this), stOrder, agree).executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void updateNum() {
        // Each badge and its count show only for a count above zero; for zero they are made
        // invisible but still take up space.
        if(orderCenterService.getConfwaitNum() > 0){
            confwaitNumImg.setVisibility(View.VISIBLE);
            confwaitNumTxt.setVisibility(View.VISIBLE);
            confwaitNumTxt.setText(String.valueOf(orderCenterService.getConfwaitNum()));
        }else{
            confwaitNumImg.setVisibility(View.INVISIBLE);
            confwaitNumTxt.setVisibility(View.INVISIBLE);
        }
        if(orderCenterService.getNotCheckoutNum() > 0){
            notpayNumImg.setVisibility(View.VISIBLE);
            notpayNumTxt.setVisibility(View.VISIBLE);
            notpayNumTxt.setText(String.valueOf(orderCenterService.getNotCheckoutNum()));
        }else{
            notpayNumImg.setVisibility(View.INVISIBLE);
            notpayNumTxt.setVisibility(View.INVISIBLE);
        }
        if(orderCenterService.getCheckoutNum() > 0){
            checkoutNumImg.setVisibility(View.VISIBLE);
            checkoutNumTxt.setVisibility(View.VISIBLE);
            checkoutNumTxt.setText(String.valueOf(orderCenterService.getCheckoutNum()));
        }else{
            checkoutNumImg.setVisibility(View.INVISIBLE);
            checkoutNumTxt.setVisibility(View.INVISIBLE);
        }
        if(orderCenterService.getRetreatNum() > 0){
            retreatNumImg.setVisibility(View.VISIBLE);
            retreatNumTxt.setVisibility(View.VISIBLE);
            retreatNumTxt.setText(String.valueOf(orderCenterService.getRetreatNum()));
        }else{
            retreatNumImg.setVisibility(View.INVISIBLE);
            retreatNumTxt.setVisibility(View.INVISIBLE);
        }
        if(orderCenterService.getExceptionNum() > 0){
            exceptionNumImg.setVisibility(View.VISIBLE);
            exceptionNumTxt.setVisibility(View.VISIBLE);
            exceptionNumTxt.setText(String.valueOf(orderCenterService.getExceptionNum()));
        }else{
            exceptionNumImg.setVisibility(View.INVISIBLE);
            exceptionNumTxt.setVisibility(View.INVISIBLE);
        }
    }

    //默认状态初始化
    private void defState(){
        // The confirm, checkout and refund lists are filled synchronously here, while the default
        // not-paid tab loads through onRefresh. The exception list stays null until its tab is
        // loaded.
        type = Type.NOTPAY.type;
        confwaitList = orderCenterService.refreshConfwait();
        checkoutList = orderCenterService.refreshCheckout();
        retreatList = orderCenterService.refreshRetreat();
        onRefresh();
    }


    private void updateAdapter(List<St_Order> stOrderList){
        if (orderCenterAdapter == null) {
            orderCenterAdapter = new OrderCenterAdapter(context, stOrderList, this);
            orderListView.setAdapter(orderCenterAdapter);
        }else{
            orderCenterAdapter.setStOrderList(stOrderList);
        }
    }
    @Override
    public void onRefresh() {
        exceptionGetBtn.setVisibility(View.GONE);
        loadData(0, type);
    }

    @Override
    public void onLoad() {
        exceptionGetBtn.setVisibility(View.GONE);
        loadData(1, type);
    }

    /**
     * what 0 reloads the tab from scratch and what 1 appends the next page to the current list.
     * The lists are replaced on this worker thread and only read back on the main thread once the
     * message arrives.
     */
    private void loadData(final int what, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                switch (what){
                    case 0:
                        switch (type){
                            case 0:
                                confwaitList = orderCenterService.refreshConfwait();
                                break;
                            case 1:
                                notpayList = orderCenterService.refreshNoCheckout();
                                break;
                            case 2:
                                checkoutList = orderCenterService.refreshCheckout();
                                break;
                            case 3:
                                retreatList = orderCenterService.refreshRetreat();
                                break;
                            case 4:
                                exceptionList = orderCenterService.refreshException();
                                break;
                        }
                        break;
                    case 1:
                        switch (type){
                            case 0:
                                confwaitList = orderCenterService.moreConfwait(confwaitList);
                                break;
                            case 1:
                                notpayList = orderCenterService.moreNotCheckout(notpayList);
                                break;
                            case 2:
                                checkoutList = orderCenterService.moreCheckout(checkoutList);
                                break;
                            case 3:
                                retreatList = orderCenterService.moreRetreat(retreatList);
                                break;
                            case 4:
                                exceptionList = orderCenterService.moreException(exceptionList);
                                break;
                        }
                        break;
                }

                // arg1 carries the tab as it was when the load started, not the current type
                // field, so the handler can tell a load for a tab that is no longer selected.
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.arg1 = type;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The handler is built with the fragment on the main thread, so handleMessage runs there and
     * may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A load for a tab that is no longer selected only ends its spinner and updates the
            // counts; the list stays the selected tab's, which its own load shows.
            if (msg.arg1 != type) {
                if (msg.what == 0) {
                    orderListView.onRefreshComplete();
                } else {
                    orderListView.onLoadComplete();
                }
                updateNum();
                return;
            }
            List<St_Order> stOrderList = null;
            int maxSize = 0;
            switch (msg.arg1){
                case 0:
                    stOrderList = confwaitList;
                    maxSize = orderCenterService.getConfwaitNum();
                    break;
                case 1:
                    stOrderList = notpayList;
                    maxSize = orderCenterService.getNotCheckoutNum();
                    break;
                case 2:
                    stOrderList = checkoutList;
                    maxSize = orderCenterService.getCheckoutNum();
                    break;
                case 3:
                    stOrderList = retreatList;
                    maxSize = orderCenterService.getRetreatNum();
                    break;
                case 4:
                    stOrderList = exceptionList;
                    maxSize = orderCenterService.getExceptionNum();
                    // The fetch-exceptions button is shown only once the exception tab has loaded;
                    // onRefresh and onLoad hide it again before every load.
                    exceptionGetBtn.setVisibility(View.VISIBLE);
                    break;
            }
            // maxSize is the total count for the tab, so the list view can tell whether more pages
            // remain after showing stOrderList.size() rows.
            orderListView.setResultSize(stOrderList.size(), maxSize);
            if (orderCenterAdapter == null) {
                orderCenterAdapter = new OrderCenterAdapter(context, stOrderList, OrderCenterFragment.this);
                orderListView.setAdapter(orderCenterAdapter);
            }else{
                orderCenterAdapter.setStOrderList(stOrderList);
            }
            // Only a full refresh jumps back to the top; a page load keeps the scroll position.
            if (msg.what == 0) {
                orderListView.setSelection(0);
                orderListView.onRefreshComplete();
            } else {
                orderListView.onLoadComplete();
            }
            updateNum();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
            try{
                // data can be null when the started activity sets no result, and the catch covers
                // that. Only an explicit resume flag triggers a reload.
                boolean resumeRes = data.getBooleanExtra("resume", false);
                if(resumeRes)
                    onRefresh();
            }catch(Exception e){

            }
        }else if(requestCode == 515){
            try{
                boolean resume = data.getBooleanExtra("resume", false);
                if(resume){
                    onRefresh();
                }
            }catch(Exception e){

            }
        }

    }

    /**
     * Any OrderCenterEvent reloads the current tab; it is delivered on the main thread.
     */
    public void onEventMainThread(OrderCenterEvent orderCenterEvent) {
        try{
            onRefresh();
        }catch(Exception e){

        }
    }

    //接单/拒单异步
    private class PickOrderAsyn extends WeakAsyncTask<Boolean, String, String, OrderCenterFragment> {
        St_Order st_order;
        int state;
        protected PickOrderAsyn(WeakReference<OrderCenterFragment> mTarget, St_Order st_order, int state) {
            super(mTarget);
            this.st_order = st_order;
            this.state = state;
        }

        @Override
        protected void onPreExecute(OrderCenterFragment orderCenterFragment) {

        }

        @Override
        protected String doInBackground(OrderCenterFragment orderCenterFragment, Boolean... booleans) {
            MyLogger.info(true, OrderCenterFragment.class.getSimpleName(), "OrderCenterFragment.PickOrderAsyn调用suorOrder()，订单号ordercode = " + st_order.getOrdercode());
            OrderSureHttp.getInstance();
            // The state passed in decides whether this call accepts the order or refuses it.
            return OrderSureHttp.sureorder(st_order, state, true);
        }

        @Override
        protected void onPostExecute(OrderCenterFragment orderCenterFragment, String result) {
            // The state passed in picks the toast text: RETREAT_BUSIN means a refusal, anything
            // else an acceptance. The list is refreshed only on success.
            if(result.equals(RequestCommon.ResultInfo.SUCCESS.resultInfo)){
                onRefresh();
                if(state == St_Order.State.RETREAT_BUSIN.state)
                    MyApp.showToast(MyApp.context.getString(R.string.receiving_refuse_success) + result);
                else
                    MyApp.showToast(MyApp.context.getString(R.string.receiving_success) + result);
            }else{
                if(state == St_Order.State.RETREAT_BUSIN.state)
                    MyApp.showToast(MyApp.context.getString(R.string.receiving_refuse_error) + result);
                else
                    MyApp.showToast(MyApp.context.getString(R.string.receiving_error) + result);
            }
        }
    }

    //退款申请处理异步
    private class WmRefund extends WeakAsyncTask<Boolean, Boolean, Integer, OrderCenterFragment> {
        St_Order stOrder;
        String orderId;
        boolean agree;
        protected WmRefund(WeakReference<OrderCenterFragment> mTarget, St_Order stOrder, boolean agree) {
            super(mTarget);
            this.stOrder = stOrder;
            // The refund call uses the source code, not the local order code.
            this.orderId = stOrder.getSourcecode();
            this.agree = agree;
        }

        @Override
        protected void onPreExecute(OrderCenterFragment orderCenterFragment) {

        }

        @Override
        protected Integer doInBackground(OrderCenterFragment orderCenterFragment, Boolean... booleans) {
            return new WmHttp().agreeRefund(orderId, agree);
        }

        @Override
        protected void onPostExecute(OrderCenterFragment orderCenterFragment, Integer res) {
            if(res == WmHttp.ResCode.SUCCESS.rescode){
                MyApp.showToast(MyApp.context.getString(R.string.operation_success));
                // Agreeing revokes the order locally; refusing puts it back to ordered, as the
                // platform does. Both clear applystate to 0, so kitchen() no longer routes the
                // order to wmRefund.
                if(agree){
                    StOrderService stOrderService = new StOrderService(stOrder);
                    stOrder.setState(St_Order.State.REVOKE.state);

                    stOrder.setApplystate(0);
                    stOrderService.preorder(true);
                }else{
                    StOrderService stOrderService = new StOrderService(stOrder);
                    stOrder.setState(St_Order.State.HAVEORDER.state);
                    stOrder.setApplystate(0);
                    stOrderService.saveUpPush();
                }

                onRefresh();
            }else{
                MyApp.showToast(MyApp.context.getString(R.string.operation_failed));
            }
        }
    }

    //异常获取异步
    private class ExceptonGetAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, OrderCenterFragment> {
        protected ExceptonGetAsyn(WeakReference<OrderCenterFragment> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(OrderCenterFragment orderCenterFragment) {

        }

        @Override
        protected Boolean doInBackground(OrderCenterFragment orderCenterFragment, Boolean... booleans) {
            // The return value is ignored; the list is refreshed after the call whatever it
            // fetched.
            new WmHttp().getLoseOrder();
            return null;
        }

        @Override
        protected void onPostExecute(OrderCenterFragment orderCenterFragment, Boolean aBoolean) {
            onRefresh();
        }
    }
}
