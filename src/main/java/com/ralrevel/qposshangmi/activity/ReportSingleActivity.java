/*
 * Shows the per-dish report as a table. The dish names sit in a left list, and the other columns
 * sit in a right list under horizontally scrolling headers. The ReportService arrives in the
 * "reportService" extra. When it holds no computed single report, MyAsyn runs caclSingle on a pool
 * thread and on completion calls loadListView again to bind the adapters. The search icon opens
 * ReportSearchActivity with request code 1, and its result is stored on the report before a new
 * background calculation. finish hands the ReportService back to the caller under the same lock
 * the calculation holds.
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
import com.selrenia.domain.entity.report.ReportSingle;
import com.selrenia.domain.entity.report.ReportSingleItem;
import com.selrenia.domain.service.ReportService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.ReportLeftAdapter;
import com.ralrevel.qposshangmi.adapter.ReportSingleAdapter;
import com.ralrevel.qposshangmi.viewutil.pullrefresh.AbPullToRefreshView;
import com.ralrevel.qposshangmi.viewutil.table.SyncHorizontalScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ReportSingleActivity extends BaseActivity {
    @Override
    public int bringContentViewId() {
        return R.layout.report_single_layout;
    }

    Context context;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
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
        tv_table_title_left.setText(context.getString(R.string.report_dishname));
        // Pull-to-refresh and load-more are both switched off, so this view only serves as the
        // table container.
        pulltorefreshview.setLoadMoreEnable(false);
        pulltorefreshview.setPullRefreshEnable(false);
        // Adds the right-side column headers into the title container.
        getLayoutInflater().inflate(R.layout.report_single_title_item, right_title_container);
        // Each scroll view is handed the other so that the header row and the table body are
        // linked for horizontal scrolling.
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);
        // The extra may be absent, in which case loadListView creates a fresh ReportService.
        reportService = (ReportService) getIntent().getSerializableExtra("reportService");
        loadListView();
        backImgBtn.setOnClickListener(backOnClick);
        searchImgBtn.setOnClickListener(searchImgBtnOnClick);
    }

    ReportService reportService;
    /**
     * Held while caclSingle runs and while finish puts reportService into the result intent, so
     * the service is not handed back in the middle of a calculation.
     */
    private final Object reportLock = new Object();
    public void loadListView(){
        if(reportService==null){reportService=new ReportService();}
        // A null report means nothing has been computed yet. The task computes it, and its
        // onPostExecute comes back here to take the else branch.
        if(reportService.getReportSingle()==null){
            new MyAsyn(new WeakReference<ReportSingleActivity>(ReportSingleActivity.this))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[0]);
        }else {
            ReportSingle reportSingle=reportService.getReportSingle();
            List<ReportSingleItem> singleItemList=reportSingle.getmDishItemList();
            List<String> leftList=new ArrayList<String>();
            // Names are collected in list order, so row i of the left list and row i of the right
            // list describe the same dish.
            for (ReportSingleItem item:singleItemList){
                leftList.add(item.getName());
            }
            ReportLeftAdapter reportLeftAdapter = new ReportLeftAdapter(context, leftList);
            left_container_listview.setAdapter(reportLeftAdapter);
            ReportSingleAdapter reportSingleAdapter = new ReportSingleAdapter(context, singleItemList);
            right_container_listview.setAdapter(reportSingleAdapter);
        }
    }

    private class MyAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, ReportSingleActivity> {

        protected MyAsyn(WeakReference<ReportSingleActivity> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(ReportSingleActivity reportSingleActivity) {
        }

        @Override
        protected Boolean doInBackground(ReportSingleActivity reportSingleActivity,Boolean... booleans) {
            // Runs off the main thread. The null check repeats the one in loadListView because
            // this task is also started from onActivityResult.
            synchronized (reportLock) {
                if (reportService == null) {
                    reportService = new ReportService();
                }
                reportService.caclSingle();
            }
            // The return value is unused, since onPostExecute only needs to know that the
            // calculation ended.
            return null;
        }

        @Override
        protected void onPostExecute(ReportSingleActivity reportSingleActivity, Boolean aBoolean) {
            // Back on the main thread, this rebinds both lists from the freshly computed report.
            loadListView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the call in searchImgBtnOnClick, and resultCode is not checked.
        // When the search screen closes without a result, data is null and the exception is
        // swallowed, so nothing is recalculated.
        if (requestCode == 1) {
            try {
                ReportSearch reportSearch = (ReportSearch) data.getSerializableExtra("reportSearch");
                ReportSingle reportSingle=reportService.getReportSingle();
                // The new criteria are attached to the existing report, and caclSingle then
                // recomputes it with them.
                reportSingle.setReportSearch(reportSearch);
                reportService.setReportSingle(reportSingle);
                new MyAsyn(new WeakReference<ReportSingleActivity>(ReportSingleActivity.this))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[0]);
            } catch (Exception e) {}
        }
    }

    private View.OnClickListener searchImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(ReportSingleActivity.this, ReportSearchActivity.class);
                // Passes the current criteria so the search form opens prefilled. If the report is
                // not loaded yet, the exception is swallowed and the search screen does not open.
                intent.putExtra("reportSearch", reportService.getReportSingle().getReportSearch());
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
