/*
 * Shows the package (set meal) report as a table: a left list built from the package items and a
 * right list of their figures, under a header whose horizontal scroll is linked to the body. The
 * ReportService comes from the launching intent. When it has no package report, loadListView runs
 * MyAsyn, which calls caclPack in the background and then calls loadListView again to bind the
 * adapters. The search button opens ReportSearchActivity with request code 1, and the returned
 * criteria trigger a fresh calculation. finish, guarded by reportLock, returns the service with
 * RESULT_OK after any running calculation.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.report.ReportPack;
import com.selrenia.domain.entity.report.ReportPackItem;
import com.selrenia.domain.entity.report.ReportSearch;
import com.selrenia.domain.service.ReportService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.ReportLeftPackAdapter;
import com.ralrevel.qposshangmi.adapter.ReportPackAdapter;
import com.ralrevel.qposshangmi.viewutil.pullrefresh.AbPullToRefreshView;
import com.ralrevel.qposshangmi.viewutil.table.SyncHorizontalScrollView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 套餐报表
 */
public class ReportPackActivity extends BaseActivity {
    /**
     * Assigned this in onCreate and passed to the adapters and string lookups.
     */
    Context context;
    /**
     * Holds the search criteria and the computed package report; it is replaced or recalculated in
     * MyAsyn and sent back to the caller from finish.
     */
    ReportService reportService;
    /**
     * Shared by doInBackground and finish so the service is never serialized while caclPack is
     * running on it.
     */
    private final Object reportLock = new Object();
    @ViewInject(R.id.searchImgBtn)
    ImageButton searchImgBtn;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.pulltorefreshview)
    AbPullToRefreshView pulltorefreshview;
    @ViewInject(R.id.tv_table_title_left)
    TextView tv_table_title_left;
    @ViewInject(R.id.title_horsv)
    SyncHorizontalScrollView title_horsv;
    @ViewInject(R.id.right_title_container)
    LinearLayout right_title_container;
    @ViewInject(R.id.left_container_listview)
    ListView left_container_listview;
    @ViewInject(R.id.content_horsv)
    SyncHorizontalScrollView content_horsv;
    @ViewInject(R.id.right_container_listview)
    ListView right_container_listview;
    private View.OnClickListener searchImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent searchIntent = new Intent(ReportPackActivity.this,ReportSearchActivity.class);
                // With no package report yet, getReportPack() returns null and the caught
                // exception turns the tap into a no-op.
                searchIntent.putExtra("reportSearch",reportService.getReportPack().getReportSearch());
                startActivityForResult(searchIntent,1);
                ReportPackActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            } catch (Exception e) {
            }
        }
    };
    private View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ReportPackActivity.this.finish();
        }
    };

    @Override
    public int bringContentViewId() {
        return R.layout.report_single_layout;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        title.setText(context.getString(R.string.report_packreport));
        tv_table_title_left.setText(context.getString(R.string.report_pack_name));
        // Pull refresh and load-more are both off; new data comes only from the search screen.
        pulltorefreshview.setLoadMoreEnable(false);
        pulltorefreshview.setPullRefreshEnable(false);
        // Adds the package column headings to the right header area.
        getLayoutInflater().inflate(R.layout.report_pack_title_item, right_title_container);
        // Each scroll view is told about the other, so a horizontal scroll in the header or the
        // body is mirrored and the columns line up.
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);
        // Null if the launcher passed no service; loadListView substitutes a new one.
        reportService = (ReportService) getIntent().getSerializableExtra("reportService");
        loadListView();
        backImgBtn.setOnClickListener(backOnClick);
        searchImgBtn.setOnClickListener(searchImgBtnOnClick);

    }

    /**
     * Either binds the existing package report or starts a calculation that returns here. Unlike
     * the category screen, both adapters take the same item list directly, so the left and right
     * rows match one to one; two packages give two rows on each side.
     */
    public void  loadListView(){
        if(reportService == null){
            reportService = new ReportService();
        }
        if(reportService.getReportPack() == null){
            // No data yet: caclPack runs on the thread pool, and the task's post step calls this
            // method again.
            new MyAsyn(new WeakReference<ReportPackActivity>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            ReportPack reportPack = reportService.getReportPack();
            List<ReportPackItem> reportPackItemList = reportPack.getPackItemList();
            ReportLeftPackAdapter reportBaseAdapter = new ReportLeftPackAdapter(context,reportPackItemList);
            // Gives the left list a fixed opaque divider colour.
            left_container_listview.setDivider(new ColorDrawable(0xff888888));
            left_container_listview.setAdapter(reportBaseAdapter);
            ReportPackAdapter reportPackAdapter = new ReportPackAdapter(context,reportPackItemList);
            right_container_listview.setAdapter(reportPackAdapter);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 1:
                try{
                    // The result code is ignored. A null data intent or a missing report throws,
                    // the exception is caught, and nothing is recalculated.
                    ReportSearch newReportSearch = (ReportSearch) data.getSerializableExtra("reportSearch");
                    ReportPack reportPack = reportService.getReportPack();
                    reportPack.setReportSearch(newReportSearch);
                    reportService.setReportPack(reportPack);
                    // Rebuilds the report under the new criteria; both lists are rebound
                    // afterwards by loadListView.
                    new MyAsyn(new WeakReference<ReportPackActivity>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }catch(Exception e){
                }
                break;
        }
    }
    private class MyAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, ReportPackActivity> {
        protected MyAsyn(WeakReference<ReportPackActivity> mTarget) {
            super(mTarget);
        }
        @Override
        protected void onPreExecute(ReportPackActivity packActivity) {
        }

        @Override
        protected Boolean doInBackground(ReportPackActivity packActivity, Boolean... params) {
            // Excludes finish while the report is recalculated.
            synchronized (reportLock) {
                // Supplies a service if none exists by the time the task runs.
                if(reportService == null){
                    reportService = new ReportService();
                }
                reportService.caclPack();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ReportPackActivity packActivity, Boolean result) {
            // Calls back into loadListView, which binds the lists once caclPack has stored a
            // package report.
            loadListView();
        }
    }

    @Override
    public void finish() {
        // Blocks until any calculation holding the lock is done, so the returned service carries
        // finished results.
        synchronized (reportLock) {
            Intent intent = new Intent();
            intent.putExtra("reportService", reportService);
            // -1 equals Activity.RESULT_OK. It is set before super.finish so the caller sees it.
            setResult(-1,intent);
            super.finish();
        }
        // Applied after finish so this exit animation is used instead of the default.
        ReportPackActivity.this.overridePendingTransition(R.anim.logoutin,
                R.anim.logoutout);
    }
}
