/*
 * Shows the member list in a pull-to-refresh list with paging. onCreate wires the buttons and
 * listeners, then getData(true) resets the shared page state, shows a spinner dialog, fetches the
 * first page from MemberHttp on a worker thread and posts the rows to setData on the UI thread.
 * setData builds the adapter on its first call and afterwards replaces or appends rows. Stopping a
 * scroll at the last row loads the next page and appends it, and returning from a member's detail
 * screen reloads from the first page.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;

import com.selrenia.domain.common.PageEntity;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.service.http.MemberHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.adapterHelp.AdaptiveListView;
import com.ralrevel.qposshangmi.adapter.adapterHelp.BaseAdapterHelper;
import com.ralrevel.qposshangmi.adapter.adapterHelp.QuickAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 顾客列表
 *
 */
public class MemberListActivity extends BaseActivity implements
        AbsListView.OnScrollListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Paging state shared by all loads: getData resets it before a full reload, and the scroll
     * handler advances it and records each loaded page.
     */
    public PageEntity mPageEntity = new PageEntity<Mb_Member>();
    public MemberHttp mMemberHttp = new MemberHttp();
    //点击item刷新标记
    private final int flag = 291;
    /**
     * True while a full load is pending, so a pull-to-refresh cannot start a second one; it starts
     * true because onCreate loads at once, and setData clears it.
     */
    private boolean isRefresh = true;
    Context context;
    @ViewInject(R.id.list_view)
    AdaptiveListView list_view;
    /**
     * Not injected like the other views; initView looks it up by id while it is still null.
     */
    public SwipeRefreshLayout swipe_refresh_layout;
    private ProgressDialog m_pDialog;
    @ViewInject(R.id.member_add)
    Button member_add;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    private QuickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        initView();
        getData(true);

    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_member_list;
    }

    private void initView() {
        backImgBtn.setOnClickListener(backOnClick);
        member_add.setOnClickListener(addOnClick);
        if (null == swipe_refresh_layout) {
            swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        }
        swipe_refresh_layout.setOnRefreshListener(this);
        list_view.setOnScrollListener(this);
    }

    private void getData(final boolean re) {
        // Resets paging so the request fetches the first page again, which both the first load and
        // each refresh need.
        mPageEntity.reset();
        if (null == m_pDialog) {
            m_pDialog = new ProgressDialog(this);
        }
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setMessage(context.getString(R.string.downdataing));
        m_pDialog.setCancelable(false);
        m_pDialog.setCanceledOnTouchOutside(true);
        m_pDialog.show();
        // The HTTP fetch runs off the UI thread; the result comes back through runOnUiThread
        // because the dialog and list may only be touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Mb_Member> listdata = mMemberHttp.refreshMember(mPageEntity);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_pDialog.cancel();
                        setData(listdata, re);
                    }
                });
            }
        }).start();
    }

    /**
     * On the first call builds the adapter from listdata and ignores re; later calls replace all
     * rows when re is true and append when it is false, and skip a null list either way.
     */
    private void setData(final List<Mb_Member> listdata, boolean re) {
        if (adapter == null) {
            // A one-element array so the anonymous adapter can increment it. It counts convert
            // calls rather than positions: i starts at 1, so the first bound row gets white, i
            // becomes 2 and the next gets grey, and so on.
            final int[] i = {1};
            adapter = new QuickAdapter<Mb_Member>(this, R.layout.item_member_list, listdata) {
                @Override
                protected void convert(BaseAdapterHelper helper, final Mb_Member item) {
                    if (i[0] % 2 == 1) {
                        helper.setBackgroundRes(R.id.member_list_lin, R.color.white);

                    } else {
                        helper.setBackgroundRes(R.id.member_list_lin, R.color.mygrey2);
                    }
                    helper.setText(R.id.member_list_name, item.getName());
                    helper.setText(R.id.member_list_card, item.getCode());
                    // A member with no level, or a level with an empty name, shows the primary
                    // level text instead.
                    if(item.getLevel()!=null&&!TextUtils.isEmpty(item.getLevel().getName())){
                        helper.setText(R.id.member_list_level, item.getLevel().getName());
                    }else{
                        helper.setText(R.id.member_list_level, context.getString(R.string.level_primary));
                    }
                    helper.setText(R.id.member_list_phone, item.getPhone());
                    i[0]++;
                    // Tapping a row opens the detail screen with the member under the key MEMBER
                    // and waits for a result under flag, so the list reloads on return.
                    helper.setOnClickListener(R.id.member_list_lin, new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MemberListActivity.this, MemberBaseInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("MEMBER", item);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, flag);
                        }
                    });
                }
            };
            list_view.setAdapter(adapter);
        } else {
            if (re)//刷新
            {
                if (listdata != null)
                    adapter.replaceAll(listdata);
            } else {
                if (listdata != null)
                    adapter.addAll(listdata);
            }
        }
        // Any delivered data ends the pending state, letting the next pull-to-refresh reload.
        isRefresh = false;
    }


    @Override
    public void onRefresh() {
        // The swipe indicator stops at once; the spinner dialog from getData shows progress
        // instead.
        swipe_refresh_layout.setRefreshing(false);
        if (!isRefresh) {
            isRefresh = true;
            getData(true);
        }
    }

    View.OnClickListener addOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MemberListActivity.this, MemberAddActivity.class);
            MemberListActivity.this.startActivity(intent);
        }
    };

    View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Bottom check: with 20 rows the count is 20 and the last visible position must be
                // 19.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {//说明滑到底部了
                    // Advances the page, fetches it, records it in the page state, then appends it
                    // through setData with re false.
                    mPageEntity.nextPage();
                    final List<Mb_Member> list = mMemberHttp.loadMoreMember(mPageEntity);
                    mPageEntity.loadMorePageSuccess(list);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData(list, false);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Reloads from the first page whatever resultCode the detail screen returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case flag:
                getData(true);
                break;
        }
    }
}
