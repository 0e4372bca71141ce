/*
 * Shows the orders on one table as tiles. Each tile's background comes from the order's checkout
 * flag and state, and it shows the amount and the time elapsed since the order was opened. An
 * order whose id is -1 is drawn as a bare create tile, with no price or time. A tap passes the
 * order at that position to TableFragment.tableOrderClick, which decides what to do, including for
 * the -1 entry.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.st.St_Order;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.fragment.TableFragment;
import com.ralrevel.qposshangmi.viewutil.TableTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 拼凳属于子餐桌单据adapter
 */
public class TableOrderAdapter extends BaseAdapter {

    Context context;
    TableFragment tableFragment;
    /**
     * Filled by copying in the constructor; there is no setter, so a different list needs a new
     * adapter.
     */
    List<St_Order> tableOrderList = new ArrayList<St_Order>();//子母餐桌集合

    public TableOrderAdapter(Context context, List<St_Order> tableOrderList, TableFragment tableFragment) {
        this.context = context;
        this.tableOrderList.clear();
        this.tableOrderList.addAll(tableOrderList);
        this.tableFragment = tableFragment;
        // The shared TableTime instance writes the elapsed time into each row in getView.
        tableTime = TableTime.getInstance();
    }

    @Override
    public int getCount() {

        return tableOrderList.size();
    }

    @Override
    public Object getItem(int i) {
        return tableOrderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return tableOrderList.get(i).getId();
    }


    TableTime tableTime;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder myHolder = null;
        if (view == null) {
            myHolder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.tableorder_item, null);
            myHolder.bgImgBtn = (ImageButton) view.findViewById(R.id.bgImgBtn);
            myHolder.priceTxt = (TextView) view.findViewById(R.id.priceTxt);
            myHolder.timeTxt = (TextView) view.findViewById(R.id.timeTxt);
            view.setTag(myHolder);

        } else {
            myHolder = (MyHolder) view.getTag();
        }

        St_Order tableOrder = tableOrderList.get(i);

        // An id of -1 marks the create tile: only its image is set, and both text views are
        // hidden.
        if (tableOrder.getId().equals((long) -1)) {
            myHolder.bgImgBtn.setBackgroundResource(R.mipmap.tableorder_create);
            myHolder.priceTxt.setVisibility(View.INVISIBLE);
            myHolder.timeTxt.setVisibility(View.INVISIBLE);
        } else {

            // Checked-out orders get the checkout image whatever their state. Otherwise NOTORDER
            // and HAVEORDER have their own images, and any other state falls back to the plain
            // one.
            if (tableOrder.isCheckout()) {
                myHolder.bgImgBtn.setBackgroundResource(R.mipmap.tableorder_checkout);
            } else {
                if (tableOrder.getState() == St_Order.State.NOTORDER.state)
                    myHolder.bgImgBtn.setBackgroundResource(R.mipmap.tableorder_notorder);
                else if (tableOrder.getState() == St_Order.State.HAVEORDER.state)
                    myHolder.bgImgBtn.setBackgroundResource(R.mipmap.tableorder_haveorder);
                else
                    myHolder.bgImgBtn.setBackgroundResource(R.mipmap.tableorder);
            }

            // Visibility is reset here because a recycled view may have come from the create tile,
            // which hid both texts.
            myHolder.priceTxt.setVisibility(View.VISIBLE);
            myHolder.timeTxt.setVisibility(View.VISIBLE);
            myHolder.priceTxt.setText(new StringBuilder(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(tableOrder.getAmountToBig(), 2)));
            // Passes the elapsed milliseconds since opentime. With no opentime, 0 is subtracted,
            // so the current epoch time itself is passed.
            tableTime.setTime(myHolder.timeTxt, new Date().getTime() - (tableOrder.getOpentime() == null ? 0 : tableOrder.getOpentime().getTime()));
        }
        // Position tag that bgImgBtnOnClick reads back; it is set on every bind so a recycled
        // button points at its current row.
        myHolder.bgImgBtn.setTag(i);
        myHolder.bgImgBtn.setOnClickListener(bgImgBtnOnClick);

        return view;
    }


    private class MyHolder {
        ImageButton bgImgBtn;
        TextView priceTxt;
        TextView timeTxt;
    }


    private View.OnClickListener bgImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            St_Order stOrder = tableOrderList.get(position);
            tableFragment.tableOrderClick(stOrder);

        }
    };
}
