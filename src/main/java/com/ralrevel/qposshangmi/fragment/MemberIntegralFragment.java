/*
 * Lists a member's balance records with their integral changes and opens the recharge screen for
 * that member. setMemberInfo must supply the member before init runs, since getData reads its
 * code. getData shows a progress dialog, fetches the records over MemberHttp on a background
 * thread and hands them back on the UI thread to setData, which builds the list adapter once and
 * afterwards only replaces its rows. Pull-to-refresh and the Recharge click both act on the same
 * stored member.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrenia.domain.entity.mb.Mb_AmountWater;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.service.http.MemberHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.MemberRechargeActivity;
import com.ralrevel.qposshangmi.adapter.adapterHelp.BaseAdapterHelper;
import com.ralrevel.qposshangmi.adapter.adapterHelp.QuickAdapter;
import com.ralrevel.qposshangmi.app.MyApp;

import java.text.SimpleDateFormat;
import java.util.List;

public class MemberIntegralFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.list_view)
    ListView list_view;

    private QuickAdapter adapter;
    private ProgressDialog m_pDialog;
    private Mb_Member vipUser;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    SimpleDateFormat sdf;

    @Override
    protected View setContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_member_integral, null);
        // The formatter is made here because setData's adapter formats every row's time with it.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return view;
    }

    @Override
    protected void init() {
        swipe_refresh_layout.setOnRefreshListener(this);
        getData();
    }

    public void setMemberInfo(Mb_Member member) {
        this.vipUser = member;
    }

    public void getData() {
        // The dialog is made once and reused across refreshes.
        if (m_pDialog == null) {
            m_pDialog = new ProgressDialog(getActivity());
        }
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setMessage(MyApp.context.getString(R.string.downdataing));
        m_pDialog.setCancelable(false);
        m_pDialog.setCanceledOnTouchOutside(true);
        m_pDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                MemberHttp mMemberHttp = new MemberHttp();
                final List<Mb_AmountWater> list = mMemberHttp.amountMemberWather(vipUser.getCode());
                // If the fragment has left its activity by the time the request returns, the
                // result is dropped and the dialog is left as it is.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_pDialog.cancel();
                        setData(list);
                    }
                });
            }
        }).start();
    }

    private void setData(List<Mb_AmountWater> amountWaters) {
        if (adapter == null) {
            // A one-element array lets the anonymous adapter change the counter; it counts convert
            // calls starting at 1, so the first row drawn gets member_item1, the second
            // member_item2 and so on, and it keeps counting after replaceAll.
            final int[] rowIndex = {1};
            adapter = new QuickAdapter<Mb_AmountWater>(getActivity(), R.layout.item_member_balance, amountWaters) {
                @Override
                protected void convert(BaseAdapterHelper helper, Mb_AmountWater amountWater) {
                    helper.setText(R.id.member_balance_time, "" + sdf.format(amountWater.getRectime()));
                    // A giveintegral of "0" leaves the change column empty; otherwise water types
                    // 2 and 3 show it with a minus, so 50 with type 2 becomes -50, and every other
                    // type shows it with a plus.
                    if (amountWater.getGiveintegral().equals("0")) {
                        helper.setText(R.id.member_balance_change, "");
                    } else {
                        if (amountWater.getWatertype() == 3 || amountWater.getWatertype() == 2) {
                            helper.setText(R.id.member_balance_change, "-" + amountWater.getGiveintegral());
                        } else {
                            helper.setText(R.id.member_balance_change, "+" + amountWater.getGiveintegral());
                        }
                    }
                    helper.setText(R.id.member_balance_balance, amountWater.getAfterintegral());
                    helper.setText(R.id.member_balance_person, amountWater.getPersonname());
                    if (rowIndex[0] % 2 == 1) {
                        helper.setBackgroundRes(R.id.lin_member_item, R.drawable.member_item1);
                    } else {
                        helper.setBackgroundRes(R.id.lin_member_item, R.drawable.member_item2);
                    }
                    rowIndex[0]++;
                }
            };
            list_view.setAdapter(adapter);
        } else {
            adapter.replaceAll(amountWaters);
        }
    }

    @OnClick({R.id.Recharge})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Recharge:
                if (vipUser != null) {
                    Intent intent = new Intent(getActivity(), MemberRechargeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("member", vipUser);
                    intent.putExtras(bundle);
                    // Started from the activity rather than the fragment, so the result for
                    // request 1 goes to the activity's onActivityResult; nothing happens when no
                    // member has been set.
                    getActivity().startActivityForResult(intent, 1);
                }

                break;
            default:

                break;
        }

    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once because getData shows its own progress dialog.
        swipe_refresh_layout.setRefreshing(false);
        getData();
    }

}
