/*
 * Runs the online-payment tab of the checkout screen. It shows the outstanding amount, lets the
 * cashier type the amount to collect, and then takes one of two paths. It can launch an external
 * scanner activity to read the customer's payment code, or it can ask the host CheckoutActivity
 * for a dynamic WeChat or Alipay QR code through scanCheckout. The host activity also supplies the
 * outstanding amount and the invoice and retain flags that the checkboxes mirror. Generated
 * bitmaps are cached per channel together with the amount text they were made for. setUnAmount may
 * arrive before or after the views exist, and either way the display is refreshed through
 * updateData.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.dao.bs.BsStoreParaDb;
import com.selrenia.domain.entity.MethodImp;
import com.selrenia.domain.entity.bs.Bs_StorePara;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.CheckoutActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity_PayRegistered;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps view references, the outstanding amount and the per-channel QR cache as fields, so each
 * listener created at construction reads whatever state is current when it fires.
 */
public class CheckoutOlineFragment extends Fragment {

    private final static String TAG = CheckoutOlineFragment.class.getName();

    /**
     * Root of the inflated layout, set in onCreateView; every findViewById in init and
     * initQuickBtn goes through it, so those methods must not run before inflation.
     */
    View view;
    /**
     * Obtained by casting the inflated view's context, so that context must be a CheckoutActivity
     * or the cast throws ClassCastException.
     */
    CheckoutActivity checkoutActivity;

    TextView unpriceTxt;// 未收金额
    EditText cashEdt;
    TextView scanTxt1, scanTxt2;
    ImageView scanImg;// 扫描二维码
    ImageView qrcodeImg;// 二维码图片
    TextView wechatOrAlipayTxt;// 显示微信或者支付宝文本
    RadioButton scanRdBtn, qrcodeRdBtn;// 扫码
    CheckBox invoiceRdBtn, retainRdBtn;// 打印小票和保留结算单
    RadioButton wechatRdBtn, alipayRdBtn;// 微信和支付宝单选框
    RadioGroup qrcodeBgRgroup;
    ImageView qrcodeBgImg;

    Bitmap qrCodeBmap;
    /**
     * Stays null until setUnAmount runs; init only calls updateData when it is non-null, because
     * updateQuickBtn dereferences it.
     */
    BigDecimal unAmount = null;
    int type = 0;

    /**
     * Read by createQrCode and qrcodeImgOnClick and written only by wechatOrAlipayOnClick;
     * qrcodeImgOnClick treats any value other than 0 as Alipay.
     */
    int rdBtnType = 0;// 默认是微信扫描动态二维码    0:微信动态二维码;1:支付宝动态二维码
    /**
     * A cached bitmap is reused only while the edit text equals its amount string exactly, so "10"
     * and "10.00" count as different amounts and trigger a new request.
     */
    Bitmap wechatQrCodeBitmap = null;// 微信二维码
    Bitmap alipayQrCodeBitmap = null;// 支付宝二维码
    String wechatQrCodeAmount = null;// 微信二维码对应金额
    String alipayQrCodeAmount = null;// 支付宝二维码对应金额

