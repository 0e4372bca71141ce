/*
 * A menu screen with four tiles, each opening a sub-screen, and a back button that closes it.
 * Every launch goes through the overridden startActivityForResult, which adds a zoom transition.
 * Request codes come from ResCode. This class does not override onActivityResult, so it never
 * reads the results.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

public class WmCenterActivity extends BaseActivity {

    Context context;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;

    @ViewInject(R.id.businessCon)
    ConstraintLayout businessCon;
    @ViewInject(R.id.storeinfoCon)
    ConstraintLayout storeinfoCon;
    @ViewInject(R.id.dishesupCon)
    ConstraintLayout dishesupCon;
    @ViewInject(R.id.wmreportCon)
    ConstraintLayout wmreportCon;

    @Override
    public int bringContentViewId() {
        return R.layout.wmcenter_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        businessCon.setOnClickListener(businessConOnClick);
        storeinfoCon.setOnClickListener(storeinfoConConOnClick);
        dishesupCon.setOnClickListener(dishesupConOnClick);
        backImgBtn.setOnClickListener(backImgBtnOnClick);
        wmreportCon.setOnClickListener(wmreportConOnClick);
    }

    private View.OnClickListener backImgBtnOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmCenterActivity.this.finish();
        }
    };

    private View.OnClickListener businessConOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WmCenterActivity.this, WmCenterStatusActivity.class);
            startActivityForResult(intent, ResCode.BUSINESS.resCode);
        }
    };

    private View.OnClickListener storeinfoConConOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WmCenterActivity.this, WmCenterStoreinfoActivity.class);
            startActivityForResult(intent, ResCode.BUSINESS.resCode);
        }
    };

    private View.OnClickListener dishesupConOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WmCenterActivity.this, WmCenterDishesUpCheckActivity.class);
            startActivityForResult(intent, ResCode.DISHESUP.resCode);
        }
    };

    private View.OnClickListener wmreportConOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WmCenterActivity.this, WmCenterReportActivity.class);
            startActivityForResult(intent, ResCode.DISHESUP.resCode);
        }
    };

    /**
     * Request codes for the launches. The business and store-info tiles both use 1, and the
     * dishes-up and report tiles both use 3.
     */
    private enum ResCode {
        BUSINESS(1),
        DISHESUP(3);

        int resCode;

        ResCode(int resCode) {
            this.resCode = resCode;
        }
    }

    /**
     * overridePendingTransition is called right after the start call, so the zoom animation
     * applies to that launch, including every tile click above.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
