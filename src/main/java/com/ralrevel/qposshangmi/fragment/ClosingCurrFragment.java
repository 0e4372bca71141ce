/*
 * Shift-handover screen for the current operator. On creation it shows the operator's name, the
 * time of the latest day report and a list built by ClosingService.getThisHandover from that
 * report. The closing button opens a non-cancelable confirmation dialog, and confirming runs
 * ClosingAsyn on the thread pool. That task closes the account over ClosingHttp and refreshes the
 * day report on success. It then reports the result with a toast and disables the button once the
 * close has succeeded.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.Rp_DayReport;
import com.selrenia.domain.service.ClosingService;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.http.ClosingHttp;
import com.selrenia.domain.service.http.DayReportHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.ClosingActivity;
import com.ralrevel.qposshangmi.adapter.ClosingCurrAdapter;
import com.ralrevel.qposshangmi.viewutil.BaseDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

public class ClosingCurrFragment extends Fragment {
    View view;
    Context context;
    TextView personTxt, lastDateTx;
    ListView currListView;
    ClosingService closingService;
    ClosingActivity closingActivity;
    Button closingBtn;
    /**
     * Formats the last report time with a two-digit year and a 24-hour clock.
     */
    SimpleDateFormat sdf;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.closing_curr_fragment,container,false);
        context = view.getContext();
        // The host must be a ClosingActivity; its showToast reports the close result.
        closingActivity = (ClosingActivity)view.getContext();
        sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        initClosing();
        return view;
    }

    //初始化页面&信息
    private void initClosing() {
        closingService = new ClosingService();
        personTxt = (TextView) view.findViewById(R.id.personTxt);
        lastDateTx = (TextView) view.findViewById(R.id.lastDateTx);
        currListView = (ListView) view.findViewById(R.id.currListView);
        closingBtn = (Button) view.findViewById(R.id.closingBtn);
        closingBtn.setOnClickListener(closingBtnOnClick);
        // The newest day report marks the previous handover. With none, the time shows the nothing
        // label, and null is still passed to getThisHandover for the list.
        Rp_DayReport dayReport = closingService.getNewDayReport();
        // With no current person from PmtService, the unknown label is shown instead of a name.
        if(PmtService.getInstance().getPerson() != null)
            personTxt.setText(PmtService.getInstance().getPerson().getName());
        else
            personTxt.setText(context.getString(R.string.unknown));
        if(dayReport!=null){
            lastDateTx.setText(sdf.format(dayReport.getOprtime()));
        }else{
            lastDateTx.setText(context.getString(R.string.nothing));
        }
        ClosingCurrAdapter adapter = new  ClosingCurrAdapter(context,closingService.getThisHandover(dayReport));
        currListView.setAdapter(adapter);
    }

    //交班点击事件
    private View.OnClickListener closingBtnOnClick =  new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            LayoutInflater factory = LayoutInflater.from(context);
            View closingView = factory.inflate(R.layout.closing_prompt_view, null);
            final Dialog invenDialog = new BaseDialog(context, R.style.dialog);
            invenDialog.setContentView(closingView);
            // Fixed size of 300 by 350 dp, converted to pixels. setCancelable(false) means back
            // presses and outside taps do not close it; only the two buttons do.
            invenDialog.getWindow().setLayout(Utils.dip2px(context,300.0F), Utils.dip2px(context,350.0F));
            invenDialog.setCancelable(false);
            invenDialog.show();
            Button cancelBtn = (Button) closingView.findViewById(R.id.cancelBtn);
            cancelBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(invenDialog!=null){
                        invenDialog.dismiss();
                    }
                }
            });
            Button confirmBtn = (Button) closingView.findViewById(R.id.confirmBtn);
            confirmBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The task holds the fragment only weakly. The dialog closes right away
                    // without waiting for the result, which arrives later as a toast.
                    new ClosingAsyn(new WeakReference<ClosingCurrFragment>(ClosingCurrFragment.this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    if(invenDialog!=null){
                        invenDialog.dismiss();
                    }
                }
            });

        }
    };

    /**
     * Background close-out task: doInBackground returns the server's result code, and
     * onPostExecute compares it with the SUCCESS result info.
     */
    class ClosingAsyn extends WeakAsyncTask<String, Integer, String ,ClosingCurrFragment> {

        protected ClosingAsyn(WeakReference<ClosingCurrFragment> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(ClosingCurrFragment closingCurrFragment) {

        }

        @Override
        protected String doInBackground(ClosingCurrFragment closingCurrFragment, String... strings) {
            ClosingHttp closingHttp = new ClosingHttp();
            // Only a successful close triggers the day-report refresh through getDayReport(true);
            // the result code is returned either way.
            String recode = closingHttp.closeAccount();
            if(recode.equals(RequestCommon.ResultInfo.SUCCESS.getResultInfo())){
                //更新日结信息
                DayReportHttp dayReportHttp = new DayReportHttp();
                dayReportHttp.getDayReport(true);
            }
            return recode;
        }

        @Override
        protected void onPostExecute(ClosingCurrFragment closingCurrFragment, String result) {
            // On success the button is disabled so the same shift cannot be closed twice from this
            // screen; on failure it stays enabled for a retry.
            if(result.equals(RequestCommon.ResultInfo.SUCCESS.getResultInfo())){
                closingActivity.showToast(context.getString(R.string.closing_success));
                closingBtn.setEnabled(false);
            }else{
                closingActivity.showToast(context.getString(R.string.closing_error));
            }
        }
    }

}
