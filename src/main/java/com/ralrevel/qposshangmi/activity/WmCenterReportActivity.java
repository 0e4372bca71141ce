/*
 * Shows a turnover report for a date range and can print it. onCreate wires the back, date and
 * print buttons, then calls init, which runs InitAsyn off the UI thread. InitAsyn asks
 * WmHttp.turnover for the picked range, or for today when no range is set, and stores the
 * ApiReport on the activity. updateAdapter then shows either the error text or the WmReport rows.
 * Picking a range in PickTimeDialog calls onSelected, which formats both ends and calls init
 * again.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.wm.ApiReport;
import com.selrenia.domain.entity.wm.WmReport;
import com.selrenia.domain.service.PrintService;
import com.selrenia.domain.service.wmcenter.WmHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.WmCenterReportAdapter;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.PickTimeDialog;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.TimePickerView;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.listener.IPickTimeDialogListener;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.model.VehicleTraceTime;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.xutils.view.annotation.ViewInject;

/**
 * 报表
 */
public class WmCenterReportActivity extends BaseActivity implements IPickTimeDialogListener, PickTimeDialog.onKeyListener {
    /**
     * Shared "yyyy-MM-dd" formatter, used by onSelected and by InitAsyn.doInBackground. onCreate
     * creates it before calling init, which needs it.
     */
    SimpleDateFormat fom;
    /**
     * fromDate and toDate stay null until a range is picked. While an end is null, InitAsyn sends
     * today's date for it.
     */
    String fromDate;
    String toDate;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.listview)
    ListView listview;
    WmCenterReportAdapter wmCenterReportAdapter;
    @ViewInject(R.id.dateImgBtn)
    ImageButton dateImgBtn;
    @ViewInject(R.id.printBtn)
    Button printBtn;
    @ViewInject(R.id.errorinfoTxt)
    TextView errorinfoTxt;
    /**
     * A new dialog is assigned here on every click of the date button.
     */
    PickTimeDialog pickDilog;
    Context context;
    //打印
    private View.OnClickListener printBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Prints the list from the last load that returned data, with the picked dates. Both
            // dates are still null if no range has been chosen.
            PrintService.getInstance().print_wmReport(wmReportList, fromDate, toDate);
        }
    };
    //选择日期
    private View.OnClickListener dateImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current moment is passed as the maximum time. The activity receives both the
            // selection and the dialog's key events.
            pickDilog = new PickTimeDialog(WmCenterReportActivity.this)
                    .setMaxTime(Calendar.getInstance())
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .setOnPickTimeDialogListener(WmCenterReportActivity.this)
                    .create().cantlable().setOnKeyListener(WmCenterReportActivity.this);
        }
    };
    //返回
    private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Set from apiReport.getStats() in updateAdapter and read by the print button. A null response
     * leaves it unchanged.
     */
    List<WmReport> wmReportList;
    ApiReport apiReport;

    @Override
    public int bringContentViewId() {
        return R.layout.wmcenter_report_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        fom = new SimpleDateFormat("yyyy-MM-dd");
        backImgBtn.setOnClickListener(backImgBtnOnClick);
        dateImgBtn.setOnClickListener(dateImgBtnOnClick);
        printBtn.setOnClickListener(printBtnOnClick);
        init();
    }

    /**
     * 初始化数据
     */
    public void init() {
        InitAsyn initAsyn = new InitAsyn(new WeakReference<WmCenterReportActivity>(this));
        // Each call builds a fresh cached pool and starts a separate request, so several can be in
        // flight at once. Nothing here orders them, and whichever finishes last sets the display.
        initAsyn.executeOnExecutor(Executors.newCachedThreadPool(), new Boolean[]{});
    }

    /**
     * 更新展示
     */
    private void updateAdapter() {
        // A null result means the request failed. The error text is shown and the list is
        // cleared.
        if (apiReport == null) {//连接服务器失败
            errorinfoTxt.setVisibility(View.VISIBLE);
            // The adapter is detached and the field is nulled together. The next load with data
            // then builds a new adapter and attaches it, instead of updating one the list no
            // longer shows.
            listview.setAdapter(null);
            wmCenterReportAdapter = null;
        } else {
            wmReportList = apiReport.getStats();
            // A null or empty stats list is handled like a failed request: the error text is shown
            // and the list is emptied.
            if (wmReportList == null || wmReportList.size() <= 0) {//没有数据
                errorinfoTxt.setVisibility(View.VISIBLE);
                listview.setAdapter(null);
                wmCenterReportAdapter = null;
            } else {//有数据
                errorinfoTxt.setVisibility(View.GONE);
                if (wmCenterReportAdapter == null) {
                    wmCenterReportAdapter = new WmCenterReportAdapter(context, wmReportList);
                    listview.setAdapter(wmCenterReportAdapter);
                } else {
                    // When an adapter is already attached, only its list is swapped.
                    wmCenterReportAdapter.setWmReportList(wmReportList);
                }
            }
        }
    }

    @Override
    public void onSelected(Object o) {
        // The picker must deliver a VehicleTraceTime here; any other object fails this cast.
        VehicleTraceTime vehicleTraceTime = (VehicleTraceTime) o;
        // Only the calendar day of each end is kept. A start at 18:45 becomes just that day's
        // yyyy-MM-dd string.
        fromDate = fom.format(vehicleTraceTime.getStartTime().getTime());
        toDate = fom.format(vehicleTraceTime.getEndTime().getTime());
        // Reloading at once makes the list follow each new range without another button press.
        init();
    }

    /**
     * Key events from the date dialog are ignored.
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
     * 初始化异步线程
     */
    private class InitAsyn extends WeakAsyncTask<Boolean, Boolean, ApiReport, WmCenterReportActivity> {
        protected InitAsyn(WeakReference<WmCenterReportActivity> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(WmCenterReportActivity wmCenterReportActivity) {

        }

        @Override
        protected ApiReport doInBackground(WmCenterReportActivity wmCenterReportActivity, Boolean... aBoolean) {
            // Computed on each run, so an end that was never picked means the day the request is
            // made.
            String date = fom.format(new Date());
            WmHttp wmHttp = new WmHttp();
            //未选择日期时取当天
            ApiReport apiReport = wmHttp.turnover(fromDate != null ? fromDate : date, toDate != null ? toDate : date);
            return apiReport;
        }

        @Override
        protected void onPostExecute(WmCenterReportActivity wmCenterReportActivity, ApiReport apiReport) {
            // Stores the result on the activity passed in by WeakAsyncTask, then redraws from that
            // field.
            wmCenterReportActivity.apiReport = apiReport;
            wmCenterReportActivity.updateAdapter();
        }
    }
}
