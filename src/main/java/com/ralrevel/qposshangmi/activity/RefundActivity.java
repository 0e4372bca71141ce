/*
 * Shows a reason picker for cancelling an order at the counter, runs the cancellation off the UI
 * thread, and then reports the outcome. The order arrives as a serialized StOrderService extra.
 * The confirm button copies any typed free-text reason into the adapter's ReasonService and starts
 * RefundAsyn. For WAIMAI orders the background step calls the takeaway cancel endpoint. For other
 * orders it stores the chosen reason, first confirms a waiting WX-source order on the server, then
 * calls checkoutCounter. Non-WAIMAI results go through mHandler to refundPayNotify, which saves
 * the order state, shows a refund summary dialog, and finally returns RESULT_OK to the caller.
 */
package com.ralrevel.qposshangmi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.kdsUtils.udpUtils;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.PayRefund;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.service.KitPintService;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.PrintService;
import com.selrenia.domain.service.ReasonService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.http.OrderSureHttp;
import com.selrenia.domain.service.http.upload.OrderUpHttp;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.synpush.SynAddSave;
import com.selrenia.domain.service.synpush.SynService;
import com.selrenia.domain.service.wmcenter.WmHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.ReasonAdapter;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.viewutil.BaseDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class RefundActivity extends BaseActivity {

	@ViewInject(R.id.closeImgBtn)
	ImageButton closeImgBtn;
	@ViewInject(R.id.title)
	TextView title;
	@ViewInject(R.id.flowlayout)
	TagFlowLayout flowlayout;
	@ViewInject(R.id.infotTxt)
	EditText infotTxt;
	@ViewInject(R.id.confirmBtn)
	Button confirmBtn;
	
	/**
	 * Order wrapper read from the launch intent; the click handler, the background task and the
	 * result dialog all read and change this same instance.
	 */
	StOrderService stOrderService;
	ReasonAdapter reasonAdapter;
	/**
	 * Currency prefix put in front of every amount shown in the refund result dialog.
	 */
	String money;
	
    /**
     * From an Activity it starts with request code 515, so the caller gets the result set by
     * resumeFishish; from any other Context it starts without a result.
     */
    public static void newInstance(Context context, StOrderService stOrderService) {

        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtra("stOrderService", stOrderService);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 515);
        } else {
            context.startActivity(intent);
        }

    }
    
    /**
     * Fragment variant, so the result for request code 515 goes to the fragment rather than its
     * host activity.
     */
    public static void newInstance(Fragment fragment, StOrderService stOrderService) {

        Intent intent = new Intent(fragment.getActivity(), RefundActivity.class);
        intent.putExtra("stOrderService", stOrderService);
        fragment.startActivityForResult(intent, 515);

    }

	@Override
	public int bringContentViewId() {
		return R.layout.order_reason;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
		// Computes 70% of the display width and 60% of its height into the window's layout params;
		// for example, a 1920 by 1080 display gives 1344 by 648.
		Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
		Window window = this.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.7);    //宽度设置为屏幕的0.7
		p.height = (int) (d.getHeight() * 0.6);
		init();
    }
	private void init() {
		// The service must arrive under the same "stOrderService" key used by both newInstance
		// methods, or the ReasonService construction below has no order to read.
		stOrderService = (StOrderService)getIntent().getSerializableExtra("stOrderService");
		money = context.getString(R.string.money);
		title = (TextView) findViewById(R.id.title);
		title.setText(context.getString(R.string.reason_closingCancel));
		flowlayout = (TagFlowLayout) findViewById(R.id.flowlayout);
		// Loads the stored reasons of type ORDER_COUN for this order; the adapter keeps this
		// ReasonService and hands it back later as the holder of the current selection.
		ReasonService reasonService = new ReasonService(stOrderService.getStOrder(),ReasonService.Type.ORDER_COUN.type);
		reasonAdapter = new ReasonAdapter(context, reasonService.getDbReasonList(),reasonService);
		flowlayout.setAdapter(reasonAdapter);
		closeImgBtn.setOnClickListener(closeImgBtnOnClick);
		confirmBtn.setOnClickListener(confirmBtnOnClick);
	}

    private View.OnClickListener closeImgBtnOnClick =new View.OnClickListener() {
		@Override
		public void onClick(View v) {	finish();	}
	};
	
	private View.OnClickListener confirmBtnOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Merges the typed text into the adapter's ReasonService as the extra reason. Any
				// exception is swallowed, so the cancellation still goes ahead with only the
				// tagged reasons.
				ReasonService tmpreasonService = reasonAdapter.getReasonService();
				tmpreasonService.setOtherReason(infotTxt.getText().toString());
				reasonAdapter.setReasonService(tmpreasonService);
			} catch (Exception e) {}
			// The progress dialog opened here is hidden in onPostExecute for WAIMAI orders and in
			// refundPayNotify for all other orders.
			pDialogShow(context.getString(R.string.order_counter_proinfo));
			// Uses the thread pool executor rather than the default serial one, so this task does
			// not wait behind other AsyncTasks.
			new RefundAsyn(new WeakReference<>(RefundActivity.this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	};
	
	/**
	 * 异步任务
	 */
	
	private class RefundAsyn extends WeakAsyncTask<String,Integer,List<PayRefund>,RefundActivity> {

		protected RefundAsyn(WeakReference<RefundActivity> mTarget) {
			super(mTarget);
		}

		@Override
		protected void onPreExecute(RefundActivity refundActivity) {}

		@Override
		protected List<PayRefund> doInBackground(RefundActivity refundActivity, String... strings) {
			// A null result means failure to both onPostExecute and refundPayNotify; an empty list
			// means a successful WAIMAI cancellation.
			List<PayRefund> list = null;
			St_Order stOrder = stOrderService.getStOrder();
			if(stOrder.getSourcetype() ==  St_Order.SourceType.WAIMAI.sourceType) {
				WmHttp wmHttp = new WmHttp();
				// Cancels through the takeaway endpoint, using the business_cancel string as the
				// reason. Only a SUCCESS result code leads to the local unConsume sync and a
				// non-null list.
				int result = wmHttp.cancle(stOrder.getSourcecode(),context.getString(R.string.business_cancel) ,1);
				if(result == WmHttp.ResCode.SUCCESS.rescode) {
					SynService.getInstance().unConsume(stOrder,stOrder.getBackcause());
					list = new ArrayList<>();
				}
			}else {
				// Copies the selected reason into the order's back cause before checkout; a null
				// adapter leaves the stored cause unchanged.
				if (reasonAdapter != null) {
					ReasonService reasonService = reasonAdapter.getReasonService();
					stOrder.setBackcause(reasonService.getReason());
					stOrderService.setStOrder(stOrder);
				}
				try {
					/**
					 * 如果是微信单并且状态是未确认，进行手动确认
					 */
					if (stOrder.getSourcetype() == St_Order.SourceType.WX.sourceType && stOrder.getState() == St_Order.State.CONF_WAIT.state) {
						String result = OrderSureHttp.sureorder(stOrder, St_Order.State.END.state, false);
						Gson gson = new Gson();
						CommonRspsParm responseParamter = gson.fromJson(result, CommonRspsParm.class);
						// Any non-success status returns the still-null list, so no local checkout
						// happens and the user sees the checkout error toast.
						if (responseParamter.getStatus() != CommonRspsParm.Status.SUCCESS.getStatus()) {
							return list;
						}
						// Stamps the order as checked out by the current person at the current
						// time. The stamp is written back into the service before the upload, so
						// the server receives these values.
						stOrder.setPaystate(St_Order.PayState.CHECKOUT.payState);
						stOrder.setEndperson(PmtService.getInstance().getPersonId());
						stOrder.setReceiveperson(PmtService.getInstance().getPersonId());
						stOrder.setOprperson(PmtService.getInstance().getPersonId());
						stOrder.setEndtime(new Date());
						stOrderService.setStOrder(stOrder);
						OrderUpHttp.getInstance().consume(new SynAddSave().createApiOrder(stOrderService));//告诉服务器确认结果
					}
					// Runs the counter checkout and returns the PayRefund results that
					// refundPayNotify displays. An exception anywhere in this try block leaves the
					// list null.
					list = stOrderService.checkoutCounter();
				} catch (Exception e) { }
			}
			return list;
		}

		@Override
		protected void onPostExecute(RefundActivity refundActivity, List<PayRefund> refundList) {
			// The order is read from the shared service again, which now holds any changes made in
			// the background.
			St_Order stOrder = stOrderService.getStOrder();
			// WAIMAI outcomes are handled right here. Other outcomes are posted to mHandler, so
			// refundPayNotify runs on a later pass of the main looper.
			if(stOrder.getSourcetype() == St_Order.SourceType.WAIMAI.sourceType) {
				pDialogHid();
				if(refundList != null) {
					MyApp.showToast(context.getString(R.string.wm_countercheckout_success));
					resumeFishish();
				}else {
					MyApp.showToast(context.getString(R.string.wm_countercheckout_error));
				}
			}else {
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_WHAT_REFUND_BY_OTHER;
				msg.obj = refundList;
				mHandler.sendMessage(msg);
			}

		}
	}

    /**
     * The message code that mHandler recognizes; any other value is ignored.
     */
    private static final int MSG_WHAT_REFUND_BY_OTHER = 1024;

    /**
     * 刷新退款列表集合
     */
    private List<PayRefund> mRefundPayList = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so handleMessage may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_REFUND_BY_OTHER: {
                    // 结账失败时列表为空，交给 refundPayNotify 提示错误
                    if (msg.obj != null) {
                        mRefundPayList.addAll((List<PayRefund>) msg.obj);
                    }
                    refundPayNotify(mRefundPayList);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 退款结果通知
     *
     */
    private void refundPayNotify(List<PayRefund> refundList) {
        Log.i(OrderCenterDatailsActivity.class.getName(), "refundList = " + JSONObject.toJSONString(refundList));
        pDialogHid();
        // A null or empty list counts as a failed checkout and only shows a toast; the order state
        // is left untouched.
        if (refundList != null && refundList.size() > 0) {
        	boolean issucess = true;
        	St_Order stOrder = stOrderService.getStOrder();
        	// The order is marked CHECKOUT_COUNTER and saved before any refund outcome is checked,
        	// so the state is stored even when some refunds failed.
        	stOrder.setState(St_Order.State.CHECKOUT_COUNTER.state);
        	StOrderBus stOrderBus = new StOrderBus();
        	stOrderBus.saveOrUpdate(stOrder);
            TextView aliTxtView, aliqrTxtView, wxTxtView, wxqrTxtView ,vipTxtView , cashTxtView , aliTxt , aliqrTxt , wxTxt , wxqrTxt , vipTxt , cashTxt;
            final View resulttView = LayoutInflater.from(context).inflate(R.layout.refund_result_view, null);
            final Dialog invenDialog = new BaseDialog(context, R.style.dialog);
            invenDialog.setContentView(resulttView);
            // Sets the dialog to 300 by 400 dp, converted to pixels for this screen's density.
            invenDialog.getWindow().setLayout(Utils.dip2px(context, 300),Utils.dip2px(context, 400));
            // The dialog cannot be cancelled, so its confirm button is the only way out, and that
            // button also finishes the activity.
            invenDialog.setCancelable(false);
            invenDialog.show();
            aliTxtView = (TextView) resulttView.findViewById(R.id.aliTxtView);
            aliTxt = (TextView) resulttView.findViewById(R.id.aliTxt);
            aliqrTxtView = (TextView) resulttView.findViewById(R.id.aliqrTxtView);
            aliqrTxt = (TextView) resulttView.findViewById(R.id.aliqrTxt);
            wxTxtView = (TextView) resulttView.findViewById(R.id.wxTxtView);
            wxTxt = (TextView) resulttView.findViewById(R.id.wxTxt);
            wxqrTxtView = (TextView) resulttView.findViewById(R.id.wxqrTxtView);
            wxqrTxt = (TextView) resulttView.findViewById(R.id.wxqrTxt);
            vipTxtView = (TextView) resulttView.findViewById(R.id.vipTxtView);
            vipTxt = (TextView) resulttView.findViewById(R.id.vipTxt);
            cashTxtView = (TextView) resulttView.findViewById(R.id.cashTxtView);
            cashTxt = (TextView) resulttView.findViewById(R.id.cashTxt);
            // Each refund type shows its label and amount row, with the amount rounded to 2
            // decimals. For ALI, ALIQR, WX and WXQR, a non-SUCCESS rescode adds a failure suffix
            // in red and clears issucess.
            for (PayRefund refund : refundList) {
                if (refund.getType() == PayRefund.Type.ALI.type) {
                	aliTxtView.setVisibility(View.VISIBLE);
                	aliTxt.setVisibility(View.VISIBLE);
                	if(refund.getRescode() == PayRefund.Rescode.SUCCESS.rescode) {
                		aliTxt.setText(new StringBuilder().append(money).append(BigDecimalUtils.roundToString(refund.getAmount(),2)));
                	}else {
                		issucess = false;
                		aliTxt.setText(new StringBuilder().append(money).append(BigDecimalUtils.roundToString(refund.getAmount(),2)).append("--退款失败"));
                		aliTxt.setTextColor(getResources().getColor(R.color.myred));
                	}
                } else if (refund.getType() == PayRefund.Type.ALIQR.type) {
                	aliqrTxtView.setVisibility(View.VISIBLE);
                	aliqrTxt.setVisibility(View.VISIBLE);
                	if(refund.getRescode() == PayRefund.Rescode.SUCCESS.rescode) {
                		aliqrTxt.setText(new StringBuilder().append(money).append(BigDecimalUtils.roundToString(refund.getAmount(),2)));
                	}else {
                		issucess = false;
                		aliqrTxt.setText(new StringBuilder().append(money).append(BigDecimalUtils.roundToString(refund.getAmount(),2)).append("--退款失败"));
                		aliqrTxt.setTextColor(getResources().getColor(R.color.myred));
                	}
                } else if (refund.getType() == PayRefund.Type.WX.type) {
                	wxTxtView.setVisibility(View.VISIBLE);
                	wxTxt.setVisibility(View.VISIBLE);
                	if(refund.getRescode() == PayRefund.Rescode.SUCCESS.rescode) {
                		wxTxt.setText(new StringBuilder().append(money).append(BigDecimalUtils.roundToString(refund.getAmount(),2)));
                	}else {
                		issucess = false;
                		wxTxt.setText(new StringBuilder().append(money).append(BigDecimalUtils.roundToString(refund.getAmount(),2)).append("--退款失败"));
                		wxTxt.setTextColor(getResources().getColor(R.color.myred));
                	}
                } else if (refund.getType() == PayRefund.Type.WXQR.type) {
                	wxqrTxtView.setVisibility(View.VISIBLE);
                	wxqrTxt.setVisibility(View.VISIBLE);
                	if(refund.getRescode() == PayRefund.Rescode.SUCCESS.rescode) {
                		wxqrTxt.setText(new StringBuilder().append(money).append(BigDecimalUtils.roundToString(refund.getAmount(),2)));
                	}else {
                		issucess = false;
                		wxqrTxt.setText(new StringBuilder().append(money).append(BigDecimalUtils.roundToString(refund.getAmount(),2)).append("--退款失败"));
                		wxqrTxt.setTextColor(getResources().getColor(R.color.myred));
                	}
                } else if(refund.getType() == PayRefund.Type.VIP.type){
                	vipTxtView.setVisibility(View.VISIBLE);
                	vipTxt.setVisibility(View.VISIBLE);
                	vipTxt.setText(new StringBuilder().append(money).append(BigDecimalUtils.roundToString(refund.getAmount(),2)));
                }else if(refund.getType() == PayRefund.Type.CASH.type) {
                	// The CASH row only gets its text; its visibility is not changed here.
                	cashTxt.setText(new StringBuilder().append(money).append(BigDecimalUtils.roundToString(refund.getAmount(),2)));
                }
            }
            // Deletion and reprinting happen only when no ALI, ALIQR, WX or WXQR refund failed.
            if(issucess) {
    			udpUtils mUdpUtils = new udpUtils();
    			mUdpUtils.deleteData(stOrder);		        
    			KitPintService.getInstance().retPrint(stOrderService);//厨打总单接口
    			PrintService.getInstance().print_order_repair(stOrderService, Sys_Printer.Type.CHECKOUT_COUNTER.type);//客单打印接口
            }

            Button confirmBtn = (Button) resulttView.findViewById(R.id.confirmBtn);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog before finishing, then returns RESULT_OK to the caller.
                    if (invenDialog != null) invenDialog.dismiss();
                    resumeFishish();
                }
            });
        } else {
            showToast(context.getString(R.string.checkout_counter_error));
        }
    }
    
	/**
	 * 返回结果并关闭当前activity
	 */
    private void resumeFishish() {
    	// The caller receives RESULT_OK with the boolean extra resume set to true, under the
    	// request code 515 used by newInstance.
    	Intent intent = new Intent();
        intent.putExtra("resume",true);
        setResult(RESULT_OK, intent);
    	finish();
    }
}
