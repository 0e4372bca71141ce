/*
 * Turns orders into order-center rows showing code, status, open time, table, head count and item
 * count with amount. Each row has two buttons whose labels depend on apply state, exception state,
 * state and checkout. The constructor and setStOrderList copy the entries into the adapter's own
 * list. getView tags both buttons with the row position. The two shared listeners use that
 * position to look up the order and either call back into the fragment or reprint through
 * PrintService. printOnClick repeats much of the same branching that chose the labels, so the two
 * must be changed together.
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
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.service.PrintService;
import com.selrenia.domain.service.StOrderService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.fragment.OrderCenterFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderCenterAdapter extends BaseAdapter {

	Context context;
	OrderCenterFragment orderCenterFragment;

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
		if (convertView == null) {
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

		// Falls back to the POS order code when the order code is null; String.valueOf turns a
		// null fallback into the text "null".
		myHolder.orderCodeTxt.setText(String.valueOf((stOrder.getOrdercode() == null) ? stOrder.getPosordercode() : stOrder.getOrdercode()));

		// Stays empty if no branch below matches the order.
		String stateStr = "";
		// A pending refund application (applystate 1) takes priority over all other states;
		// printOnClick checks the same flag and sends a refuse tap to wmRefund.
		if (stOrder.getApplystate()==1) {
			stateStr = context.getString(R.string.retorder_apply);
			myHolder.kitchenImgBtn.setText(context.getString(R.string.agree));
			myHolder.printImgBtn.setText(context.getString(R.string.refuse));
		} else if(stOrder.getExceptionstate() == St_Order.Exceptionstate.EXCE.exceptionstate){//异常单
			if (stOrder.isCheckout()) {
				stateStr=context.getString(R.string.checkout_exception);
			} else {
				stateStr=context.getString(R.string.uncheckout_exception);
			}
			myHolder.kitchenImgBtn.setText(context.getString(R.string.kitprint));
			myHolder.printImgBtn.setText(context.getString(R.string.print));
		}else{
			// Returned-after-checkout and revoked orders share one label and print with the revoke
			// printer type.
			if(stOrder.getState()==St_Order.State.RETREAT_BUSIN.state||stOrder.getState()==St_Order.State.REVOKE.state){//结账后退货 撤单
				stateStr=context.getString(R.string.business_retorder);
				myHolder.kitchenImgBtn.setText(context.getString(R.string.kitprint));
				myHolder.printImgBtn.setText(context.getString(R.string.print));
			}else {
				// Checked-out orders are split only by whether the state is END; the kitchen label
				// is set twice with the same text.
				if (stOrder.isCheckout()) {
					myHolder.kitchenImgBtn.setText(context.getString(R.string.kitprint));
					myHolder.printImgBtn.setText(context.getString(R.string.print));
					if (stOrder.getState() == St_Order.State.END.state) {
						stateStr = context.getString(R.string.paymented_end);
					} else {
						stateStr = context.getString(R.string.paymented_unend);
					}
					myHolder.kitchenImgBtn.setText(context.getString(R.string.kitprint));
				} else {
					if (stOrder.getState() == St_Order.State.NOTORDER.state) {
						stateStr = context.getString(R.string.notorder);
						myHolder.kitchenImgBtn.setText(context.getString(R.string.goOrder));
						myHolder.printImgBtn.setText(context.getString(R.string.print));
					} else if (stOrder.getState() == St_Order.State.CONF_WAIT.state) {
						stateStr = context.getString(R.string.confwait_checkout);
						myHolder.kitchenImgBtn.setText(context.getString(R.string.receiving));
						myHolder.printImgBtn.setText(context.getString(R.string.receiving_refuse));
					} else if (stOrder.getState() == St_Order.State.CHECKOUT_WAIT.state) {
						stateStr = context.getString(R.string.confwait_uncheckout);
						myHolder.kitchenImgBtn.setText(context.getString(R.string.receiving));
						myHolder.printImgBtn.setText(context.getString(R.string.receiving_refuse));
					} else if (stOrder.getState() == St_Order.State.HAVEORDER.state) {
						stateStr = context.getString(R.string.haveorder);
						myHolder.kitchenImgBtn.setText(context.getString(R.string.kitprint));
						myHolder.printImgBtn.setText(context.getString(R.string.print));
					}else if(stOrder.getState()==St_Order.State.CHECKOUT_COUNTER.state){
						stateStr=context.getString(R.string.checkout_counter);
						myHolder.kitchenImgBtn.setText(context.getString(R.string.kitprint));
						myHolder.printImgBtn.setText(context.getString(R.string.print));
					}
				}
			}
		}
		myHolder.stateTxt.setText(stateStr);
		// A missing open time shows the "unknown" string instead of a formatted date.
		if (stOrder.getOpentime() == null) {
			myHolder.rectimeTxt.setText(context.getString(R.string.unknown));
		} else {
			myHolder.rectimeTxt.setText(sdf.format(stOrder.getOpentime()));
		}

		myHolder.tableNameTxt.setText((stOrder.getTablename() == null) ? "" : stOrder.getTablename());
		// Only a positive head count is shown, for example 4 becomes "4" followed by the people
		// string; zero or less leaves the field empty.
		if (stOrder.getTablenum() > 0) {
			myHolder.tablenumTxt.setText(new StringBuilder(String.valueOf(stOrder.getTablenum())).append(context.getString(R.string.people)));
		} else {
			myHolder.tablenumTxt.setText("");
		}
		// Builds item count, the term string, a slash, the money prefix and the amount rounded to
		// two decimals, for example 3 items and 58.5 give "3" + term + "/" + money + "58.50".
		myHolder.numPriceTxt.setText(new StringBuilder(String.valueOf(stOrder.getDishesnum())).append(context.getString(R.string.term)).append("/").append(context.getString(R.string.money))
				.append(BigDecimalUtils.roundToString(stOrder.getAmountToBig(), 2)));
		// Positions are re-tagged on every bind because recycled rows change position.
		myHolder.printImgBtn.setTag(position);
		myHolder.printImgBtn.setOnClickListener(printOnClick);
		myHolder.kitchenImgBtn.setTag(position);
		myHolder.kitchenImgBtn.setOnClickListener(kitchenImgBtnOnClick);
		return convertView;
	}

	/**
	 * Owned list filled by copying, so the caller's list is never kept.
	 */
	List<St_Order> stOrderList = new ArrayList<St_Order>();
	SimpleDateFormat sdf;

	public OrderCenterAdapter(Context context, List<St_Order> stOrderList, OrderCenterFragment orderCenterFragment) {
		this.context = context;
		this.stOrderList.clear();
		this.stOrderList.addAll(stOrderList);
		this.orderCenterFragment = orderCenterFragment;
		// Formatter for the open-time column; it uses the device's default locale and time zone.
		sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
	}

	public void setStOrderList(List<St_Order> stOrderList) {
		this.stOrderList.clear();
		this.stOrderList.addAll(stOrderList);
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the internal list itself, so edits made through it do not trigger
	 * notifyDataSetChanged.
	 */
	public List<St_Order> getStOrderList() {
		return stOrderList;
	}

	public class MyHolder {
		TextView orderCodeTxt;
		TextView stateTxt;
		TextView rectimeTxt;
		TextView tableNameTxt;
		TextView tablenumTxt;
		TextView numPriceTxt;
		TextView kitchenImgBtn;
		public TextView printImgBtn;
	}

	/**
	 * Checks run in this order: refund application, then checked out, CHECKOUT_WAIT, WX order in
	 * CONF_WAIT, returned or revoked, and counter checkout. Anything else, including CONF_WAIT
	 * from another source, is reprinted as a pre-settlement slip.
	 */
	private View.OnClickListener printOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			St_Order mStOrder = stOrderList.get(index);
			if(mStOrder.getApplystate()==1){
				orderCenterFragment.wmRefund(mStOrder,false);
			}else {
				if (mStOrder.isCheckout()) {
					PrintService.getInstance().print_order_repair(new StOrderService(mStOrder), Sys_Printer.Type.CHECKOUT.type);
				} else if (mStOrder.getState() == St_Order.State.CHECKOUT_WAIT.state) {
					orderCenterFragment.retWait(mStOrder);
				}else if(mStOrder.getState()==St_Order.State.CONF_WAIT.state&&mStOrder.getSourcetype()==St_Order.SourceType.WX.sourceType){
					orderCenterFragment.retWait_checkoutConsume(mStOrder);
				}else if(mStOrder.getState()==St_Order.State.RETREAT_BUSIN.state||mStOrder.getState()==St_Order.State.REVOKE.state){//结账后退货，撤单
					PrintService.getInstance().print_order_repair(new StOrderService(mStOrder), Sys_Printer.Type.REVOKE.type);
				}else if(mStOrder.getState()==St_Order.State.CHECKOUT_COUNTER.state){
					PrintService.getInstance().print_order_repair(new StOrderService(mStOrder), Sys_Printer.Type.CHECKOUT_COUNTER.type);
				} else {
					PrintService.getInstance().print_order_repair(new StOrderService(mStOrder), Sys_Printer.Type.PRE_SETTLEMENT.type);
				}
			}
		}
	};

	/**
	 * Always delegates to the fragment's kitchen method whatever the label shows; the fragment
	 * decides what the tap means for that order.
	 */
	private View.OnClickListener kitchenImgBtnOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			St_Order mStOrder = stOrderList.get(index);
			orderCenterFragment.kitchen(mStOrder);
		}
	};
}
