/*
 * Takes a member's wallet top-up amount, optional marketing offer and member record from the
 * launching intent, and lets the cashier settle it in cash or online through two swappable
 * fragments. A rounding popup can take cents, dimes or the units digit off the amount, and the
 * online fragment is then told the reduced amount. Online payments run as chained MyTask
 * instances: a barcode or QR payment sets the shared currOrderNo, and a follow-up query (and, for
 * WeChat, a reverse) reads it back. A confirmed payment ends in recharge(), which pushes the
 * top-up and adds it to the locally stored balance.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.event.MyEventUtils;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.dao.bs.BsStoreParaDb;
import com.selrenia.domain.dao.mb.Mb_MemberDao;
import com.selrenia.domain.entity.bs.Bs_Pay;
import com.selrenia.domain.entity.mb.Mb_Marketing;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.service.PayService;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.http.MemberHttp;
import com.selrenia.domain.service.synpush.SynService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.event.UnRechargeEvent;
import com.ralrevel.qposshangmi.fragment.MemberCheckoutCashFragment;
import com.ralrevel.qposshangmi.fragment.MemberCheckoutOlineFragment;
import com.ralrevel.qposshangmi.viewutil.MyPopupWindow;

import java.math.BigDecimal;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;

/**
 * Description:会员钱包充值
 */
public class MemberToRechargeActivity extends BaseActivity {
    @ViewInject(R.id.backImgBtn) ImageButton backImgBtn;
    @ViewInject(R.id.amounTxt) TextView amounTxt;
    @ViewInject(R.id.cashRdBtn) RadioButton cashRdBtn;
    @ViewInject(R.id.bankcardRdBtn) RadioButton bankcardRdBtn;
    @ViewInject(R.id.onlineRdBtn) RadioButton onlineRdBtn;
    @ViewInject(R.id.zeroAmounTxt) TextView zeroAmounTxt;
    @ViewInject(R.id.zeroBtn) Button zeroBtn;

    /**
     * Activity reference the listeners and MyTask use for strings, popups and the payment progress
     * dialog.
     */
    Context context;
    /**
     * Top-up amount as passed in the intent. The rounding handlers expect a two-decimal string
     * such as "12.34".
     */
    private String amount;
    private Mb_Marketing currMarketing;
    private Mb_Member mb_member;

    /**
     * Amount taken off by rounding. getUnAmount subtracts it, and it goes negative when rounding
     * moves the total up.
     */
    Double zeroAmount = 0.0;
    /**
     * Chosen in onCreate from the store's zero type: true rounds half-up to the chosen digit,
     * false simply drops the digits.
     */
    boolean zeroRounded = false;//抹零时是否四舍五入
    /**
     * When true, back() returns to HomeActivity instead of just finishing.
     */
    boolean checkRes = false;

    /**
     * Payment mode set through setPayStuata. onPostExecute only starts the WeChat query/reverse
     * chain when it is 2, and the Alipay password query when it is 1.
     */
    public int payFalg = 0;

    //碎片管理
    FragmentManager fragmentManager;
    //现金碎片
    MemberCheckoutCashFragment mMemberCheckoutCashFragment;
    //在线支付碎片
    MemberCheckoutOlineFragment mMemberCheckoutOlineFragment;

    /**
     * One spinner shared by all MyTask instances. A task chained from onPostExecute leaves it
     * showing until a later step cancels it.
     */
    private ProgressDialog m_pDialog = null;
    private MemberHttp memberHttp;
    /**
     * Latest Alipay query or QR task started by onPostExecute.
     */
    private MyTask myTask;

    @Override
    public int bringContentViewId() {
        return R.layout.activity_recharge_member;
    }

