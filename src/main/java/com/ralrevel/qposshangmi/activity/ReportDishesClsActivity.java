/*
 * Shows the dish-category report as a two-part table: a left list of category names and a right
 * list of their figures, under a header row whose horizontal scroll is tied to the body. The
 * ReportService arrives as a serialized intent extra. If it holds no category data yet,
 * loadListView starts MyAsyn: its background step calls caclDishesCls, and its post step calls
 * loadListView again to bind both lists. A search tap opens ReportSearchActivity with request code
 * 1, and its result replaces the search criteria and recalculates. finish hands the service back
 * to the caller while holding reportLock, so a running calculation completes before the service is
 * packed.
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
import com.selrenia.domain.entity.report.ReportDishesCls;
import com.selrenia.domain.entity.report.ReportDishesclsItem;
import com.selrenia.domain.entity.report.ReportSearch;
import com.selrenia.domain.service.ReportService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.ReportDishesClsAdapter;
import com.ralrevel.qposshangmi.adapter.ReportLeftAdapter;
import com.ralrevel.qposshangmi.viewutil.pullrefresh.AbPullToRefreshView;
import com.ralrevel.qposshangmi.viewutil.table.SyncHorizontalScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 菜品分类报表
 */
public class ReportDishesClsActivity extends BaseActivity {
    /**
     * Set to this in onCreate and used to load strings and build the adapters.
     */
    Context context;
    /**
     * Carries both the search criteria and the computed category report. It is read on the UI
     * thread, recalculated inside MyAsyn, and returned to the caller in finish.
     */
    ReportService reportService;
    /**
     * Taken by the background calculation and by finish, so reportService is never packed into the
     * result intent while caclDishesCls is still working on it.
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
                Intent searchIntent = new Intent(ReportDishesClsActivity.this,ReportSearchActivity.class);
                // If no report has been calculated yet, getDishescls() returns null and the
                // resulting exception is swallowed, so the tap does nothing.
                searchIntent.putExtra("reportSearch",reportService.getDishescls().getReportSearch());
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(searchIntent,1);
                ReportDishesClsActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            } catch (Exception e) {
            }
        }
    };
    private View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ReportDishesClsActivity.this.finish();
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
        title.setText(context.getString(R.string.report_dishescls));
        tv_table_title_left.setText(context.getString(R.string.report_dishcls_name));
        // Both gestures are switched off, so the report changes only through the search screen.
        pulltorefreshview.setLoadMoreEnable(false);
        pulltorefreshview.setPullRefreshEnable(false);
        // Inflates the column headings for the figures into the right header; the left header is
        // the single text set just above.
        getLayoutInflater().inflate(R.layout.report_dishescls_title_item, right_title_container);
        // The two calls link the scroll views both ways, so scrolling either the header or the
        // body moves the other and the columns stay aligned.
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);
        // This can be null when the launching intent carries no service; loadListView then creates
        // a fresh one.
        reportService = (ReportService) getIntent().getSerializableExtra("reportService");
        loadListView();
        backImgBtn.setOnClickListener(backOnClick);
        searchImgBtn.setOnClickListener(searchImgBtnOnClick);
    }

    /**
     * Binds the report if one exists; otherwise it starts a calculation that calls back here when
     * done. Both adapters receive data in the same order, so row n on the left names the category
     * whose figures are row n on the right. For example, with three items, clsnameList holds their
     * three names in item order.
     */
    public void loadListView(){
        if(reportService == null){
            reportService = new ReportService();
        }
        if(reportService.getDishescls() == null){
            // First pass without data: the calculation runs on the shared thread pool, and
            // onPostExecute re-enters this method.
            new MyAsyn(new WeakReference<ReportDishesClsActivity>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            ReportDishesCls reportDishesCls = reportService.getDishescls();
            List<ReportDishesclsItem> reportDishesclsItemList = reportDishesCls.getmTypeItemList();
            List<String> clsnameList = new ArrayList<>();
            for(ReportDishesclsItem item : reportDishesclsItemList){
                clsnameList.add(item.getClsName());
            }
            ReportLeftAdapter reportBaseAdapter = new ReportLeftAdapter(context,clsnameList);
            left_container_listview.setAdapter(reportBaseAdapter);
            ReportDishesClsAdapter reportDishesClsAdapter = new ReportDishesClsAdapter(context,reportDishesclsItemList);
            right_container_listview.setAdapter(reportDishesClsAdapter);

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 1:
                try{
                    // resultCode is not checked. If data is null, the exception is caught and the
                    // current report stays on screen.
                    ReportSearch newReportSearch = (ReportSearch) data.getSerializableExtra("reportSearch");
                    ReportDishesCls reportDishesCls = reportService.getDishescls();
                    reportDishesCls.setReportSearch(newReportSearch);
                    reportService.setDishescls(reportDishesCls);
                    // Recalculates with the new criteria; the lists are rebound when the task's
                    // post step calls loadListView.
                    new MyAsyn(new WeakReference<ReportDishesClsActivity>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }catch(Exception e){
                }
                break;
        }
    }
    private class MyAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, ReportDishesClsActivity> {
        protected MyAsyn(WeakReference<ReportDishesClsActivity> mTarget) {
            super(mTarget);
        }
        @Override
        protected void onPreExecute(ReportDishesClsActivity foodCls) {
        }

        @Override
        protected Boolean doInBackground(ReportDishesClsActivity foodCls, Boolean... params) {
            // The same lock is held in finish, so leaving the screen waits for this calculation to
            // end.
            synchronized (reportLock) {
                // Covers the case where no service exists yet when the task runs.
                if(reportService == null){
                    reportService = new ReportService();
                }
                reportService.caclDishesCls();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ReportDishesClsActivity foodCls, Boolean result) {
            // Re-enters loadListView, which now takes the binding branch if caclDishesCls stored a
            // category report.
            loadListView();
        }
    }

    @Override
    public void finish() {
        // Pressing back during a calculation blocks here until it finishes, so the caller receives
        // the computed data and not a half-updated service.
        synchronized (reportLock) {
            Intent intent = new Intent();
            intent.putExtra("reportService",reportService);
            // -1 is Activity.RESULT_OK. The result must be set before super.finish for the caller
            // to receive it.
            setResult(-1,intent);
            super.finish();
        }
        // Called after finish so the exit animation replaces the default transition.
        ReportDishesClsActivity.this.overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }
}
