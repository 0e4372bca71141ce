/*
 * Lists a member's coupons in a grid and lets the user pick usable ones to hand back to the
 * calling activity. init registers the pull-to-refresh listener and starts getData, which fetches
 * the coupons on a worker thread, keeps only those with state 1 and posts them to setData on the
 * UI thread. Selection lives in each coupon's linkcoupons click flag, toggled by the item click
 * handler and read from dataList by the sure button. setMemberInfo must run before init because
 * getData reads vipUser's code.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selrenia.domain.common.utils.DateUtil;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.entity.mb.Mb_MemberCoupons;
import com.selrenia.domain.service.http.MemberHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.MemberBaseInfoActivity;
import com.ralrevel.qposshangmi.adapter.adapterHelp.AdaptiveGridView;
import com.ralrevel.qposshangmi.adapter.adapterHelp.BaseAdapterHelper;
import com.ralrevel.qposshangmi.adapter.adapterHelp.QuickAdapter;
import com.ralrevel.qposshangmi.app.MyApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MemberCardFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{


    @BindView(R.id.member_card_list)
    AdaptiveGridView member_card_list;
    private Mb_Member vipUser;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @Override
    protected View setContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_member_card, null);


        return view;
    }

    @Override
    protected void init() {
        swipe_refresh_layout.setOnRefreshListener(this);
        getData();
    }

    public void setMemberInfo(Mb_Member data) {
        this.vipUser = data;
    }
    /**
     * The network call runs off the UI thread; a null list from couponMemberWather yields an empty
     * grid rather than an error.
     */
    private void getData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                MemberHttp mMemberHttp = new MemberHttp();
                List<Mb_MemberCoupons> list = mMemberHttp.couponMemberWather(vipUser.getCode());
                final List<Mb_MemberCoupons> showlist=new ArrayList<>();
                if(list != null){
                    for (Mb_MemberCoupons  buf:list){
                        if(buf.getState()==1){
                            showlist.add(buf);
                        }
                    }
                }
                // If the fragment was detached while the request ran, getActivity is null and the
                // result is dropped instead of posted.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData(showlist);
                    }
                });

            }
        }).start();
    }



    /**
     * Coupons currently shown; replaced by each setData call and scanned by the sure button for
     * selected entries.
     */
    List<Mb_MemberCoupons> dataList = new ArrayList<>();
    private void   setData(List<Mb_MemberCoupons> list){
        final SimpleDateFormat  sdf=new SimpleDateFormat("yyyy-MM-dd");
        dataList=list;
        // A new adapter is built on every load, so each refresh rebuilds the whole grid from the
        // given list.
        member_card_list.setAdapter(new QuickAdapter<Mb_MemberCoupons>(getActivity(), R.layout.item_member_card, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Mb_MemberCoupons item) {

                // The kuang view marks a selected coupon and mirrors the click flag on every
                // redraw.
                if(item.getLinkcoupons().isClick()){
                    helper.setVisible(R.id.kuang,true);
                }else {
                    helper.setVisible(R.id.kuang,false);
                }

                // The start time goes through DateUtil.getDay and the end time through the
                // yyyy-MM-dd format, joined by the to2 string resource.
                helper.setText(R.id.member_item_time, DateUtil.getDay(item.getLinkcoupons().getStarttime().longValue())+context.getString(R.string.to2)+sdf.format(item.getLinkcoupons().getEndtime()));
                helper.setText(R.id.card_denomination, item.getLinkcoupons().getNum());
                helper.setText(R.id.card_denomination_name, item.getLinkcoupons().getName());
                helper.setOnClickListener(R.id.re_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Date curDate=new Date(System.currentTimeMillis());
                        Log.e("cm",curDate.getTime()+" . "+item.getLinkcoupons().getStarttime()+" . "+item.getLinkcoupons().getEndtime());
                        // The coupon toggles only while the current time lies between its start
                        // and end times, both bounds inclusive; outside that range a toast appears
                        // and the flag stays unchanged, and notifyDataSetChanged redraws in both
                        // cases.
                        if(curDate.getTime()>=item.getLinkcoupons().getStarttime() && curDate.getTime()<=item.getLinkcoupons().getEndtime()){
                            if (item.getLinkcoupons().isClick()) {
                                item.getLinkcoupons().setClick(false);
                            }else{
                                item.getLinkcoupons().setClick(true);
                            }
                        }else{
                            MyApp.showToast("当前期间不能使用这张卡券！");
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }
    @OnClick({R.id.sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // The static isUseCard flag on MemberBaseInfoActivity decides whether selected
                // coupons may be returned; when it is false only a toast is shown.
                if(MemberBaseInfoActivity.isUseCard) {
                        List<Mb_MemberCoupons> senddata=new ArrayList<>();
                    for(Mb_MemberCoupons buf :dataList){
                        if(buf.getLinkcoupons().isClick()){
                            senddata.add(buf);
                        }
                    }

                        Intent intent = new Intent();
                        Gson gson = new Gson();
                        //将对象转换成json格式
                        String gsonString = gson.toJson(senddata);
                        intent.putExtra("MemberList", gsonString);
                        // Result code -1 equals Activity.RESULT_OK; the caller reads the selected
                        // coupons as a JSON array from the MemberList extra.
                        getActivity().setResult(-1, intent);
                        getActivity().finish();
                }else{
                    MyApp.showToast(MyApp.context.getString(R.string.member_coupons_toorder));
                }

                break;
        }
    }
    @Override
    public void onRefresh() {
        // The spinner is stopped at once rather than when the reload finishes; new data appears
        // whenever getData posts it.
        swipe_refresh_layout.setRefreshing(false);
        getData();
    }
}
