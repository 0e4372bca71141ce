/*
 * Lists orders on OrderMoreCheckOrderActivity, which must be the Context, and passes a tapped
 * order to its clickOrder unless it is the order the activity already holds. Each row shows the
 * POS order code, a state label, the open time, table name and guest count, and a dish count with
 * amount. setStOrderList replaces the rows and redraws them.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.st.St_Order;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.OrderMoreCheckOrderActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderMoreCheckOrderAdapter extends BaseAdapter {

    List<St_Order> stOrderList = new ArrayList<>();

    Context context;
    OrderMoreCheckOrderActivity moreCheckOrderActivity;

    /**
     * The pattern gives a two-digit year; one instance formats the open time of every row.
     */
    SimpleDateFormat sdf;

    public OrderMoreCheckOrderAdapter(Context context, List<St_Order> stOrderList) {
        this.context = context;
        this.moreCheckOrderActivity = (OrderMoreCheckOrderActivity) context;
        this.stOrderList.clear();
        this.stOrderList.addAll(stOrderList);
        this.sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
    }

    /**
     * Copies the entries into the adapter's own list before redrawing; an empty list leaves no
     * rows.
     */
    public void setStOrderList(List<St_Order> stOrderList) {
        this.stOrderList.clear();
        this.stOrderList.addAll(stOrderList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return stOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return stOrderList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder = null;
        // Each row is always inflated anew
        if (true) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ordercenter_item, null);
            myHolder.orderCodeTxt = (TextView) convertView.findViewById(R.id.orderCodeTxt);
            myHolder.stateTxt = (TextView) convertView.findViewById(R.id.stateTxt);
            myHolder.rectimeTxt = (TextView) convertView.findViewById(R.id.rectimeTxt);
            myHolder.tableNameTxt = (TextView) convertView.findViewById(R.id.tableNameTxt);
            myHolder.tablenumTxt = (TextView) convertView.findViewById(R.id.tablenumTxt);
            myHolder.numPriceTxt = (TextView) convertView.findViewById(R.id.numPriceTxt);
            myHolder.kitchenImgBtn = (TextView) convertView.findViewById(R.id.kitchenImgBtn);
            myHolder.printImgBtn = (TextView) convertView.findViewById(R.id.printImgBtn);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        St_Order stOrder = stOrderList.get(position);
        myHolder.orderCodeTxt.setText(stOrder.getPosordercode());
        // The payment label is only a fallback: any of the four states below overwrites it, so a
        // checked-out order in HAVEORDER shows the haveorder text, and an order that is not
        // checked out and matches none of the states shows an empty label.
        String stateStr = "";
        if (stOrder.isCheckout()) {
            stateStr = context.getString(R.string.paymented);
        }
        if (stOrder.getState() == St_Order.State.NOTORDER.state) {
            stateStr = context.getString(R.string.notorder);
        } else if (stOrder.getState() == St_Order.State.CONF_WAIT.state) {
            stateStr = context.getString(R.string.confwait);
        } else if (stOrder.getState() == St_Order.State.HAVEORDER.state) {
            stateStr = context.getString(R.string.haveorder);
        } else if (stOrder.getState() == St_Order.State.RETREAT_BUSIN.state) {
            stateStr = context.getString(R.string.business_retorder);
        }
        myHolder.stateTxt.setText(stateStr);
        // A missing open time shows the unknown string instead of reaching format.
        if (stOrder.getOpentime() == null) {
            myHolder.rectimeTxt.setText(context.getString(R.string.unknown));
        } else {
            myHolder.rectimeTxt.setText(sdf.format(stOrder.getOpentime()));
        }
        myHolder.tableNameTxt.setText(stOrder.getTablename() == null ? "" : stOrder.getTablename());
        // A guest count of zero or less shows nothing rather than a number with the people label.
        if (stOrder.getTablenum() > 0) {
            myHolder.tablenumTxt.setText(new StringBuilder().append(stOrder.getTablenum()).append(context.getString(R.string.people)));
        } else {
            myHolder.tablenumTxt.setText("");
        }
        // Reads as dish count, the term label, a slash, the money label, then the amount passed to
        // roundToString with a scale argument of 2.
        myHolder.numPriceTxt.setText(new StringBuilder().append(stOrder.getDishesnum()).append(context.getString(R.string.term))
                .append("/").append(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(stOrder.getAmountToBig(), 2)));
        // Both button views stay hidden; printImgBtn only carries the row position for the click
        // handler.
        myHolder.printImgBtn.setVisibility(View.GONE);
        myHolder.kitchenImgBtn.setVisibility(View.GONE);
        myHolder.printImgBtn.setTag(position);
        // The order the activity already holds gets no click listener, so tapping its own row does
        // not call clickOrder.
        if (stOrder.getId().equals(moreCheckOrderActivity.getStOrder().getId())) {
            convertView.setOnClickListener(null);
        } else {
            convertView.setOnClickListener(convertViewOnClick);
        }
        return convertView;
    }

    private View.OnClickListener convertViewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's tag is its holder, and the position comes from the hidden print view's tag
            // set in getView.
            MyHolder myHolder = (MyHolder) v.getTag();
            St_Order stOrder = stOrderList.get((int) myHolder.printImgBtn.getTag());
            moreCheckOrderActivity.clickOrder(stOrder);
        }
    };

    private class MyHolder {
        TextView orderCodeTxt;
        TextView stateTxt;
        TextView rectimeTxt;
        TextView tableNameTxt;
        TextView tablenumTxt;
        TextView numPriceTxt;
        TextView kitchenImgBtn;
        TextView printImgBtn;
    }
}
