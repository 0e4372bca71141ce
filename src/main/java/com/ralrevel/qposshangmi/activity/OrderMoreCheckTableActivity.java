/*
 * Lets the user choose a table from a grid and returns it to the caller. init fills the grid from
 * the app-wide MyApp.tableService.getTableList(). The three radio buttons set a state filter on
 * that shared service and reload through UpdateTableAsyn. That task calls loadTable off the main
 * thread and gives the result to the adapter. clickTable stores the choice, and finish returns it
 * under "bsTable", which is null if the screen closes without a pick.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.service.TableService;
import com.selrenia.domain.service.bs.BsTableBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.OrderMoreCheckTableAdapter;
import com.ralrevel.qposshangmi.app.MyApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class OrderMoreCheckTableActivity extends BaseActivity {

    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.alltableRdBtn)
    RadioButton alltableRdBtn;
    @ViewInject(R.id.freetableRdBtn)
    RadioButton freetableRdBtn;
    @ViewInject(R.id.usetableRdBtn)
    RadioButton usetableRdBtn;
    @ViewInject(R.id.tableGridView)
    GridView tableGridView;

    OrderMoreCheckTableAdapter tableAdapter;
    BsTableBus bsTableBus;
    int checkState = 1;//记录选中的状态

    /**
     * Filled once in init. Later filter results go directly to the adapter and are not stored
     * here.
     */
    List<Bs_Table> tableList = new ArrayList<>();

    Bs_Table checkTable;


    @Override
    public int bringContentViewId() {
        return R.layout.ordermore_check_table;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bsTableBus = new BsTableBus();
        init();
    }

    /**
     * 选中桌台后返回
     */
    public void clickTable(Bs_Table bsTable) {
        checkTable = bsTable;
        finish();
    }

    /**
     * 初始化
     */
    private void init() {
        // Clearing first keeps a repeated init from duplicating tables.
        tableList.clear();
        tableList.addAll(MyApp.tableService.getTableList());
        tableAdapter = new OrderMoreCheckTableAdapter(this, tableList);
        tableGridView.setAdapter(tableAdapter);
        alltableRdBtn.setOnClickListener(stateOnClick);
        freetableRdBtn.setOnClickListener(stateOnClick);
        usetableRdBtn.setOnClickListener(stateOnClick);
        backImgBtn.setOnClickListener(backImgBtnOnClick);
    }

    /**
     * 切换桌台状态
     */
    View.OnClickListener stateOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts from ALL, so a view id matching no case shows all tables.
            int state = TableService.State.ALL.state;
            switch (v.getId()) {
                case R.id.alltableRdBtn:
                    state = TableService.State.ALL.state;
                    break;
                case R.id.freetableRdBtn:
                    state = TableService.State.FREE.state;
                    break;
                case R.id.usetableRdBtn:
                    state = TableService.State.USE.state;
                    break;
            }
            // The filter is set on the shared service object rather than on this screen, and
            // loadTable then reads it.
            MyApp.tableService.setState(state);
            updateTable();
        }
    };


    public void updateTable() {
        // The task holds the activity only through a WeakReference. The thread pool executor lets
        // it run alongside other AsyncTasks.
        new UpdateTableAsyn(new WeakReference<>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class UpdateTableAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, OrderMoreCheckTableActivity> {
        List<Bs_Table> stateTableList;

        protected UpdateTableAsyn(WeakReference<OrderMoreCheckTableActivity> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(OrderMoreCheckTableActivity activity) {
        }

        @Override
        protected Boolean doInBackground(OrderMoreCheckTableActivity activity, Boolean... booleans) {
            // Runs on a background thread. The list is kept in a field so onPostExecute can hand
            // it to the adapter.
            stateTableList = MyApp.tableService.loadTable();
            return null;
        }

        @Override
        protected void onPostExecute(OrderMoreCheckTableActivity activity, Boolean aBoolean) {
            // A NullPointerException thrown while updating the adapter is caught and ignored,
            // leaving the grid as it was.
            try {
                tableAdapter.setTableList(stateTableList);
            } catch (NullPointerException e) {
            }
        }
    }


    /**
     * 返回
     */
    private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void finish() {
        // The result is set on every close path. The extra is null when the back button is pressed
        // before any table is chosen.
        resultBack();
        super.finish();
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }

    public void resultBack() {
        Intent intent = new Intent();
        intent.putExtra("bsTable", checkTable);
        setResult(Activity.RESULT_OK, intent);
    }
}
