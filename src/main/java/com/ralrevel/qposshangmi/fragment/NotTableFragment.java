/*
 * Shows a grid of orders in one of three lists: new, not yet ordered and not yet checked out,
 * chosen by three radio buttons. onCreateView inflates the layout and calls init, which wires the
 * buttons and loads the new list. Each showOrder_ method records its list kind in type, fetches
 * the list from TableOrderService and hands it to showOrderAdapter. onResume and a NotTableEvent
 * both reload whichever list type names. orderClick opens the dishes screen for the entry with id
 * -1, or the order details screen otherwise, passing the order wrapped in a StOrderService.
 */
package com.ralrevel.qposshangmi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.TableOrderService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.DishesActivity;
import com.ralrevel.qposshangmi.activity.HomeActivity;
import com.ralrevel.qposshangmi.activity.OrderActivity;
import com.ralrevel.qposshangmi.activity.OrderCenterDatailsActivity;
import com.ralrevel.qposshangmi.adapter.NotTable_OrderAdapter;
import com.ralrevel.qposshangmi.event.NotTableEvent;
import com.ralrevel.qposshangmi.event.base.EventBusSupportFragment;

import java.util.List;

public class NotTableFragment extends EventBusSupportFragment {

    /**
     * Int codes for the three lists; the chosen code is stored in type and compared in onResume
     * and onEventMainThread.
     */
    enum Type {
        NEW(0), NOTORDER(1), NOTCHECKOUT(2);
        int type = 0;

        Type(int type) {
            this.type = type;
        }
    }

    enum ClickType {
        DEF(0), REFUND(1), MOVEDISHES(2), EXTABLE(3), MERGEORDER(4);
        public int clickType = 0;

        ClickType(int clickType) {
            this.clickType = clickType;
        }
    }

    /**
     * Int code of the list shown last; it starts at 0, the code of Type.NEW, which matches the
     * list init loads first.
     */
    int type = 0;
    /**
     * Starts at 0, the value of ClickType.DEF.
     */
    int clickType = 0;

