/*
 * Shows the store page of the home side navigation as five image buttons that each open their own
 * activity: hand-over, member list, takeaway centre, report and store management. onCreateView
 * inflates the layout, keeps its context and calls init, which looks the buttons up in that layout
 * and attaches the listener fields to them. Each listener only builds an explicit intent for its
 * activity and starts it, so the fragment keeps no other state.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.HandOverActivity;
import com.ralrevel.qposshangmi.activity.MemberListActivity;
import com.ralrevel.qposshangmi.activity.ReportActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.activity.WmCenterActivity;

/*
* 门店fragment(首页侧导栏中对应的门店fragment)
* 包含交接班、会员、外卖中心、报表、门店管理入口
* */
public class StoreFragment extends Fragment {
    /**
     * Root of the inflated layout, set in onCreateView before init runs; init looks every button
     * up inside it, so init cannot run before inflation.
     */
    View view;
    Context context;

    ImageButton handoverImgBtn;
    ImageButton reportImgBtn;
    ImageButton storeManageImgBtn;
    ImageButton vipImgBtn;
    ImageButton wmcenterImgBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.store_fragment, container, false);
        // Captured before init so the click listeners have a context for building their intents.
        context=view.getContext();
        init();
        return view;
    }

    /**
     * Every lookup must find its id in store_fragment, since each result is used at once to set a
     * listener and a missing button would throw there.
     */
    private void init(){
        handoverImgBtn=(ImageButton)view.findViewById(R.id.handoverImgBtn);
        vipImgBtn=(ImageButton)view.findViewById(R.id.vipImgBtn);
        wmcenterImgBtn=(ImageButton)view.findViewById(R.id.wmcenterImgBtn);
        reportImgBtn=(ImageButton)view.findViewById(R.id.reportImgBtn);
        storeManageImgBtn=(ImageButton)view.findViewById(R.id.storeManageImgBtn);

        handoverImgBtn.setOnClickListener(handoverImgBtnOnClick);
        vipImgBtn.setOnClickListener(vipImgBtnOnclick);
        reportImgBtn.setOnClickListener(reportImgBtnOnClick);
        wmcenterImgBtn.setOnClickListener(wmcenterImgBtnOnClick);
        storeManageImgBtn.setOnClickListener(storeManageImgBtnOnClick);
    }

    private View.OnClickListener handoverImgBtnOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(context, HandOverActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Unlike the other listeners, this one takes the host activity from getActivity() rather than
     * the stored context field; either works as the source of an explicit intent.
     */
    private View.OnClickListener vipImgBtnOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent vipIntent = new Intent(getActivity(), MemberListActivity.class);
            startActivity(vipIntent);
        }
    };

    private View.OnClickListener reportImgBtnOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(context, ReportActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener wmcenterImgBtnOnClick=new View.OnClickListener() {//外卖中心
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(context,WmCenterActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener storeManageImgBtnOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(context,StoreManageActivity.class);
            startActivity(intent);
        }
    };
}
