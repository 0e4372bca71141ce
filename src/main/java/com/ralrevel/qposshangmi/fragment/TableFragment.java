/*
 * Shows the table grid of the home screen, filtered by a table category from the top drop-down and
 * by a state radio group, and drives clearing, merging and opening tables. Lists come from the
 * shared MyApp.tableService: the filter setters (setState, setClsId) are applied to the service
 * before a reload, and every reload runs loadTable on a pool thread through a WeakAsyncTask and
 * hands the result to tableAdapter on completion. InitAsyn creates the adapter after the first
 * load; later reloads go through UpdateTableAsyn or SetTableListAsyn. Clear and merge run as a
 * selection mode: the popup switches the adapter's check type and installs confirm and cancel
 * handlers on HomeActivity's guide bar, and each confirm or cancel resets the check type to
 * DEFAULT. Tapping a table either opens dishes for a new order or lists that table's orders in a
 * dialog.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.bs.Bs_TableCls;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.TableService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.DishesActivity;
import com.ralrevel.qposshangmi.activity.HomeActivity;
import com.ralrevel.qposshangmi.activity.OrderCenterDatailsActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.adapter.TableAdapter;
import com.ralrevel.qposshangmi.adapter.TableOrderAdapter;
import com.ralrevel.qposshangmi.adapter.XCDropDownListView;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.event.TableClsEvent;
import com.ralrevel.qposshangmi.event.TableEvent;
import com.ralrevel.qposshangmi.event.base.EventBusSupportFragment;
import com.ralrevel.qposshangmi.viewutil.BaseDialog;
import com.ralrevel.qposshangmi.viewutil.MyPopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
* 桌台fragment(主要是所有桌台页的fragment)
* 包括桌台列表、清台、合台以及点菜、订单详情等页面跳转
* */
public class TableFragment extends EventBusSupportFragment {

    /**
     * Root of table_fragment; InitAsyn reads it through the fragment it is given to find the grid.
     */
    View view;
    Context context;

    /**
     * Rebuilt on each clickTable call that finds orders, and dismissed either by its close button
     * or by tableOrderClick.
     */
    Dialog tableorderDialog;
    XCDropDownListView dropDownListView;
    /**
     * Stays null until InitAsyn finishes the first load, so onResume, UpdateTableAsyn and
     * SetTableListAsyn each allow for that case in their own way.
     */
    TableAdapter tableAdapter;
    ImageButton moreImgBtn;//更多(清台、合台)

    ImageButton noticeImgBtn;
    RadioButton alltableRdBtn;
    RadioButton freetableRdBtn;
    RadioButton usetableRdBtn;

