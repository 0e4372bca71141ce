/*
 * Shows the report broken down by time interval as a table. The interval labels sit in a left list
 * and the figures in a right list under linked horizontal headers. It reuses the per-dish layout,
 * so onCreate replaces the heading and left column title. When the ReportService from the
 * "reportService" extra has no interval report yet, MyAsyn runs caclTimeInteval in the background
 * and then calls loadListView again to bind the adapters. New criteria from ReportSearchActivity,
 * request code 1, are stored on the report and trigger another calculation. finish returns the
 * ReportService under the lock shared with that calculation.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.report.ReportSearch;
import com.selrenia.domain.entity.report.ReportTimeInteval;
import com.selrenia.domain.entity.report.ReportTimeIntevalItem;
import com.selrenia.domain.service.ReportService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.ReportLeftAdapter;
import com.ralrevel.qposshangmi.adapter.ReportTimeIntevalAdapter;
import com.ralrevel.qposshangmi.viewutil.pullrefresh.AbPullToRefreshView;
import com.ralrevel.qposshangmi.viewutil.table.SyncHorizontalScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ReportTimeIntevalActivity extends BaseActivity {
    @Override
    public int bringContentViewId() {
        return R.layout.report_single_layout;
    }

    Context context;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.tv_table_title_left)
    TextView tv_table_title_left;
    @ViewInject(R.id.title_horsv)
    SyncHorizontalScrollView title_horsv;
    @ViewInject(R.id.left_container_listview)
    ListView left_container_listview;
    @ViewInject(R.id.right_container_listview)
    ListView right_container_listview;
    @ViewInject(R.id.content_horsv)
    SyncHorizontalScrollView content_horsv;
    @ViewInject(R.id.pulltorefreshview)
    AbPullToRefreshView pulltorefreshview;
    @ViewInject(R.id.right_title_container)
    LinearLayout right_title_container;
    @ViewInject(R.id.searchImgBtn)
    ImageButton searchImgBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout is shared with ReportSingleActivity, so both the screen title and the left
        // column title are set here.
        title.setText(context.getString(R.string.report_timeinteval));
        tv_table_title_left.setText(context.getString(R.string.timeinteval));
        // Refresh gestures are disabled; the pull-to-refresh view only hosts the table.
        pulltorefreshview.setLoadMoreEnable(false);
        pulltorefreshview.setPullRefreshEnable(false);

        // The interval-specific column headers go into the right title container.
        getLayoutInflater().inflate(R.layout.report_timeinteval_title_item, right_title_container);
        // The two scroll views reference each other so that header and body are linked for
        // horizontal scrolling.
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);
        // When no service is passed, loadListView creates one.
        reportService = (ReportService) getIntent().getSerializableExtra("reportService");
        loadListView();
        backImgBtn.setOnClickListener(backOnClick);
        searchImgBtn.setOnClickListener(searchImgBtnOnClick);
    }

    ReportService reportService;
    /**
     * Serializes caclTimeInteval against finish, so the service is not packed into the result
     * intent while it is being recalculated.
     */
    private final Object reportLock = new Object();
    public void loadListView(){
        if(reportService==null){reportService=new ReportService();}
        // A null interval report means it has not been computed. The task computes it and
        // re-enters here, this time reaching the binding branch.
        if(reportService.getTimeInteval()==null){
            new MyAsyn(new WeakReference<ReportTimeIntevalActivity>(ReportTimeIntevalActivity.this))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[0]);
        }else {
            ReportTimeInteval timeInteval=reportService.getTimeInteval();
            List<ReportTimeIntevalItem> timeIntevalItemList=timeInteval.getTimeIntevalItemList();
            List<String> leftList=new ArrayList<String>();
            // Labels keep list order, so each left row lines up with the right row built from the
            // same item.
            for (ReportTimeIntevalItem item:timeIntevalItemList){
                leftList.add(item.getTime());
            }
            ReportLeftAdapter reportLeftAdapter = new ReportLeftAdapter(context, leftList);
            left_container_listview.setAdapter(reportLeftAdapter);
            ReportTimeIntevalAdapter reportTimeIntevalAdapter = new ReportTimeIntevalAdapter(context, timeIntevalItemList);
            right_container_listview.setAdapter(reportTimeIntevalAdapter);
        }
    }

    private class MyAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, ReportTimeIntevalActivity> {

        protected MyAsyn(WeakReference<ReportTimeIntevalActivity> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(ReportTimeIntevalActivity clsActivity) {
        }

        @Override
        protected Boolean doInBackground(ReportTimeIntevalActivity clsActivity,Boolean... booleans) {
            // Runs on a pool thread. The null check is repeated because onActivityResult also
            // starts this task.
            synchronized (reportLock) {
                if (reportService == null) {
                    reportService = new ReportService();
                }
                reportService.caclTimeInteval();
            }
            // The result is ignored; completion alone triggers the rebind.
            return null;
        }

        @Override
        protected void onPostExecute(ReportTimeIntevalActivity clsActivity, Boolean aBoolean) {
            // Runs on the main thread and rebinds both lists from the new report.
            loadListView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the search screen, is handled, whatever the resultCode. A null data
        // intent after closing the search screen without a result throws, and the empty catch then
        // skips the recalculation.
        if (requestCode == 1) {
            try {
                ReportSearch reportSearch = (ReportSearch) data.getSerializableExtra("reportSearch");
                ReportTimeInteval timeInteval=reportService.getTimeInteval();
                // The criteria are set on the existing report before caclTimeInteval recomputes
                // it.
                timeInteval.setReportSearch(reportSearch);
                reportService.setTimeInteval(timeInteval);
                new MyAsyn(new WeakReference<ReportTimeIntevalActivity>(ReportTimeIntevalActivity.this))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[0]);
            } catch (Exception e) {}
        }
    }

    private View.OnClickListener searchImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(ReportTimeIntevalActivity.this, ReportSearchActivity.class);
                // Prefills the search form with the current criteria. Any exception, such as the
                // report not being ready, is swallowed and the search screen stays closed.
                intent.putExtra("reportSearch", reportService.getTimeInteval().getReportSearch());
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
            } catch (Exception e) {}
        }
    };
    @Override
    public void finish() {
        synchronized (reportLock) {
            Intent intent = new Intent();
            intent.putExtra("reportService", reportService);
            setResult(RESULT_OK, intent);
            super.finish();
        }
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }

    private View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