    Context context;
    GridView orderGridView;
    NotTable_OrderAdapter notTableOrderAdapter;
    View view;
    TableOrderService tableOrderService;
    ImageButton moreImgBtn;
    RadioButton newOrderRdBtn, notOrderRdBtn, notCheckoutRdBtn;
    HomeActivity homeActivity;

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.nottable_fragment, container, false);
        context = view.getContext();
        // The cast requires the context of the inflated view to be a HomeActivity, or it throws
        // ClassCastException; goOrderDatails uses it for the transition animation.
        homeActivity = (HomeActivity) context;
        tableOrderService = new TableOrderService();
        init();
        return view;
    }


    /**
     * Must run after view is inflated, since it looks up every widget in view; it ends by loading
     * the new-order list so the grid is filled before any button is pressed.
     */
    public void init() {

        orderGridView = (GridView) view.findViewById(R.id.orderGridView);
        moreImgBtn = (ImageButton) view.findViewById(R.id.moreImgBtn);
        newOrderRdBtn = (RadioButton) view.findViewById(R.id.newOrderRdBtn);
        notOrderRdBtn = (RadioButton) view.findViewById(R.id.notOrderRdBtn);
        notCheckoutRdBtn = (RadioButton) view.findViewById(R.id.notCheckoutRdBtn);

        newOrderRdBtn.setOnClickListener(rdBtnOnClick);
        notOrderRdBtn.setOnClickListener(rdBtnOnClick);
        notCheckoutRdBtn.setOnClickListener(rdBtnOnClick);

        showOrder_New();
    }

    @Override
    public void onResume() {

        // Reloads the list last shown on each resume, so changes made in a screen opened from here
        // appear on return.
        if (type == Type.NEW.type) {
            showOrder_New();
        } else if (type == Type.NOTORDER.type) {
            showOrder_NotOrder();
        } else if (type == Type.NOTCHECKOUT.type) {
            showOrder_NotCheckout();
        }
        super.onResume();
    }

    //单击RadioButton切换订单列表
    private View.OnClickListener rdBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each button loads its own list and sets type; any other id does nothing.
            switch (v.getId()) {
                case R.id.newOrderRdBtn:      //开启新订单
                    showOrder_New();
                    break;
                case R.id.notOrderRdBtn:      //未下单订单
                    showOrder_NotOrder();
                    break;
                case R.id.notCheckoutRdBtn:    //未结账订单
                    showOrder_NotCheckout();
                    break;
                default:
                    break;
            }
        }
    };

    //开启新订单
    public List<St_Order> showOrder_New() {
        type = Type.NEW.type;
        List<St_Order> stOrderList = tableOrderService.getNewOrderList(7);
        // An extra order with id -1 is inserted at index 0, so the first cell of the new list is
        // always this entry, and orderClick maps id -1 to the dishes screen with no order; the
        // insert needs the returned list to support add.
        St_Order nullOrder = new St_Order();
        nullOrder.setId(-1L);
        stOrderList.add(0, nullOrder);
        showOrderAdapter(stOrderList);
        return stOrderList;
    }

    //未下单订单
    public List<St_Order> showOrder_NotOrder() {
        type = Type.NOTORDER.type;
        List<St_Order> stOrderList = tableOrderService.getNotOrderList();
        showOrderAdapter(stOrderList);
        return stOrderList;
    }

    //未结账订单
    public List<St_Order> showOrder_NotCheckout() {
        type = Type.NOTCHECKOUT.type;
        List<St_Order> stOrderList = tableOrderService.getNoCheckoutList();
        showOrderAdapter(stOrderList);
        return stOrderList;
    }


    // nottable_fragment GridView adapter
    public void showOrderAdapter(List<St_Order> stOrderList) {
        // The adapter is built once, on the first load, and given this fragment; later loads pass
        // the new list to the same adapter, so the GridView keeps one adapter.
        if (notTableOrderAdapter == null) {
            notTableOrderAdapter = new NotTable_OrderAdapter(context, stOrderList, this);
            orderGridView.setAdapter(notTableOrderAdapter);
        } else {
            notTableOrderAdapter.setTableOrderList(stOrderList);
        }

    }

    public void orderClick(St_Order stOrder) {

        // Example: tapping the first cell of the new list, id -1, calls goDishes(null); any other
        // order goes to goOrderDatails.
        if (stOrder.getId().equals(-1L)) {
            goDishes(null);
        } else if (stOrder != null) {
            goOrderDatails(stOrder);
        } else {
            goDishes(stOrder);
        }

    }

    public void goDishes(St_Order stOrder) {
        // goDishes, goOrder and goOrderDatails all wrap the order in a StOrderService and send it
        // under the key "stOrderService", which putExtra accepts only as a Serializable or
        // Parcelable; here the order may be null.
        StOrderService stOrderService = new StOrderService(stOrder);
        Intent intent = new Intent(view.getContext(), DishesActivity.class);
        intent.putExtra("stOrderService", stOrderService);
        startActivity(intent);
    }

    public void goOrder(St_Order stOrder) {

        StOrderService stOrderService = new StOrderService(stOrder);
        Intent intent = new Intent(view.getContext(), OrderActivity.class);
        intent.putExtra("stOrderService", stOrderService);
        startActivity(intent);
    }

    public void goOrderDatails(St_Order stOrder) {
        StOrderService stOrderService = new StOrderService(stOrder);
        Intent intent = new Intent(context, OrderCenterDatailsActivity.class);
        intent.putExtra("stOrderService", stOrderService);
        // Started for a result with request code 1; the zoom animations are set on the host
        // activity right after the start call, so they apply to this transition.
        startActivityForResult(intent, 1);
        homeActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Handles a NotTableEvent by reloading the list named by type, the same way onResume does.
     */
    public void onEventMainThread(NotTableEvent event) {
        if (type == Type.NEW.type) {
            showOrder_New();
        } else if (type == Type.NOTORDER.type) {
            showOrder_NotOrder();
        } else if (type == Type.NOTCHECKOUT.type) {
            showOrder_NotCheckout();
        }
    }

}
