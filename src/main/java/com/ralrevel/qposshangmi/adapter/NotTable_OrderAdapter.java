/*
 * Turns a list of orders into tiles that show a status image, the amount and the time elapsed
 * since the order opened, and passes tile taps back to the fragment. The constructor and
 * setTableOrderList copy the entries into the adapter's own list. getView binds each recycled cell
 * by position and tags its button with that position. The single shared click listener reads the
 * tag back to find the tapped order.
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
import com.ralrevel.qposshangmi.fragment.NotTableFragment;
import com.ralrevel.qposshangmi.viewutil.TableTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotTable_OrderAdapter extends BaseAdapter {

	Context context;
	/**
	 * Owned by the adapter; the caller's list is never kept, only its entries are copied in.
	 */
	List<St_Order> tableOrderList = new ArrayList<St_Order>();
	TableTime tableTime;
	NotTableFragment notTableFragment;

	public NotTable_OrderAdapter(Context context, List<St_Order> tableOrderList,NotTableFragment notTableFragment) {
		this.context = context;
		this.tableOrderList.clear();
		this.tableOrderList.addAll(tableOrderList);
		tableTime = TableTime.getInstance();
		this.notTableFragment=notTableFragment;
	}

	/**
	 * Replaces the contents and calls notifyDataSetChanged so the list view rebinds its visible
	 * cells.
	 */
	public void setTableOrderList(List<St_Order> tableOrderList) {
		this.tableOrderList.clear();
		this.tableOrderList.addAll(tableOrderList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tableOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return tableOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return tableOrderList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder myHolder = null;
		// View holder pattern: inflate and look up the child views once per cell, then reuse them
		// from the tag.
		if (convertView == null) {
			myHolder = new MyHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.tableorder_item, null);
			myHolder.bgImgBtn = (ImageButton) convertView.findViewById(R.id.bgImgBtn);
			myHolder.priceTxt = (TextView) convertView.findViewById(R.id.priceTxt);
			myHolder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}

		St_Order stOrder = tableOrderList.get(position);
		// An order whose id equals -1 is drawn as the create tile, with price and time hidden.
		if(stOrder.getId().equals(Long.valueOf(-1L)))
		{
			myHolder.bgImgBtn.setBackgroundResource(R.mipmap.tableorder_create);
			myHolder.priceTxt.setVisibility(View.INVISIBLE);
			myHolder.timeTxt.setVisibility(View.INVISIBLE);
		}else {
			// A checked-out order gets the checkout image whatever its state; other states fall
			// back to the plain tile image.
			if (stOrder.isCheckout()) {
				myHolder.bgImgBtn.setBackgroundResource(R.mipmap.tableorder_checkout);
			} else {
				if (stOrder.getState()== St_Order.State.NOTORDER.state) {
					myHolder.bgImgBtn.setBackgroundResource(R.mipmap.tableorder_notorder);
				} else if (stOrder.getState()==St_Order.State.HAVEORDER.state) {
					myHolder.bgImgBtn.setBackgroundResource(R.mipmap.tableorder_haveorder);
				} else {
					myHolder.bgImgBtn.setBackgroundResource(R.mipmap.tableorder);
				}
			}
			// Reset visibility, since a recycled cell may have been hidden by the -1 branch.
			myHolder.priceTxt.setVisibility(View.VISIBLE);
			myHolder.timeTxt.setVisibility(View.VISIBLE);
			myHolder.priceTxt.setText(new StringBuilder(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(stOrder.getAmountToBig(), 2)));
			// Elapsed milliseconds since the open time, formatted by TableTime; a null open time
			// is treated as 0.
			tableTime.setTime(myHolder.timeTxt, new Date().getTime() - ((stOrder.getOpentime() == null) ? 0L : stOrder.getOpentime().getTime()));
		}
		// The position is re-tagged on every bind because recycled cells move between positions.
		myHolder.bgImgBtn.setTag(position);
		myHolder.bgImgBtn.setOnClickListener(bgImgBtnOnClick);
		return convertView;
	}

	private class MyHolder {
		ImageButton bgImgBtn;
		TextView priceTxt;
		TextView timeTxt;
	}
	
	private View.OnClickListener bgImgBtnOnClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index=(Integer)v.getTag();
			St_Order stOrder = tableOrderList.get(index);
			notTableFragment.orderClick(stOrder);
		}
	};
}