    Button quickBtn1, quickBtn2, quickBtn3, quickBtn4, quickBtn5;// 快速收款按钮

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.checkout_oline_fragment, container,
                false);
        checkoutActivity = (CheckoutActivity) view.getContext();
        // init needs both view and checkoutActivity assigned first, since it looks up widgets and
        // may read the activity's flags.
        init();
        return view;
    }

    /**
     * 设置未收金额
     *
     * @param unAmount
     */
    public void setUnAmount(BigDecimal unAmount) {
        // The value is stored even if the views are not built yet, and init shows it later; once
        // unpriceTxt exists, the change is displayed immediately.
        this.unAmount = unAmount;
        if (unpriceTxt != null) {
            updateData();
        }
    }

    /**
     * 刷新数据
     */
    public void updateData() {
        // Shows the amount rounded to two decimals; updateQuickBtn then reads the same field, so a
        // null amount here would fail there.
        unpriceTxt.setText(BigDecimalUtils.roundToString(unAmount, 2));
        updateQuickBtn();
        // Moves the cursor to the end so that typing appends to the existing amount.
        cashEdt.setSelection(cashEdt.getText().length());
        // setChecked fires boxChangge whenever a box's state changes, which writes the same value
        // back to the activity.
        updateCheckBox();

    }

    /**
     * 初始化
     */
    public void init() {

        unpriceTxt = (TextView) view.findViewById(R.id.unpriceTxt);
        cashEdt = (EditText) view.findViewById(R.id.cashEdt);
        cashEdt.setSelection(cashEdt.getText().length());
        scanTxt1 = (TextView) view.findViewById(R.id.scanTxt1);
        scanTxt2 = (TextView) view.findViewById(R.id.scanTxt2);
        scanImg = (ImageView) view.findViewById(R.id.scanImg);
        scanImg.setOnClickListener(scanImgOnClick);
        qrcodeImg = (ImageView) view.findViewById(R.id.qrcodeImg);

        wechatOrAlipayTxt = (TextView) view
                .findViewById(R.id.wechatOrAlipayTxt);
        scanRdBtn = (RadioButton) view.findViewById(R.id.scanRdBtn);
        qrcodeRdBtn = (RadioButton) view.findViewById(R.id.qrcodeRdBtn);
        invoiceRdBtn = (CheckBox) view.findViewById(R.id.invoiceRdBtn);
        retainRdBtn = (CheckBox) view.findViewById(R.id.retainRdBtn);

        wechatRdBtn = (RadioButton) view.findViewById(R.id.wechatRdBtn);
        alipayRdBtn = (RadioButton) view.findViewById(R.id.alipayRdBtn);

        qrcodeBgRgroup = (RadioGroup) view.findViewById(R.id.qrcodeBgRgroup);

        qrcodeBgImg = (ImageView) view.findViewById(R.id.qrcodeBgImg);

        scanRdBtn.setOnClickListener(rdBtnOnClick);
        qrcodeRdBtn.setOnClickListener(rdBtnOnClick);
        // The quick buttons must exist before updateData at the end of init, because
        // updateQuickBtn sets their text and visibility.
        initQuickBtn();
        invoiceRdBtn.setOnCheckedChangeListener(boxChangge);
        retainRdBtn.setOnCheckedChangeListener(boxChangge);

        wechatRdBtn.setOnClickListener(wechatOrAlipayOnClick);
        alipayRdBtn.setOnClickListener(wechatOrAlipayOnClick);

        qrcodeImg.setOnClickListener(qrcodeImgOnClick);

        if (unAmount != null) {
            updateData();
        }

        // The dialog appears only when all six payment keys are null; a key holding any non-null
        // value, including an empty string, suppresses it.
        Bs_StorePara bsStorePara = BsStoreParaDb.getInstance().getStorePara();

        if (bsStorePara.getWxkey() == null
                && bsStorePara.getAlipublickey() == null
                && bsStorePara.getWxkeyz() == null
                && bsStorePara.getAlikeyz() == null
                && bsStorePara.getWxkeyn() == null
                && bsStorePara.getAlikeyn() == null) {
            ((BaseActivity) view.getContext()).showExitDialog(view.getContext().getString(R.string.paypmt_null_to_application), new MethodImp() {
                @Override
                public void method1() {
                    // The dialog's confirm action opens the payment registration screen from this
                    // fragment.
                    Intent intent = new Intent(view.getContext(), StoreManageActivity_PayRegistered.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 刷新复选框
     */
    private void updateCheckBox() {
        // Skips the refresh when no host activity was captured, leaving the boxes in their layout
        // state.
        if (checkoutActivity != null) {
            invoiceRdBtn.setChecked(checkoutActivity.getInvoice());
            retainRdBtn.setChecked(checkoutActivity.getRetain());
        }
    }

    /**
     * 产生动态二维码
     */
    private void createQrCode() {
        // Both parses must succeed. For example, "12.5f" passes Double.parseDouble but fails new
        // BigDecimal, so it is rejected here with the amount_error toast.
        try {
            Double.parseDouble(cashEdt.getText().toString());
            new BigDecimal(cashEdt.getText().toString());
        } catch (Exception e) {
            checkoutActivity.showToast(MyApp.context.getString(R.string.amount_error));
            MyLogger.error(true, TAG, "金额错误");
            return;
        }
        // 输入的金额要大于0
        if (Double.parseDouble(cashEdt.getText().toString()) <= 0) {
            checkoutActivity.showToast(MyApp.context.getString(R.string.oline_amount_than0));
        } else if (Double.parseDouble(cashEdt.getText().toString()) > checkoutActivity.getUnAmount()
                .doubleValue()) {
            checkoutActivity.showToast(MyApp.context.getString(R.string.amount_unamount_than));
        } else {
            // 微信
            if (rdBtnType == 0) {
                // The amount string is recorded before the request is sent, so the cache key
                // changes even if no bitmap ever comes back. A cached bitmap for "25" with input
                // "25" is redisplayed without a new request.
                if (wechatQrCodeBitmap == null || !cashEdt.getText().toString().equals(wechatQrCodeAmount)) {
                    wechatQrCodeAmount = cashEdt.getText().toString();
                    // The null second argument means no customer code is involved; only the
                    // channel type and amount are sent.
                    checkoutActivity.scanCheckout(
                            CheckoutActivity.Type.WECHAT_CODE.type,
                            null,
                            new BigDecimal(cashEdt.getText().toString()));

                } else {
                    setQrCodeBmap(wechatQrCodeBitmap, 0);
                }
            }
            // 支付宝
            else if (rdBtnType == 1) {
                if (alipayQrCodeBitmap == null || !cashEdt.getText().toString().equals(alipayQrCodeAmount)) {
                    alipayQrCodeAmount = cashEdt.getText().toString();
                    checkoutActivity.scanCheckout(
                            CheckoutActivity.Type.ALIPAY_CODE.type,
                            null,
                            new BigDecimal(cashEdt.getText().toString()));
                } else {
                    setQrCodeBmap(alipayQrCodeBitmap, 1);
                }
            }
        }
    }

    /**
     * 显示扫码或者二维码
     *
     * @param isShow // true表示扫码，false显示二维码
     */
    private void showScanOrCode(boolean isShow) {
        // INVISIBLE rather than GONE keeps both sets of widgets occupying their layout space, so
        // switching modes does not shift the layout.
        if (isShow) {
            qrcodeBgRgroup.setVisibility(View.INVISIBLE);
            wechatRdBtn.setVisibility(View.INVISIBLE);
            alipayRdBtn.setVisibility(View.INVISIBLE);
            qrcodeImg.setVisibility(View.INVISIBLE);
            wechatOrAlipayTxt.setVisibility(View.INVISIBLE);
            qrcodeBgImg.setVisibility(View.INVISIBLE);
            scanImg.setVisibility(View.VISIBLE);
            scanTxt1.setVisibility(View.VISIBLE);
            scanTxt2.setVisibility(View.VISIBLE);
        } else {
            scanImg.setVisibility(View.INVISIBLE);
            scanTxt1.setVisibility(View.INVISIBLE);
            scanTxt2.setVisibility(View.INVISIBLE);
            wechatOrAlipayTxt.setVisibility(View.VISIBLE);
            qrcodeBgRgroup.setVisibility(View.VISIBLE);
            wechatRdBtn.setVisibility(View.VISIBLE);
            alipayRdBtn.setVisibility(View.VISIBLE);
            qrcodeImg.setVisibility(View.VISIBLE);
            qrcodeBgImg.setVisibility(View.VISIBLE);
            wechatOrAlipayTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置二维码图片
     *
     * @param qrCodeBmap
     * @param type       0微信二维码，1支付宝二维码
     */
    public void setQrCodeBmap(Bitmap qrCodeBmap, int type) {
        // type 0 fills the WeChat cache and any other value fills the Alipay cache, whatever
        // rdBtnType currently is. A null bitmap is cached as well, so the next createQrCode sees
        // null and requests again while the error image is shown.
        this.qrCodeBmap = qrCodeBmap;
        try {
            if (type == 0) {
                wechatQrCodeBitmap = qrCodeBmap;
            } else {
                alipayQrCodeBitmap = qrCodeBmap;
            }
            qrcodeImg.setImageBitmap(qrCodeBmap);
            if (qrCodeBmap == null) {
                qrcodeImg.setImageResource(R.mipmap.qrcode_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
            qrcodeImg.setImageResource(R.mipmap.qrcode_error);
        }

        wechatOrAlipayTxt.setVisibility(View.VISIBLE);
    }

    /**
     * 扫描按钮
     */
    private View.OnClickListener scanImgOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                // Only a Double parse is checked here. An input such as "12.5f" passes, but new
                // BigDecimal in onActivityResult then throws NumberFormatException, which shows
                // the amount_error toast.
                Double.parseDouble(cashEdt.getText().toString());
            } catch (Exception e) {
                checkoutActivity.showToast(MyApp.context.getString(R.string.amount_error));
                return;
            }
            if (Double.parseDouble(cashEdt.getText().toString()) <= 0) {
                checkoutActivity.showToast(MyApp.context.getString(R.string.oline_amount_than0));
            } else if (Double.parseDouble(cashEdt.getText().toString()) > checkoutActivity
                    .getUnAmount().doubleValue()) {
                checkoutActivity.showToast(MyApp.context.getString(R.string.amount_unamount_than));
            } else {

                try {

                    // Request code 1 is what onActivityResult matches. If the scanner activity
                    // cannot be started, for example because it is not installed, the toast is
                    // shown instead.
                    Intent intent = new Intent("com.summi.scan");
                    intent.setClassName("com.sunmi.sunmiqrcodescanner",
                            "com.sunmi.sunmiqrcodescanner.activity.ScanActivity");
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    checkoutActivity.showToast(MyApp.context.getString(R.string.sunmi_scan_error));
                }
            }
        }
    };

    /**
     * 复选框事件监听
     */
    CompoundButton.OnCheckedChangeListener boxChangge = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // One listener serves both boxes, so the view id decides which activity flag is
            // written.
            switch (buttonView.getId()) {
                // 是否打印小票
                case R.id.invoiceRdBtn:
                    checkoutActivity.setInvoice(isChecked);
                    break;

                // 是否保留结算单
                case R.id.retainRdBtn:
                    checkoutActivity.setRetain(isChecked);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 动态二维码图片事件监听
     */
    private View.OnClickListener qrcodeImgOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the current channel's cached bitmap forces createQrCode to request a fresh
            // code even when the amount text is unchanged.
            if (rdBtnType == 0) {
                wechatQrCodeBitmap = null;
                createQrCode();
            } else {
                alipayQrCodeBitmap = null;
                createQrCode();
            }

        }
    };

    /**
     * 单选框事件监听
     */
    private View.OnClickListener rdBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Choosing scan only switches the widgets; choosing QR also generates or reuses a
                // code at once for the current channel.
                case R.id.scanRdBtn:
                    showScanOrCode(true);
                    break;
                case R.id.qrcodeRdBtn:
                    showScanOrCode(false);
                    createQrCode();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 微信或者支付宝单选框事件监听
     */
    private View.OnClickListener wechatOrAlipayOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wechatRdBtn:
                    // Each channel has its own background image. createQrCode then either reuses
                    // that channel's cached bitmap or requests a new one.
                    rdBtnType = 0;
                    qrcodeBgImg.setBackgroundResource(R.mipmap.qrcode_bg_left);
                    MyLogger.info(true, TAG, "生成微信二维码");
                    createQrCode();
                    break;
                case R.id.alipayRdBtn:
                    rdBtnType = 1;
                    qrcodeBgImg.setBackgroundResource(R.mipmap.qrcode_rit);
                    MyLogger.info(true, TAG, "生成支付宝二维码");
                    createQrCode();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 扫码返回结果
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not examined. Any exception, such as null data when the scan returns
        // nothing or an empty code, ends the handling with no message from the outer catch.
        if (requestCode == 1) {

            try {
                ArrayList<HashMap<String, String>> result = (ArrayList<HashMap<String, String>>) data
                        .getExtras().getSerializable("data");
                String barcode = "";
                // When several results come back, the VALUE of the last entry is the one used.
                for (HashMap<String, String> hashMap : result) {
                    Log.e("zlq", hashMap.get("TYPE"));
                    Log.e("zlq", hashMap.get("VALUE"));
                    barcode = hashMap.get("VALUE");
                }
                char[] boarcodeArray = barcode.toCharArray();
                // The first character picks the channel: '1' goes to WECHAT_PAY, '2' or '3' goes
                // to ALIPAY, and any other character shows unrecognized. For example, "28…" is
                // sent as an Alipay payment for the typed amount.
                if (boarcodeArray[0] == '1') {
                    try {
                        checkoutActivity.scanCheckout(
                                CheckoutActivity.Type.WECHAT_PAY.type,
                                barcode,
                                new BigDecimal(cashEdt
                                        .getText().toString()));
                    } catch (NumberFormatException e) {
                        checkoutActivity.showToast(MyApp.context.getString(R.string.amount_error));
                    }
                } else if (boarcodeArray[0] == '2'
                        || boarcodeArray[0] == '3') {
                    try {
                        checkoutActivity.scanCheckout(
                                CheckoutActivity.Type.ALIPAY.type,
                                barcode,
                                new BigDecimal(cashEdt
                                        .getText().toString()));
                    } catch (NumberFormatException e) {
                        checkoutActivity.showToast(MyApp.context.getString(R.string.amount_error));
                    }

                } else {
                    checkoutActivity.showToast(MyApp.context.getString(R.string.unrecognized));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化快速按钮
     */
    private void initQuickBtn() {
        quickBtn1 = (Button) view.findViewById(R.id.quick_btn1);
        quickBtn2 = (Button) view.findViewById(R.id.quick_btn2);
        quickBtn3 = (Button) view.findViewById(R.id.quick_btn3);
        quickBtn4 = (Button) view.findViewById(R.id.quick_btn4);
        quickBtn5 = (Button) view.findViewById(R.id.quick_btn5);
        quickBtn1.setOnClickListener(quickBtnOnClick);
        quickBtn2.setOnClickListener(quickBtnOnClick);
        quickBtn3.setOnClickListener(quickBtnOnClick);
        quickBtn4.setOnClickListener(quickBtnOnClick);
        quickBtn5.setOnClickListener(quickBtnOnClick);
    }

    /**
     * 刷新快速按钮
     */
    public void updateQuickBtn() {
        // The amount is scaled to cents and truncated to int. For example, 12.34 becomes 1234.
        int unamountPon = (int) (unAmount.doubleValue() * 100);// 未收金额

        // 形如xxxx.xx
        String unamountPonStr = String.valueOf(unamountPon);
        // Keeps the last four digits of the cent value. For example, 123456 gives "3456", which
        // becomes 34.56 after dividing by 100.
        if (unamountPonStr.length() >= 4) {
            unamountPonStr = unamountPonStr.substring(
                    unamountPonStr.length() - 4, unamountPonStr.length());

        }
        Double unamountShiYuanPon = Double.parseDouble(unamountPonStr) / 100;

        if (unamountShiYuanPon == 50) {

        }

        // 形如xxxxx.xx
        unamountPonStr = String.valueOf(unamountPon);
        // Same as above with five digits. For example, 123456 gives "23456", which becomes 234.56.
        if (unamountPonStr.length() >= 5) {
            unamountPonStr = unamountPonStr.substring(
                    unamountPonStr.length() - 5, unamountPonStr.length());
        }
        Double unamountBaiYuanPon = Double.parseDouble(unamountPonStr) / 100;
        if (unamountBaiYuanPon == 100) {

        }

        // 默认按照未收金额
        quickBtn1
                .setText(MyApp.context.getString(R.string.money)
                        + new BigDecimal(String.valueOf(unAmount)).setScale(2,
                        BigDecimal.ROUND_HALF_UP).toString());
        // The tag holds the raw amount; quickBtnOnClick rounds it only when it copies it into the
        // edit text.
        quickBtn1.setTag(unAmount);

        // Each refresh leaves only the first button visible, set to the full outstanding amount.
        quickBtn2.setVisibility(View.GONE);

        quickBtn3.setVisibility(View.GONE);

        quickBtn4.setVisibility(View.GONE);
        quickBtn5.setVisibility(View.GONE);
    }

    /**
     * 快速收款按钮事件监听
     */
    View.OnClickListener quickBtnOnClick = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            // The tag is rounded half up to two places. For example, a tag of 12.345 becomes
            // "12.35".
            String editstr = (new BigDecimal(String.valueOf(v.getTag())))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            // Replacing the text changes what the QR cache compares against, so the next QR
            // request with a different string generates a new code.
            cashEdt.setText(editstr);
            cashEdt.setSelection(cashEdt.getText().length());
        }
    };
}
