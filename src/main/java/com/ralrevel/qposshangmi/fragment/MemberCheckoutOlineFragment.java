/*
 * Lets a member recharge be paid online, either by showing a payment QR code for WeChat or Alipay
 * or by scanning the customer's payment code. onCreateView takes the host
 * MemberToRechargeActivity, finds the views in init and at once requests the WeChat code. The
 * radio buttons switch between scan and QR views and between the two services, and every QR or
 * scan request becomes a task obtained from the activity's getMyTask and executed there. The
 * unpaid amount and marketing activity arrive through setUnAmount, which may be called before or
 * after the view exists.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.bs.Bs_Pay;
import com.selrenia.domain.entity.mb.Mb_Marketing;
import com.selrenia.domain.service.bs.BsPayBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.CheckoutActivity;
import com.ralrevel.qposshangmi.activity.MemberToRechargeActivity;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 线上支付
 */
public class MemberCheckoutOlineFragment extends Fragment {

    View view;
    ImageView scanImg;
    TextView unpriceTxt;
    RadioButton scanRdBtn, qrcodeRdBtn, wechatRdBtn, alipayRdBtn;
    ImageView qrcodeImg, qrcodeBgImg;
    TextView wechatOrAlipayTxt, tv_activity;
    RadioGroup qrcodeBgRgroup;
    /**
     * Stays null until setUnAmount runs; init fills the labels only when it is set.
     */
    Double unAmount = null;
    /**
     * Selected QR service, 0 for WeChat and 1 for Alipay; it starts at 0, so the first code built
     * is WeChat's.
     */
    int rdBtnType = 0;
    Bitmap wechatQrCodeBitmap = null, alipayQrCodeBitmap = null;
    MemberToRechargeActivity mMemberToRechargeActivity;
    /**
     * Holds the most recently started payment or code task.
     */
    MemberToRechargeActivity.MyTask myTask;
    private Mb_Marketing currMarketing;

