/*
 * Lets the user enter store details and upload them. The confirm button copies form fields into a
 * StoreInfo and starts StoreinfoAsyn, which calls WmHttp.upStoreInfo off the UI thread. The time
 * button opens an hours-minutes-seconds PickTimeDialog, and the chosen range is written into
 * opentimeTxt by onSelected. onCreate only wires the three buttons and loads no existing store
 * data, so the form starts with what the layout defines.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.wm.StoreInfo;
import com.selrenia.domain.service.wmcenter.WmHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.PickTimeDialog;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.TimePickerView;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.listener.IPickTimeDialogListener;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.model.VehicleTraceTime;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xutils.view.annotation.ViewInject;

/**
 * 店铺信息
 */
public class WmCenterStoreinfoActivity extends BaseActivity implements IPickTimeDialogListener, PickTimeDialog.onKeyListener {
    Context context;
    /**
     * A new dialog is assigned on every click of the time button.
     */
    PickTimeDialog pickDilog;

    @ViewInject(R.id.nameEdt)
    EditText nameEdt;
    @ViewInject(R.id.noiceEdt)
    EditText noiceEdt;
    @ViewInject(R.id.isvalidYesRdBtn)
    RadioButton isvalidYesRdBtn;
    @ViewInject(R.id.isvalidNoRdBtn)
    RadioButton isvalidNoRdBtn;
    @ViewInject(R.id.opentimeTxt)
    TextView opentimeTxt;
    @ViewInject(R.id.opentimeDateBtn)
    Button opentimeDateBtn;
    @ViewInject(R.id.isbookYesRdBtn)
    RadioButton isbookYesRdBtn;
    @ViewInject(R.id.isbookNoRdBtn)
    RadioButton isbookNoRdBtn;
    @ViewInject(R.id.invoiceYesRdBtn)
    RadioButton invoiceYesRdBtn;
    @ViewInject(R.id.invoiceNoRdBtn)
    RadioButton invoiceNoRdBtn;
    @ViewInject(R.id.phoneEdt)
    EditText phoneEdt;
    @ViewInject(R.id.agentfeeEdt)
    EditText agentfeeEdt;
    @ViewInject(R.id.addressEdt)
    EditText addressEdt;
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;

    /**
     * Opens a picker of type HMS with the current moment as its maximum. The activity receives
     * both the selection and the dialog's key events.
     */
    View.OnClickListener showDateSelect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pickDilog = new PickTimeDialog(WmCenterStoreinfoActivity.this)
                    .setMaxTime(Calendar.getInstance())
                    .setType(TimePickerView.Type.HMS)
                    .setOnPickTimeDialogListener(WmCenterStoreinfoActivity.this)
                    .create().cantlable().setOnKeyListener(WmCenterStoreinfoActivity.this);
        }
    };

    //返回
    private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    //确认
    private View.OnClickListener confirmBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the name, promotion text and address are copied into the StoreInfo. Any
            // exception while reading them shows the wm_input_error toast. StoreinfoAsyn uploads them.
            StoreInfo storeInfo = new StoreInfo();
            try {
                storeInfo.setStore_name(nameEdt.getText().toString());
                storeInfo.setPromotion_info(noiceEdt.getText().toString());
                storeInfo.setAddress(addressEdt.getText().toString());
                // Each confirm press starts its own upload, so repeated presses send the form
                // repeatedly.
                new StoreinfoAsyn(new WeakReference<WmCenterStoreinfoActivity>(WmCenterStoreinfoActivity.this), storeInfo).execute();
            } catch (Exception e) {
                e.printStackTrace();
                MyApp.showToast(context.getString(R.string.wm_input_error));
            }


        }
    };


    @Override
    public int bringContentViewId() {
        return R.layout.wmcenter_storeinfo_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        backImgBtn.setOnClickListener(backImgBtnOnClick);
        opentimeDateBtn.setOnClickListener(showDateSelect);
        confirmBtn.setOnClickListener(confirmBtnOnClick);

    }

    @Override
    public void onSelected(Object o) {
        // The picker must deliver a VehicleTraceTime; any other object fails this cast.
        VehicleTraceTime vehicleTraceTime = (VehicleTraceTime) o;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // Both ends are formatted as time of day and joined with a dash. A start at 9:05 and an
        // end at 21:30 give "09:05:00-21:30:00".
        opentimeTxt.setText(format.format(vehicleTraceTime.getStartTime().getTime()) + "-" + format.format(vehicleTraceTime.getEndTime().getTime()));
    }

    /**
     * Key events from the time dialog are ignored.
     */
    @Override
    public void run(DialogInterface dialog, int keyCode, KeyEvent event) {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }

    /**
     * 设置店铺信息异步线程
     */
    private class StoreinfoAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, WmCenterStoreinfoActivity> {
        /**
         * Built on the UI thread from the form fields before the task starts, so the background
         * step reads no views.
         */
        StoreInfo storeInfo;

        protected StoreinfoAsyn(WeakReference<WmCenterStoreinfoActivity> mTarget, StoreInfo storeInfo) {
            super(mTarget);
            this.storeInfo = storeInfo;
        }

        @Override
        protected void onPreExecute(WmCenterStoreinfoActivity wmCenterStoreinfoActivity) {
        }

        @Override
        protected Boolean doInBackground(WmCenterStoreinfoActivity wmCenterStoreinfoActivity, Boolean... aBoolean) {
            // The upload runs off the UI thread; onPostExecute does no work.
            WmHttp wmHttp = new WmHttp();
            wmHttp.upStoreInfo(storeInfo);
            // The result of upStoreInfo is not passed on, and the task always returns null.
            return null;
        }

        @Override
        protected void onPostExecute(WmCenterStoreinfoActivity wmCenterStoreinfoActivity, Boolean aBoolean) {

        }
    }
}