    HomeActivity homeActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.table_fragment, container, false);
        context = view.getContext();
        // The cast assumes the inflater's context is a HomeActivity; any other host throws
        // ClassCastException here. Its guide bar carries the clear and merge confirm and cancel
        // buttons.
        homeActivity=(HomeActivity)context;
        dropDownListView=(XCDropDownListView)view.findViewById(R.id.tableName);
        // The fragment is passed along with the categories; the same call is repeated when a
        // TableClsEvent arrives.
        dropDownListView.setItemsData(MyApp.tableService.getTableClsList(),this);//初始化桌台顶部的桌台分类中数据
        initStateRdBtn();
        moreImgBtn=(ImageButton)view.findViewById(R.id.moreImgBtn);
        moreImgBtn.setOnClickListener(moreImgBtnOnClick);
        noticeImgBtn=(ImageButton)view.findViewById(R.id.noticeImgBtn);
        noticeImgBtn.setOnClickListener(noticeImgBtnOnClick);

        // Uses the thread pool executor rather than AsyncTask's default serial executor, so this
        // load does not queue behind other AsyncTasks.
        new InitAsyn(new WeakReference<>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the adapter does not exist yet because InitAsyn is still loading and
        // will fill the grid itself, so only later resumes reload to pick up changes made while
        // another screen was open.
        if (tableAdapter!=null){
            updateTable();//更新桌台
        }
    }

    /**
     * The category id is written to the service on the worker thread right before loadTable; later
     * updateTable calls do not pass a category again.
     */
    public void setTableListByCls(Bs_TableCls bsTableCls){
        new SetTableListAsyn(new WeakReference<>(this),bsTableCls).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //异步重新加载桌台列表
    public void updateTable() {
        new UpdateTableAsyn(new WeakReference<>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    View.OnClickListener stateOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ALL is the default, so a click from any view not matched below falls back to showing
            // every table.
            int state = TableService.State.ALL.state;
            switch (v.getId()){
                case R.id.confwaitRdBtn:
                    state = TableService.State.ALL.state;
                    break;
                case R.id.notpayRdBtn:
                    state = TableService.State.FREE.state;
                    break;
                case R.id.checkoutRdBtn:
                    state = TableService.State.USE.state;
                    break;
            }
            // The state goes to the shared service before reloading, so the loadTable call in
            // UpdateTableAsyn uses it.
            MyApp.tableService.setState(state);
            updateTable();
        }
    };

    private void initStateRdBtn(){
        // confwaitRdBtn backs the all filter, notpayRdBtn the free filter and checkoutRdBtn the
        // in-use filter; stateOnClick switches on these same ids.
        alltableRdBtn = (RadioButton)view.findViewById(R.id.confwaitRdBtn);
        freetableRdBtn = (RadioButton)view.findViewById(R.id.notpayRdBtn);
        usetableRdBtn = (RadioButton)view.findViewById(R.id.checkoutRdBtn);

        alltableRdBtn.setOnClickListener(stateOnClick);
        freetableRdBtn.setOnClickListener(stateOnClick);
        usetableRdBtn.setOnClickListener(stateOnClick);
    }

    /******************************************/

    private class UpdateTableAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, TableFragment> {
        /**
         * Filled on the worker thread and read in onPostExecute on the main thread.
         */
        List<Bs_Table> tableList;
        protected UpdateTableAsyn(WeakReference<TableFragment> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(TableFragment tableFragment) {

        }

        @Override
        protected Boolean doInBackground(TableFragment tableFragment, Boolean... booleans) {
            tableList = MyApp.tableService.loadTable();
            // The return value is unused; onPostExecute reads the list from the field instead.
            return null;
        }

        @Override
        protected void onPostExecute(TableFragment tableFragment, Boolean aBoolean) {
            // The catch also covers the window before InitAsyn has created the adapter, in which
            // case the loaded list is simply dropped.
            try {
                tableAdapter.setTableList(tableList);
            }catch (NullPointerException e){
                //退出时fragment已被销毁，但异步中仍然调用，忽略空指针异常
            }
        }
    }

    /******************************************/

    private class SetTableListAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, TableFragment> {
        Bs_TableCls bsTableCls;
        List<Bs_Table> showTableList=new ArrayList<>();
        protected SetTableListAsyn(WeakReference<TableFragment> mTarget,Bs_TableCls bsTableCls) {
            super(mTarget);
            this.bsTableCls=bsTableCls;
        }

        @Override
        protected void onPreExecute(TableFragment tableFragment) {

        }

        @Override
        protected Boolean doInBackground(TableFragment tableFragment, Boolean... booleans) {
            MyApp.tableService.setClsId(bsTableCls.getId());
            showTableList = MyApp.tableService.loadTable();
            return null;
        }

        @Override
        protected void onPostExecute(TableFragment tableFragment, Boolean aBoolean) {
            // Checked explicitly here instead of catching the exception; with no adapter yet, the
            // result is discarded.
            if (tableAdapter != null) {
                tableAdapter.setTableList(showTableList);
            }
        }
    }

    /******************************************/

    /**
     * 更多（清台、合台）点击事件
     */
    private View.OnClickListener moreImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both offsets are given in dp and converted to pixels for the current screen density
            // before being passed on.
            final MyPopupWindow myPopupWindow = new MyPopupWindow(context
                    , Utils.dip2px(context, -30)
                    , Utils.dip2px(context, -10)
            );
            myPopupWindow.setOrientation(MyPopupWindow.Orientation.BOTTOM.getOrientation());
            myPopupWindow.setParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            final PopupWindow popupWindow = myPopupWindow.showPopup(moreImgBtn, R.layout.table_more_view);
            // The clear and merge buttons are looked up in myPopupWindow.rootView after showPopup
            // has been called with table_more_view.
            View rootView= myPopupWindow.rootView;

            Button tableClearBtn = (Button) rootView.findViewById(R.id.tableClearBtn);
            tableClearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the grid into clear-selection mode; the guide bar's confirm button then
                    // runs clearTableOnClick on the checked tables, and cancel runs cancelOnClick.
                    // The popup is dismissed last, after the handlers are in place.
                    tableAdapter.setCheckType(TableAdapter.CheckType.CLEAR.checkType);
                    homeActivity.setGuideInfo(MyApp.context.getString(R.string.table_clear_choose));
                    homeActivity.setGuideConfirmBtnClick(MyApp.context.getString(R.string.table_clear), clearTableOnClick);
                    homeActivity.setGuideCancelBtnClick(cancelOnClick);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });

            Button tableMergeBtn = (Button) rootView.findViewById(R.id.tableMergeBtn);
            tableMergeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as clearing, but in merge mode with mergeTableOnClick as the
                    // confirm action.
                    tableAdapter.setCheckType(TableAdapter.CheckType.MERGE.checkType);
                    homeActivity.setGuideInfo(MyApp.context.getString(R.string.table_merge_choose));
                    homeActivity.setGuideConfirmBtnClick(MyApp.context.getString(R.string.table_merge), mergeTableOnClick);
                    homeActivity.setGuideCancelBtnClick(cancelOnClick);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    };

    private View.OnClickListener noticeImgBtnOnClick=new View.OnClickListener() {//跳转至门店管理页
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(context,StoreManageActivity.class);
            startActivity(intent);
        }
    };

    //清台点击事件(把选中的桌台全都设置为"空台")
    private View.OnClickListener clearTableOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears all checked tables in one service call; the check type is reset before the
            // reload so the refreshed grid shows no selection, then the guide bar is hidden.
            MyApp.tableService.tableToNoOrder(tableAdapter.getCheckTableList());
            tableAdapter.setCheckType(TableAdapter.CheckType.DEFAULT.checkType);//重置选中效果
            updateTable();
            homeActivity.showGuide(false);
        }
    };

    //合台点击事件(把选中的两张桌台合并，需正好选中两张)
    private View.OnClickListener mergeTableOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Bs_Table> tableList = tableAdapter.getCheckTableList();
            // Any other count, such as zero or three, keeps the selection mode and guide bar open
            // and repeats the prompt as a toast. With exactly two, the tables go to mergeTable in
            // the order getCheckTableList returns them.
            if (tableList.size() == 2) {
                MyApp.tableService.mergeTable(tableList.get(0), tableList.get(1));
                tableAdapter.setCheckType(TableAdapter.CheckType.DEFAULT.checkType);
                updateTable();
                homeActivity.showGuide(false);
            } else {
                MyApp.showToast(MyApp.context.getString(R.string.table_merge_choose));
            }
        }
    };

    //取消点击事件
    private View.OnClickListener cancelOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Leaves selection mode without calling the service and without reloading.
            homeActivity.showGuide(false);
            tableAdapter.setCheckType(TableAdapter.CheckType.DEFAULT.checkType);
        }
    };

    /**
     * Records the tapped table on the service as the checked one, then fetches its orders. An
     * empty result goes straight to dishes with no order; otherwise a cancelable 250 x 320 dp
     * dialog shows the table name and a grid of its orders, whose adapter is given this fragment.
     */
    public void clickTable(Bs_Table bsTable) {
        MyApp.tableService.checkedTable = bsTable;//更改选中桌台
        List<St_Order> tableOrderList = MyApp.tableService.getTableOrder(bsTable);//(调用service中对应的函数)
        if (tableOrderList.size()<=0){
            goDishes(null);
        }else{
            LayoutInflater inflater = LayoutInflater.from(context);
            View orderView = inflater.inflate(R.layout.tableorder_showview, null);
            tableorderDialog=new BaseDialog(context,R.style.dialog);
            tableorderDialog.setContentView(orderView);
            //设置弹出层大小
            tableorderDialog.getWindow().setLayout(Utils.dip2px(context, 250), Utils.dip2px(context, 320));
            tableorderDialog.setCancelable(true);
            tableorderDialog.show();

            TextView tableName= (TextView) orderView.findViewById(R.id.tableName);
            tableName.setText(bsTable.getName());
            ImageButton closeImgBtn= (ImageButton) orderView.findViewById(R.id.closeImgBtn);
            closeImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tableorderDialog != null) {
                        tableorderDialog.dismiss();
                    }
                }
            });
            //id为-1的占位订单，点击后新开单
            St_Order stOrder=new St_Order();
            stOrder.setId(-1L);
            // Inserted at index 0 so the new-order entry is the first cell of the grid;
            // tableOrderClick recognises it by the id -1. The insertion goes into the list
            // returned by getTableOrder.
            tableOrderList.add(0,stOrder);

            GridView tableorderGridView = (GridView)orderView.findViewById(R.id.tableorderGridView);
            TableOrderAdapter tableOrderAdapter = new TableOrderAdapter(context, tableOrderList, this);
            tableorderGridView.setAdapter(tableOrderAdapter);
        }
    }

    /**
     * Wraps the order, or null for a new order, in a StOrderService and passes it to
     * DishesActivity under the key stOrderService, which putExtra accepts only for a serializable
     * or parcelable value.
     */
    public void goDishes(St_Order stOrder){
        StOrderService stOrderService=new StOrderService(stOrder);
        Intent intent = new Intent(view.getContext(), DishesActivity.class);
        intent.putExtra("stOrderService", stOrderService);
        startActivity(intent);
    }

    /**
     * Dismisses the order dialog first in every case. A null order or the placeholder opens dishes
     * for a new order; a real order opens its details for result with request code 1, and the zoom
     * transition is set right after starting the activity, as overridePendingTransition requires.
     */
    public void tableOrderClick(St_Order stOrder) {//跳转至订单
        if (tableorderDialog != null) {
            tableorderDialog.dismiss();
        }
        // equals compares the boxed id by value, so it matches the placeholder created with
        // setId(-1L).
        if (stOrder==null||stOrder.getId().equals(-1L)){
            goDishes(null);
        }else {
            StOrderService stOrderService = new StOrderService(stOrder);
            Intent intent = new Intent(context, OrderCenterDatailsActivity.class);
            intent.putExtra("stOrderService", stOrderService);
            startActivityForResult(intent, 1);
            homeActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    }

    /**
     * Forwards to the host activity's confirm button.
     */
    public void showConfirmBtn(boolean isShow) {
        homeActivity.showConfirmBtn(isShow);
    }

    public void onEventMainThread(TableEvent event) {//EventBus中的桌台事件（继承于EventBusSupportFragment）
        // Any TableEvent posted on the bus reloads the grid with the service's current filters;
        // the onEventMainThread name makes EventBus deliver it on the main thread.
        updateTable();
    }

    public void onEventMainThread(TableClsEvent event) {//EventBus中的桌台分类事件（继承于EventBusSupportFragment）
        // Rebuilds the category drop-down from the service when categories change; the table grid
        // itself is not reloaded here.
        dropDownListView.setItemsData(MyApp.tableService.getTableClsList(),this);
    }

    /******************************************/

    private class InitAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, TableFragment> {
        List<Bs_Table> bsTableList = null;
        protected InitAsyn(WeakReference<TableFragment> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(TableFragment tableFragment) {

        }

        @Override
        protected Boolean doInBackground(TableFragment tableFragment, Boolean... booleans) {
            bsTableList = MyApp.tableService.loadTable();
            return null;
        }

        @Override
        protected void onPostExecute(TableFragment tableFragment, Boolean aBoolean) {
            // Builds the adapter with the first loaded list, stores it on the fragment and
            // attaches it to the grid; from here on onResume and the update tasks can use it.
            // setAdapter reads the outer tableAdapter field, just assigned through tableFragment.
            GridView tableGridView = (GridView)tableFragment.view.findViewById(R.id.tableGridView);
            tableFragment.tableAdapter = new TableAdapter(tableFragment.view.getContext(), bsTableList,tableFragment);
            tableGridView.setAdapter(tableAdapter);
        }
    }

}