    public MemberCheckoutOlineFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_member_online, container, false);
        // The view's context is cast to MemberToRechargeActivity, so the fragment can only live in
        // that activity; creatQrcode needs the views that init finds, hence this order.
        mMemberToRechargeActivity = (MemberToRechargeActivity) view.getContext();
        init();
        creatQrcode(rdBtnType);
        return view;
    }

    /**
     * 设置未支付的金额
     */
    public void setUnAmount(Double unpayAmount,Mb_Marketing currMarketing) {
        this.unAmount = unpayAmount;
        this.currMarketing=currMarketing;
        // unpriceTxt is set only by init, so this check tells whether the view exists yet; when it
        // does not, init applies these values once the view is built.
        if (unpriceTxt != null) {
            updateData();
        }
    }

    public void updateData() {
        // Shows the unpaid amount rounded to two decimal places by BigDecimalUtils, so unAmount
        // must already be set.
        unpriceTxt.setText(BigDecimalUtils.roundToString(unAmount, 2));
        if (currMarketing != null) {
            tv_activity.setText(MyApp.context.getString(R.string.full) + currMarketing.getReachamountToBig() + MyApp.context.getString(R.string.give) + currMarketing.getGiveamountToBIg());

        } else {
            tv_activity.setText(MyApp.context.getString(R.string.member_notselected_maketing));
        }
    }

    public void init() {
        unpriceTxt = view.findViewById(R.id.unpriceTxt);
        scanImg = view.findViewById(R.id.scanImg);
        scanImg.setOnClickListener(scanImgOnClick);
        qrcodeImg = view.findViewById(R.id.qrcodeImg);
        wechatOrAlipayTxt = view.findViewById(R.id.wechatOrAlipayTxt);
        tv_activity = view.findViewById(R.id.tv_activity);
        scanRdBtn = view.findViewById(R.id.scanRdBtn);
        qrcodeRdBtn = view.findViewById(R.id.qrcodeRdBtn);
        wechatRdBtn = view.findViewById(R.id.wechatRdBtn);
        alipayRdBtn = view.findViewById(R.id.alipayRdBtn);
        qrcodeBgRgroup = view.findViewById(R.id.qrcodeBgRgroup);
        qrcodeBgImg = view.findViewById(R.id.qrcodeBgImg);
        scanRdBtn.setOnClickListener(rdBtnOnClick);
        qrcodeRdBtn.setOnClickListener(rdBtnOnClick);
        wechatRdBtn.setOnClickListener(wechatOrAlipayOnClick);
        alipayRdBtn.setOnClickListener(wechatOrAlipayOnClick);
        qrcodeImg.setOnClickListener(qrcodeImgOnClick);
        // Covers the case where setUnAmount ran before the view was created.
        if (unAmount != null)
            updateData();
    }

    //点击二维码刷新
    private View.OnClickListener qrcodeImgOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the code requests it again for whichever service rdBtnType selects.
            if (rdBtnType == 0) {
                wechatQrCodeBitmap = null;
                creatQrcode(rdBtnType);
            } else {
                alipayQrCodeBitmap = null;
                creatQrcode(rdBtnType);
            }
        }
    };
    //扫码或者二维码
    private View.OnClickListener rdBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Scan mode hides every QR control and shows only the scan image; QR mode reverses
            // this.
            switch (v.getId()) {
                case R.id.scanRdBtn:
                    showScanOrCode(true);
                    break;
                case R.id.qrcodeRdBtn:
                    showScanOrCode(false);
                    break;
                default:
                    break;
            }
        }
    };
    //微信或者支付宝
    private View.OnClickListener wechatOrAlipayOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wechatRdBtn:
                    // Changing service records the type, swaps the background image to match and
                    // requests that service's code.
                    rdBtnType = 0;
                    qrcodeBgImg.setBackgroundResource(R.mipmap.qrcode_bg_left);
                    creatQrcode(rdBtnType);
                    break;
                case R.id.alipayRdBtn:
                    rdBtnType = 1;
                    qrcodeBgImg.setBackgroundResource(R.mipmap.qrcode_rit);
                    creatQrcode(rdBtnType);
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener scanImgOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts an external scanner activity by explicit package and class; its result comes
            // back to onActivityResult with request code 1.
            Intent intent = new Intent("com.summi.scan");
            intent.setClassName("com.sunmi.sunmiqrcodescanner", "com.sunmi.sunmiqrcodescanner.activity.ScanActivity");
            startActivityForResult(intent, 1);
        }
    };

    private void showScanOrCode(boolean isShow) {
        if (isShow) {
            qrcodeBgRgroup.setVisibility(View.INVISIBLE);
            wechatRdBtn.setVisibility(View.INVISIBLE);
            alipayRdBtn.setVisibility(View.INVISIBLE);
            qrcodeImg.setVisibility(View.INVISIBLE);
            wechatOrAlipayTxt.setVisibility(View.INVISIBLE);
            qrcodeBgImg.setVisibility(View.INVISIBLE);
            scanImg.setVisibility(View.VISIBLE);
        } else {
            scanImg.setVisibility(View.INVISIBLE);
            wechatOrAlipayTxt.setVisibility(View.VISIBLE);
            qrcodeBgRgroup.setVisibility(View.VISIBLE);
            wechatRdBtn.setVisibility(View.VISIBLE);
            alipayRdBtn.setVisibility(View.VISIBLE);
            qrcodeImg.setVisibility(View.VISIBLE);
            qrcodeBgImg.setVisibility(View.VISIBLE);
            wechatOrAlipayTxt.setVisibility(View.VISIBLE);
        }
    }

    public void creatQrcode(int type) {
        // Type 1 is Alipay and sets the activity's pay status to 1; any other type is handled as
        // WeChat with status 2.
        if (type == 1) {//支付宝
            mMemberToRechargeActivity.setPayStuata(1);
            // A bitmap held by the activity is reused only while getAlipayCodeEnd reports false;
            // otherwise the Alipay Bs_Pay record is loaded and a new ALIPAY_CODE task is started.
            if (!((MemberToRechargeActivity) getActivity()).getAlipayCodeEnd() && ((MemberToRechargeActivity) getActivity()).getAlipayQrCodeBitmap() != null) {
                qrcodeImg.setImageBitmap(((MemberToRechargeActivity) getActivity()).getAlipayQrCodeBitmap());
            } else {
                BsPayBus bsPayBus = new BsPayBus();
                Bs_Pay bsPay = bsPayBus.getPayByFourum(Bs_Pay.Forum.ALIPAY.getForum());
                myTask = ((MemberToRechargeActivity) getActivity()).getMyTask(MyApp.context, CheckoutActivity.Type.ALIPAY_CODE.getType(), bsPay);
                myTask.execute();
            }

        } else {//微信
            mMemberToRechargeActivity.setPayStuata(2);
            // Same reuse rule as the Alipay branch, using the WeChat getters, Bs_Pay record and
            // WECHAT_CODE task type.
            if (!((MemberToRechargeActivity) getActivity()).getWechatCodeEnd() && ((MemberToRechargeActivity) getActivity()).getWechatQrCodeBitmap() != null) {
                qrcodeImg.setImageBitmap(((MemberToRechargeActivity) getActivity()).getWechatQrCodeBitmap());
            } else {
                BsPayBus bsPayBus = new BsPayBus();
                Bs_Pay bsPay = bsPayBus.getPayByFourum(Bs_Pay.Forum.WECHAT.getForum());
                myTask = ((MemberToRechargeActivity) getActivity()).getMyTask(MyApp.context, CheckoutActivity.Type.WECHAT_CODE.getType(), bsPay);
                myTask.execute();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, an empty result list or an empty code throws inside this try and
        // ends with no task started.
        try {
            if (requestCode == 1) {
                // The scanner returns a list of maps; the loop keeps the VALUE of the last entry,
                // so only one code is used.
                ArrayList<HashMap<String, String>> result = (ArrayList<HashMap<String, String>>) data.getExtras().getSerializable("data");
                Iterator<HashMap<String, String>> iterator = result.iterator();
                String boarcode = "";
                while (iterator.hasNext()) {
                    HashMap<String, String> map4 = iterator.next();
                    boarcode = map4.get("VALUE");
                }
                // The first character picks the service: a code starting with 1 starts a
                // WECHAT_PAY task, one starting with 2 or 3 an ALIPAY task, both carrying the
                // scanned code; any other first character shows the unrecognized toast.
                char[] boarcodeArray = boarcode.toCharArray();
                if (boarcodeArray[0] == '1') // 微信
                {
                    mMemberToRechargeActivity.setPayStuata(2);
                    BsPayBus bsPayBus = new BsPayBus();
                    Bs_Pay bsPay = bsPayBus.getPayByFourum(Bs_Pay.Forum.WECHAT.getForum());
                    myTask = ((MemberToRechargeActivity) getActivity()).getMyTask(MyApp.context, CheckoutActivity.Type.WECHAT_PAY.getType(), boarcode, bsPay);
                    myTask.execute();
                } else if (boarcodeArray[0] == '2' || boarcodeArray[0] == '3') // 支付宝
                {
                    mMemberToRechargeActivity.setPayStuata(1);
                    BsPayBus bsPayBus = new BsPayBus();
                    Bs_Pay bsPay = bsPayBus.getPayByFourum(Bs_Pay.Forum.ALIPAY.getForum());
                    myTask = ((MemberToRechargeActivity) getActivity()).getMyTask(MyApp.context, CheckoutActivity.Type.ALIPAY.getType(), boarcode, bsPay);
                    myTask.execute();
                } else {
                    MyApp.showToast(MyApp.context.getString(R.string.unrecognized));
                }
            }

        } catch (Exception e) {

        }
    }
}
