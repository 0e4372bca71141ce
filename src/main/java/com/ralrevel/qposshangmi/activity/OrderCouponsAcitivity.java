/*
 * Lets the user pick coupons for an order from the BenefitService passed in the benefitService
 * extra. The grid adapter gets the coupon list with the normal and VIP check maps, and the public
 * addCoupons and removeCoupons forward choices to the service. Confirm sends the service back
 * under the same key with RESULT_OK; the back button finishes with no result, and each finish
 * plays the custom exit animation.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrenia.domain.common.stickygridheaders.StickyGridHeadersGridView;
import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.selrenia.domain.service.BenefitService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.OrderCouponsAdapter;

import org.xutils.view.annotation.ViewInject;

public class OrderCouponsAcitivity extends BaseActivity {

    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.benefitGridView)
    StickyGridHeadersGridView benefitGridView;
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;
    @ViewInject(R.id.infoTxt)
    TextView infoTxt;

    BenefitService benefitService;
    Context context;

    @Override
    public int bringContentViewId() {
        return R.layout.order_coupons_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        benefitService = (BenefitService) getIntent().getSerializableExtra(
                "benefitService");
        // With no coupons a notice replaces the grid, confirm is hidden, and no adapter or confirm
        // listener is set.
        if(benefitService.getCouponsList().size()<=0){
            infoTxt.setVisibility(View.VISIBLE);
            infoTxt.setText(context.getString(R.string.coupons_available_null));
            confirmBtn.setVisibility(View.INVISIBLE);
        }else{
            OrderCouponsAdapter orderCouponsAdapter = new OrderCouponsAdapter(this,benefitService.getCouponsList(),
                    benefitService.getCheckCouponsMap(),benefitService.getVipCheckCouponsMap());
            benefitGridView.setAdapter(orderCouponsAdapter);
            confirmBtn.setOnClickListener(confirmBtnOnClick);
        }
        backImgBtn.setOnClickListener(backOnClick);

    }



    View.OnClickListener confirmBtnOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The result is set before finish so the caller receives it.
            resultBack();
            finish();
        }
    };
	View.OnClickListener backOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		  finish();
		}
	};
    public void addCoupons(Mb_Coupons mbCoupons, boolean isVip) {
        benefitService.addCheckCoupons(mbCoupons, isVip);
    }

    public void removeCoupons(Mb_Coupons mbCoupons, boolean isVip) {
        benefitService.removeCheckCoupons(mbCoupons, isVip);
    }

    public void resultBack() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("benefitService", benefitService);
        setResult(Activity.RESULT_OK, resultIntent);
    }

    /**
     * Overridden so confirm and back both play the same exit animation after closing.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }
}