    /**
     * Expects intent extras "amount", "currMarketing" and "member". initData runs before any
     * fragment exists, so at that point it only fills the text views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        amount = this.getIntent().getExtras().getString("amount");
        currMarketing = (Mb_Marketing) this.getIntent().getExtras().getSerializable("currMarketing");
        mb_member = (Mb_Member) this.getIntent().getExtras().getSerializable("member");
        initData();
        backImgBtn.setOnClickListener(backOnClick);
        zeroBtn.setOnClickListener(zeroBtnOnClick);
        zeroBtn.setVisibility(View.GONE);
        // The fragment manager has to be set before defaultFragment, which looks up and adds
        // fragments through it.
        this.fragmentManager = this.getFragmentManager();
        defaultFragment();

        memberHttp = new MemberHttp();
        bankcardRdBtn.setVisibility(View.GONE);
        // A store zero type of 1 means round. If reading the store parameters throws, rounding is
        // also used.
        try {
            if (BsStoreParaDb.getInstance().getStorePara().getZerotype() == 1) {
                zeroRounded = true;
            } else {
                zeroRounded = false;
            }
        } catch (Exception e) {
            zeroRounded = true;
        }
    }

    /**
     * Used by both the back button and the hardware back key.
     */
    private void back() {
        if (checkRes) {
            goHome();
        } else {
            finish();
        }
    }

    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP removes activities stacked above an existing HomeActivity instead of opening a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        finish();
    }

    /**
     * Puts the amount and payment labels on screen and pushes the current amounts into whichever
     * fragments already exist.
     */
    private void initData() {
        amounTxt.setText(amount);
        cashRdBtn.setText(context.getString(R.string.cash));
        onlineRdBtn.setText(context.getString(R.string.olinepay));

        // The cash fragment always gets the full amount string. Only the online fragment gets the
        // rounded amount.
        if (mMemberCheckoutCashFragment != null) {
            mMemberCheckoutCashFragment.setData(amount, currMarketing, mb_member);
        }

        if (mMemberCheckoutOlineFragment != null) {
            mMemberCheckoutOlineFragment.setUnAmount(getUnAmount(), currMarketing);
        }
    }

    /**
     * Amount still due after rounding, e.g. "12.34" with zeroAmount 0.34 gives 12.0. The same
     * scale of 2 is used when the zero amount is displayed.
     */
    public Double getUnAmount() {
        return BigDecimalUtils.sub(Double.valueOf(amount), zeroAmount, 2);
    }

    /**
     * Called after every rounding change so the label and both fragments reflect the new
     * zeroAmount.
     */
    public void updateZeroAmountTxt() {
        zeroAmounTxt.setText(BigDecimalUtils.roundToString(this.zeroAmount, 2));

        if (mMemberCheckoutCashFragment != null) {
            mMemberCheckoutCashFragment.setData(amount, currMarketing, mb_member);
        }

        if (mMemberCheckoutOlineFragment != null) {
            mMemberCheckoutOlineFragment.setUnAmount(getUnAmount(), currMarketing);
        }
    }

    /**
     * Looks fragments up by tag first, so a recreated activity reuses the ones the manager
     * restored instead of adding duplicates. Then it shows the cash fragment as the default.
     */
    private void defaultFragment() {
        mMemberCheckoutCashFragment = (MemberCheckoutCashFragment) fragmentManager.findFragmentByTag("cash");
        mMemberCheckoutOlineFragment = (MemberCheckoutOlineFragment) fragmentManager.findFragmentByTag("oline");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hidtFragment(ft);
        if (mMemberCheckoutCashFragment == null) {
            mMemberCheckoutCashFragment = new MemberCheckoutCashFragment();
            mMemberCheckoutCashFragment.setData(amount, currMarketing, mb_member);
            ft.add(R.id.fragment, mMemberCheckoutCashFragment, "cash");
        } else {
            mMemberCheckoutCashFragment.setData(amount, currMarketing, mb_member);
            ft.show(mMemberCheckoutCashFragment);
        }
        ft.commit();
    }

    /**
     * Hides both fragments in the given transaction so the caller can show exactly one before
     * committing.
     */
    private void hidtFragment(FragmentTransaction fragmentTransaction) {
        if (mMemberCheckoutCashFragment != null) {
            fragmentTransaction.hide(mMemberCheckoutCashFragment);
        }

        if (mMemberCheckoutOlineFragment != null) {
            fragmentTransaction.hide(mMemberCheckoutOlineFragment);
        }
    }


    /**
     * Swaps the fragment for the checked payment button. Each fragment is created and tagged on
     * first use, and only refreshed and shown after that. Nothing is applied until the single
     * commit at the end.
     */
    public void radBtn(View v) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.cashRdBtn:
                hidtFragment(ft);
                if (mMemberCheckoutCashFragment == null) {
                    mMemberCheckoutCashFragment = new MemberCheckoutCashFragment();
                    mMemberCheckoutCashFragment.setData(amount, currMarketing, mb_member);
                    ft.add(R.id.fragment, mMemberCheckoutCashFragment, "cash");
                } else {
                    mMemberCheckoutCashFragment.setData(amount, currMarketing, mb_member);
                    ft.show(mMemberCheckoutCashFragment);
                }
                break;
            case R.id.onlineRdBtn://在线支付
                hidtFragment(ft);
                if (mMemberCheckoutOlineFragment == null) {
                    mMemberCheckoutOlineFragment = new MemberCheckoutOlineFragment();
                    mMemberCheckoutOlineFragment.setUnAmount(getUnAmount(), currMarketing);
                    ft.add(R.id.fragment, mMemberCheckoutOlineFragment, "oline");
                } else {
                    mMemberCheckoutOlineFragment.setUnAmount(getUnAmount(), currMarketing);
                    ft.show(mMemberCheckoutOlineFragment);
                }
                break;
            // The bank card option, hidden in onCreate, shares the online fragment and its "oline"
            // tag.
            case R.id.bankcardRdBtn:
                hidtFragment(ft);
                if (mMemberCheckoutOlineFragment == null) {
                    mMemberCheckoutOlineFragment = new MemberCheckoutOlineFragment();
                    mMemberCheckoutOlineFragment.setUnAmount(getUnAmount(), currMarketing);
                    ft.add(R.id.fragment, mMemberCheckoutOlineFragment, "oline");
                } else {
                    mMemberCheckoutOlineFragment.setUnAmount(getUnAmount(), currMarketing);
                    ft.show(mMemberCheckoutOlineFragment);
                }
                break;
            default:
                break;
        }
        ft.commit();
    }


    /**
     * Opens the rounding popup under zeroBtn. Each option button carries the popup as its tag so
     * its handler can dismiss it.
     */
    private View.OnClickListener zeroBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyPopupWindow myPopupWindow = new MyPopupWindow(context, Utils.dip2px(context, 20), Utils.dip2px(context, -10));
            myPopupWindow.setOrientation(MyPopupWindow.Orientation.BOTTOM.getOrientation());
            myPopupWindow.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            PopupWindow popupWindow = myPopupWindow.showPopup(zeroBtn, R.layout.checkout_zero_view);
            View rootView = myPopupWindow.rootView;

            Button notBtn = (Button) rootView.findViewById(R.id.notBtn);
            notBtn.setTag(popupWindow);
            notBtn.setOnClickListener(zeroNotOnClick);
            Button sentBtn = (Button) rootView.findViewById(R.id.sentBtn);
            sentBtn.setTag(popupWindow);
            sentBtn.setOnClickListener(zeroSentBtnOnClick);
            Button dimeBtn = (Button) rootView.findViewById(R.id.dimeBtn);
            dimeBtn.setTag(popupWindow);
            dimeBtn.setOnClickListener(zeroDimeBtnOnClick);
            Button dollarBtn = (Button) rootView.findViewById(R.id.dollarBtn);
            dollarBtn.setTag(popupWindow);
            dollarBtn.setOnClickListener(zeroDollarBtnOnClick);
        }
    };

    /**
     * Cancels rounding: resets zeroAmount to zero and the button label to the plain rounding text.
     */
    View.OnClickListener zeroNotOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            zeroAmount = 0.0;
            PopupWindow popupWindow = (PopupWindow) v.getTag();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            updateZeroAmountTxt();
            zeroBtn.setText(context.getString(R.string.zero));
        }
    };

    /**
     * Removes cents. Without rounding, "12.34" loses its last character to give 12.3, so
     * zeroAmount is 0.04. With rounding, 12.36 rounds to 12.4 and zeroAmount is -0.04.
     */
    View.OnClickListener zeroSentBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String amountStr = amount;
                // Parsing throws NumberFormatException for a non-numeric amount, and that is
                // reported with the amount-error toast. Any other failure gets the generic
                // data-error toast. The popup is dismissed in every case.
                BigDecimal amout = new BigDecimal(amountStr).setScale(2, BigDecimal.ROUND_HALF_UP);
                if (zeroRounded == false) {
                    BigDecimal amout1 = new BigDecimal(amountStr.substring(0, amountStr.length() - 1));
                    Double sentAmout = amout.subtract(amout1).doubleValue();
                    zeroAmount = sentAmout;
                } else {
                    Double sentAmout = (new BigDecimal(String.valueOf(amout))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    zeroAmount = amout.subtract(new BigDecimal(sentAmout)).doubleValue();
                }
                updateZeroAmountTxt();
                zeroBtn.setText(context.getString(R.string.zero_sent));

            } catch (NumberFormatException e) {
                showToast(context.getString(R.string.zero_amount_error));
            } catch (Exception e) {
                e.printStackTrace();
                showToast(context.getString(R.string.data_error));
            }
            PopupWindow popupWindow = (PopupWindow) v.getTag();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    /**
     * Removes dimes and cents. Without rounding, "12.34" minus its last two characters is "12.",
     * which parses as 12, so zeroAmount is 0.34. With rounding, 12.56 rounds to 13 and zeroAmount
     * is -0.44.
     */
    View.OnClickListener zeroDimeBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String amountStr = amount;
                BigDecimal amout = new BigDecimal(amountStr).setScale(2, BigDecimal.ROUND_HALF_UP);
                if (zeroRounded == false) {
                    BigDecimal amout1 = new BigDecimal(amountStr.substring(0, amountStr.length() - 2));
                    Double sentAmout = amout.subtract(amout1).doubleValue();
                    zeroAmount = sentAmout;
                } else {
                    Double sentAmout = (new BigDecimal(String.valueOf(amout))).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                    zeroAmount = amout.subtract(new BigDecimal(sentAmout)).doubleValue();
                }
                updateZeroAmountTxt();
                zeroBtn.setText(context.getString(R.string.zero_dime));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showToast(context.getString(R.string.zero_amount_error));
            } catch (Exception e) {
                e.printStackTrace();
                showToast(context.getString(R.string.data_error));
            }
            PopupWindow popupWindow = (PopupWindow) v.getTag();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    /**
     * Removes the units digit as well. Without rounding, "12.34" minus its last four characters is
     * "1", times 10 gives 10, so zeroAmount is 2.34. An amount below 10, e.g. "5.34", leaves an
     * empty string, which BigDecimal rejects with NumberFormatException.
     */
    View.OnClickListener zeroDollarBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String amountStr = amount;
                BigDecimal amout = new BigDecimal(amountStr).setScale(2, BigDecimal.ROUND_HALF_UP);
                if (zeroRounded == false) {
                    BigDecimal amout1 = new BigDecimal(amountStr.substring(0, amountStr.length() - 4));
                    amout1 = amout1.multiply(new BigDecimal(10));
                    Double sentAmout = amout.subtract(amout1).doubleValue();
                    zeroAmount = sentAmout;
                } else {
                    // setScale(-1) rounds to tens: 12.34 becomes 10 (zeroAmount 2.34) and 15.00
                    // becomes 20 (zeroAmount -5).
                    Double sentAmout = (new BigDecimal(String.valueOf(amout))).setScale(-1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    zeroAmount = amout.subtract(new BigDecimal(sentAmout)).doubleValue();
                }
                updateZeroAmountTxt();
                zeroBtn.setText(context.getString(R.string.zero_dollar));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showToast(context.getString(R.string.zero_amount_error));
            } catch (Exception e) {
                e.printStackTrace();
                showToast(context.getString(R.string.data_error));
            }
            PopupWindow popupWindow = (PopupWindow) v.getTag();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };


    /**
     * Result names whose string value equals the constant's name, read through getResponse.
     */
    public enum Response {
        SUCCESS("SUCCESS"),
        ERROR_GOQUERY("ERROR_GOQUERY"),//未知错误，去查询
        USERPAYING("USERPAYING"),//等待用户扫码
        NULL("NULL"),
        QUERY_SUCCESS("QUERY_SUCCESS"),//查询成功
        QUERY_ERROR("QUERY_ERROR"),//查询失败
        QUERY_PAYERROR("QUERY_PAYERROR"),//查询失败
        QUERY_REVERSE("QUERY_REVERSE"),//查询关闭
        RES_ERROR("RES_ERROR"),
        ERROR_CODE("ERROR_CODE"),
        REFUND_SUCCESS("REFUND_SUCCESS");

        String response = "";

        Response(String response) {
            this.response = response;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * QR images from the last successful QR request, exposed through the getters below.
     */
    Bitmap wechatQrCodeBitmap = null;
    Bitmap alipayQrCodeBitmap = null;
    /**
     * True while no QR query is pending. It is set false when a QR is shown and its query starts,
     * and true again when that query returns or recharge runs.
     */
    boolean wechatCodeEnd = true;
    boolean alipayCodeEnd = true;

    public void setPayStuata(int stuata) {
        payFalg = stuata;
    }

    /**
     * @param rechargeType 2微信 3支付宝
     * @param amount       充值金额
     */
    public void recharge(String rechargeType, final String orderNo, final String amount) {
        // Both QR flags are reset first, so any pending QR is treated as finished once a top-up is
        // booked.
        alipayCodeEnd = true;
        wechatCodeEnd = true;
        pDialogShow(context.getString(R.string.rechargeing));

        // Sends the top-up with the marketing id, or an empty string when no offer is selected.
        // The rechargeType passed by MyTask is "2" for WeChat and "3" for Alipay.
        SynService.getInstance().rechargeMember(
                mb_member, amount, (currMarketing == null ? "" : String.valueOf(currMarketing.getId())), rechargeType, orderNo, "");

        // Adds the amount to the cached balance and saves it, so the local member record reflects
        // the top-up without waiting for a sync.
        mb_member.setBalance(BigDecimalUtils.add(mb_member.getBalance(), amount).toString());
        Mb_MemberDao.getInstance().save(mb_member);

        pDialogHid();

        showPrompt(context.getString(R.string.recharge_success));
    }

    public void setWechatCodeEnd(boolean wechatCodeEnd) {
        this.wechatCodeEnd = wechatCodeEnd;
    }

    public boolean getWechatCodeEnd() {
        return wechatCodeEnd;
    }

    public void setAlipayCodeEnd(boolean alipayCodeEnd) {
        this.alipayCodeEnd = alipayCodeEnd;
    }

    public boolean getAlipayCodeEnd() {
        return alipayCodeEnd;
    }

    public Bitmap getWechatQrCodeBitmap() {
        return wechatQrCodeBitmap;
    }

    public Bitmap getAlipayQrCodeBitmap() {
        return alipayQrCodeBitmap;
    }

    /**
     * Order number of the payment in progress. Pay and QR tasks write it in doInBackground, and
     * query and reverse tasks read it, so a query only makes sense after a payment from this
     * activity.
     */
    private String currOrderNo;

    /**
     * Barcode payment task for the activity's full amount.
     */
    public MyTask getMyTask(Context context, int type, String barcode, Bs_Pay bsPay) {
        return new MyTask(context, type, barcode, bsPay, amount);
    }


    /**
     * QR payment task for the activity's full amount, with no barcode.
     */
    public MyTask getMyTask(Context context, int type, Bs_Pay bsPay) {
        return new MyTask(context, type, bsPay, amount);
    }

    /**
     * Refund task. It carries its own order number and amount instead of currOrderNo.
     */
    public MyTask getMyTask(Context context, int type, Double refundValues, String refundOrderNo) {
        return new MyTask(context, type, refundValues, refundOrderNo);
    }

    /**
     * 支付MyTask
     * 支付类型：微信刷卡、支付宝刷卡、微信扫码、支付宝扫码、微信撤销、退款，微信刷卡查询、微信扫码查询、支付宝刷卡查询、支付宝扫码查询
     * 刷卡支付：barcode=code_no,bsPay=bsPay,payValues=money
     * 扫码支付：bsPay=bsPay,payValues=money
     * 查询与撤销：bsPay=bsPay
     * 退款：refundValues=refundValues,refundOrderNo=refundOrderNo
     */
    public class MyTask extends AsyncTask<String, Integer, Integer> {
        Context taskContext;
        //支付返回码
        Integer result_code;
        //查询返回码
        Integer queryCode;
        String barcode;
        Double refundValues;
        String refundOrderNo;
        //支付类型：微信刷卡、支付宝刷卡、扫码、撤销
        int type;
        Bs_Pay bsPay;
        /**
         * Parsed as a double only by the payment types. Query and reverse tasks leave it at "".
         */
        String payValues = "";

        public MyTask(Context ct, int type, String barcode, Bs_Pay bsPay, String payValues) {
            this.taskContext = (ct == null ? context : taskContext);
            this.type = type;
            this.barcode = barcode;
            this.bsPay = bsPay;
            this.payValues = payValues;
        }

        //扫码付系列
        public MyTask(Context ct, int type, Bs_Pay bsPay, String payValues) {
            this.taskContext = (ct == null ? context : taskContext);
            this.type = type;
            this.barcode = null;
            this.bsPay = bsPay;
            this.payValues = payValues;
        }

        //查询与撤销
        public MyTask(Context ct, int type, Bs_Pay bsPay) {
            this.taskContext = (ct == null ? context : taskContext);
            this.type = type;
            this.barcode = null;
            this.bsPay = bsPay;
        }

        //退款
        public MyTask(Context ct, int type, Double refundValues, String refundOrderNo) {
            this.taskContext = ct;
            this.type = type;
            this.refundValues = refundValues;
            this.refundOrderNo = refundOrderNo;
        }

        /**
         * Payment types always get a new spinner on the activity, with a QR-specific message for
         * the QR types. Refund types reuse an existing spinner if there is one. Queries and
         * reverses show none, since they inherit the spinner of the payment that chained them.
         */
        @Override
        protected void onPreExecute() {
            if (type == CheckoutActivity.Type.ALIPAY.getType() || type == CheckoutActivity.Type.WECHAT_PAY.getType() || type == CheckoutActivity.Type.ALIPAY_CODE.getType() || type == CheckoutActivity.Type.WECHAT_CODE.getType()) {
                m_pDialog = new ProgressDialog(context);
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                if (type == CheckoutActivity.Type.ALIPAY_CODE.type || type == CheckoutActivity.Type.WECHAT_CODE.type) {
                    m_pDialog.setMessage(context.getString(R.string.pay_wait_qrcode));
                } else {
                    m_pDialog.setMessage(context.getString(R.string.pay_wait));
                }
                m_pDialog.setIndeterminate(false);
                m_pDialog.setCancelable(false);
                m_pDialog.show();
                //退款操作
            } else if (type == CheckoutActivity.Type.ALIPAY_REFUND.getType() || type == CheckoutActivity.Type.WECHAT_REFUND.getType() || type == CheckoutActivity.Type.ALIPAY_REFUND_RECHARGE.getType() || type == CheckoutActivity.Type.WECHAT_REFUND_RECHARGE.getType()) {
                if (m_pDialog == null) {
                    m_pDialog = new ProgressDialog(taskContext);
                }
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                m_pDialog.setMessage("退款中");
                m_pDialog.setIndeterminate(false);
                m_pDialog.setCancelable(false);
                m_pDialog.setCanceledOnTouchOutside(true);
                m_pDialog.show();
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Payment branches build a new order number from the POS id, "0" and the current time
            // in milliseconds, then call the provider.
            if (type == CheckoutActivity.Type.WECHAT_PAY.getType()) {
                currOrderNo = PmtService.getInstance().getPOSID() + "0" + new Date().getTime();
                result_code = PayService.getInstance().wxpay(barcode, currOrderNo, Double.parseDouble(this.payValues));
            } else if (type == CheckoutActivity.Type.ALIPAY.getType()) {
                currOrderNo = PmtService.getInstance().getPOSID() + "0" + new Date().getTime();
                result_code = PayService.getInstance().alipay(barcode, currOrderNo, Double.parseDouble(this.payValues));
            } else if (type == CheckoutActivity.Type.ALIPAY_CODE.getType()) {//支付宝扫码付
                currOrderNo = PmtService.getInstance().getPOSID() + "0" + new Date().getTime();
                // QR types return the provider code directly. A success here only means the code
                // image was generated, not that the customer has paid.
                return PayService.getInstance().alipay_qrcode(currOrderNo, Double.parseDouble(this.payValues));
            } else if (type == CheckoutActivity.Type.WECHAT_CODE.getType()) {//微信扫码付
                currOrderNo = PmtService.getInstance().getPOSID() + "0" + new Date().getTime();
                return PayService.getInstance().wxpay_qrcode(currOrderNo, Double.parseDouble(this.payValues));
            } else if (type == CheckoutActivity.Type.WECHAT_QUERY.getType() || type == CheckoutActivity.Type.WECHAT_QUERY_CODE.getType()) {//微信刷卡或扫码查询
                // Passes 6 to wxquery for a barcode payment and 60 for a QR payment.
                int fornum = 6;
                if (type == CheckoutActivity.Type.WECHAT_QUERY_CODE.getType()) {
                    fornum = 60;
                }
                // Any WeChat query result other than SUCCESS is reported as ERROR, so
                // onPostExecute sees only the two outcomes.
                queryCode = PayService.getInstance().wxquery(currOrderNo, fornum);
                return (queryCode.intValue() == PayService.RsCode.SUCCESS.rsCode ? queryCode : PayService.RsCode.ERROR.rsCode);
            } else if (type == CheckoutActivity.Type.ALIPAY_QUERY.getType() || type == CheckoutActivity.Type.ALIPAY_QUERY_CODE.getType()) {//支付宝查询刷卡或者扫码支付
                // Passes 20 to aliquery for a QR payment and 10 for a barcode payment. The code is
                // returned unchanged either way.
                if (type == CheckoutActivity.Type.ALIPAY_QUERY_CODE.getType()) {
                    queryCode = PayService.getInstance().aliquery(currOrderNo, 20);
                } else {
                    queryCode = PayService.getInstance().aliquery(currOrderNo, 10);
                }
                return (queryCode.equals("" + PayService.RsCode.SUCCESS.rsCode) ? queryCode : queryCode);
            } else if (type == CheckoutActivity.Type.WECHAT_REVERSE.getType()) {//微信撤销
                result_code = PayService.getInstance().wxreverse(currOrderNo);
            } else if (type == CheckoutActivity.Type.ALIPAY_REFUND.getType() || type == CheckoutActivity.Type.ALIPAY_REFUND_RECHARGE.getType()) {//支付宝退款
                // Refunds take the Alipay or WeChat type from the store parameters for each call.
                result_code = PayService.getInstance().alirefund(refundOrderNo, refundValues, BsStoreParaDb.getInstance().getStorePara().getAlitype());
            } else if (type == CheckoutActivity.Type.WECHAT_REFUND.getType() || type == CheckoutActivity.Type.WECHAT_REFUND_RECHARGE.getType()) {//微信退款
                result_code = PayService.getInstance().wxrefund(refundOrderNo, refundValues, BsStoreParaDb.getInstance().getStorePara().getWxtype());
            }
            // Carries the code set by a pay, reverse or refund branch. For any other type it stays
            // at its initial value.
            return result_code;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        /**
         * Routes each result: a successful payment books the top-up, and an unfinished one starts
         * the next task in the chain.
         */
        @Override
        protected void onPostExecute(Integer result) {
            if (type == CheckoutActivity.Type.WECHAT_PAY.getType()) {//微信刷卡支付
                if (result.intValue() == PayService.RsCode.SUCCESS.rsCode) {//微信刷卡支付成功
                    if ((m_pDialog != null) && m_pDialog.isShowing()) {
                        m_pDialog.cancel();
                    }
                    recharge("2", currOrderNo, amount);
                    MyApp.showToast(MyApp.context.getString(R.string.wxpay_success));
                } else if (payFalg == 2) {//微信刷卡支付失败
                    // An ERROR from a WeChat barcode payment leaves the outcome unknown, so a
                    // query runs with the spinner still up. Other failure codes are final.
                    if (result.intValue() == PayService.RsCode.ERROR.rsCode) {//微信需先执行查询操作
                        MyTask myTask = new MyTask(taskContext, CheckoutActivity.Type.WECHAT_QUERY.getType(), bsPay);
                        myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {//直接提示支付失败，不需查询
                        if ((m_pDialog != null) && m_pDialog.isShowing()) {
                            m_pDialog.cancel();
                        }
                        MyApp.showToast(MyApp.context.getString(R.string.pay_error_qrcode));
                    }
                } else if ((m_pDialog != null) && m_pDialog.isShowing()) {
                    m_pDialog.cancel();
                }
            } else if (type == CheckoutActivity.Type.ALIPAY.getType()) {
                if (result.intValue() == PayService.RsCode.SUCCESS.rsCode) {
                    if ((m_pDialog != null) && m_pDialog.isShowing()) {
                        m_pDialog.cancel();
                    }
                    recharge("3", currOrderNo, amount);
                    MyApp.showToast(MyApp.context.getString(R.string.alipay_success));
                } else if (result.intValue() == PayService.RsCode.PASSWORD.rsCode) {//等待用户输入密码，执行查询操作
                    if (payFalg == 1) {//支付宝刷卡
                        myTask = new MyTask(taskContext, CheckoutActivity.Type.ALIPAY_QUERY.getType(), bsPay);
                        myTask.bsPay = bsPay;
                        myTask.execute();
                    }
                } else if ((m_pDialog != null) && m_pDialog.isShowing()) {
                    m_pDialog.cancel();
                }
            } else if (type == CheckoutActivity.Type.WECHAT_QUERY.getType() || type == CheckoutActivity.Type.WECHAT_QUERY_CODE.getType()) {//微信刷卡或扫码查询
                // A QR query has finished whatever its result, so the flag is cleared before the
                // result is checked.
                if (type == CheckoutActivity.Type.WECHAT_QUERY_CODE.getType()) {//微信扫码查询结束
                    wechatCodeEnd = true;
                }
                if (result.intValue() == PayService.RsCode.SUCCESS.rsCode) {//查询支付成功
                    if ((m_pDialog != null) && m_pDialog.isShowing()) {
                        m_pDialog.cancel();
                    }
                    recharge("2", currOrderNo, amount);
                    MyApp.showToast(MyApp.context.getString(R.string.wxpay_success));
                } else if (type == CheckoutActivity.Type.WECHAT_QUERY.getType() && payFalg == 2) {//查询失败需先执行撤销操作
                    MyTask myTask = new MyTask(taskContext, CheckoutActivity.Type.WECHAT_REVERSE.getType(), bsPay);
                    myTask.execute();
                }
            } else if (type == CheckoutActivity.Type.WECHAT_REVERSE.getType()) {//微信撤销
                if ((m_pDialog != null) && m_pDialog.isShowing()) {
                    m_pDialog.cancel();
                }
                if (result.intValue() == PayService.RsCode.SUCCESS.rsCode) {//冲正撤销成功
                    MyApp.showToast(MyApp.context.getString(R.string.pay_error));
                }
            } else if (type == CheckoutActivity.Type.ALIPAY_QUERY.getType() || type == CheckoutActivity.Type.ALIPAY_QUERY_CODE.getType()) {//支付宝刷卡或扫码查询
                if (type == CheckoutActivity.Type.ALIPAY_QUERY_CODE.getType()) {//支付宝扫码查询结束
                    alipayCodeEnd = true;
                }
                if (result.intValue() == PayService.RsCode.SUCCESS.rsCode) {//查询成功
                    if ((m_pDialog != null) && m_pDialog.isShowing()) {
                        m_pDialog.cancel();
                    }
                    recharge("3", currOrderNo, amount);
                    MyApp.showToast(MyApp.context.getString(R.string.alipay_success));
                } else {
                    alipayCodeEnd = true;
                    if ((m_pDialog != null) && m_pDialog.isShowing()) {
                        m_pDialog.cancel();
                    }
                    MyApp.showToast(MyApp.context.getString(R.string.pay_error_qrcode));
                }
            } else if (type == CheckoutActivity.Type.WECHAT_CODE.getType()) {//微信扫码付
                if ((m_pDialog != null) && m_pDialog.isShowing()) {
                    m_pDialog.cancel();
                }
                // On success the QR is shown in qrcodeImg and polling starts right away.
                // THREAD_POOL_EXECUTOR lets the query run beside other AsyncTasks instead of
                // waiting behind them on the default serial executor.
                if (result.intValue() == PayService.RsCode.SUCCESS.rsCode) {//微信扫码付成功后显示二维码
                    wechatQrCodeBitmap = PayService.getInstance().getWxQrCodeBmp();
                    ImageView codeImage = ((ImageView) findViewById(R.id.qrcodeImg));
                    codeImage.setImageBitmap(wechatQrCodeBitmap);
                    wechatCodeEnd = false;

                    //开始查询
                    myTask = new MyTask(taskContext, CheckoutActivity.Type.WECHAT_QUERY_CODE.getType(), bsPay);
                    myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {//微信扫码失败
                    MyApp.showToast(MyApp.context.getString(R.string.wxpay_error_qrcode));
                }

            } else if (type == CheckoutActivity.Type.ALIPAY_CODE.getType()) {//支付宝扫码
                if ((m_pDialog != null) && m_pDialog.isShowing()) {
                    m_pDialog.cancel();
                }
                if (result.intValue() == PayService.RsCode.SUCCESS.rsCode) {
                    alipayQrCodeBitmap = PayService.getInstance().getAliQrCodeBmp();
                    ImageView codeImage = ((ImageView) findViewById(R.id.qrcodeImg));
                    codeImage.setImageBitmap(alipayQrCodeBitmap);
                    alipayCodeEnd = false;

                    //开始查询
                    myTask = new MyTask(taskContext, CheckoutActivity.Type.ALIPAY_QUERY_CODE.getType(), bsPay);
                    myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {//支付宝扫码失败
                    MyApp.showToast(MyApp.context.getString(R.string.alipay_error_qrcode));
                }
            } else if (type == CheckoutActivity.Type.ALIPAY_REFUND.getType() || type == CheckoutActivity.Type.ALIPAY_REFUND_RECHARGE.getType()) {
                // A successful refund posts UnRechargeEvent so subscribers can roll back the
                // top-up.
                if (result.intValue() == PayService.RsCode.SUCCESS.rsCode) {
                    MyApp.showToast(MyApp.context.getString(R.string.refund_success));
                    MyEventUtils.getDefault().post(new UnRechargeEvent());
                    m_pDialog.cancel();
                } else {
                    //退款失败
                    if ((m_pDialog != null) && m_pDialog.isShowing()) {
                        m_pDialog.cancel();
                    }
                    MyApp.showToast(MyApp.context.getString(R.string.refund_error));
                }
            } else if (type == CheckoutActivity.Type.WECHAT_REFUND.getType() || type == CheckoutActivity.Type.WECHAT_REFUND_RECHARGE.getType()) {
                if (result.intValue() == PayService.RsCode.SUCCESS.rsCode) {
                    MyApp.showToast(MyApp.context.getString(R.string.refund_success));
                    MyEventUtils.getDefault().post(new UnRechargeEvent());
                    m_pDialog.cancel();
                } else {
                    if ((m_pDialog != null) && m_pDialog.isShowing()) {
                        m_pDialog.cancel();
                    }
                    MyApp.showToast(MyApp.context.getString(R.string.refund_error));
                }
            } else {//操作失败
                if ((m_pDialog != null) && m_pDialog.isShowing()) {
                    m_pDialog.cancel();
                }
                MyApp.showToast(MyApp.context.getString(R.string.operation_failed));
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    private View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * The back key goes through back() like the on-screen button. The superclass is not called for
     * it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回
            back();
            res = false;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }
}
