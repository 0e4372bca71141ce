/*
 * Shows a member's balance-change records, fetched over HTTP on a background thread and rendered
 * on the UI thread. Pull-to-refresh repeats the fetch. Tapping a row asks for input and reverses
 * that recharge. The Recharge button opens the recharge screen for the current member.
 * setMemberInfo must be called before init runs, because getData reads vipUser's code. The hosting
 * context must be a MemberBaseInfoActivity that is also a BaseActivity, since both casts depend on
 * it.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.NetWorkUtils;
import com.selrenia.domain.common.utils.GsonUtil;
import com.selrenia.domain.dao.OfflineDao;
import com.selrenia.domain.dao.mb.Mb_MemberDao;
import com.selrenia.domain.entity.mb.Mb_AmountWater;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.http.MemberHttp;
import com.selrenia.domain.service.synpush.SynService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.CheckoutActivity;
import com.ralrevel.qposshangmi.activity.MemberBaseInfoActivity;
import com.ralrevel.qposshangmi.activity.MemberRechargeActivity;
import com.ralrevel.qposshangmi.activity.MemberToRechargeActivity;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.adapterHelp.BaseAdapterHelper;
import com.ralrevel.qposshangmi.adapter.adapterHelp.QuickAdapter;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.viewutil.DialogMemberCancle;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberBalanceFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.list_view)
    ListView list_view;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    /**
     * Set through setMemberInfo. getData dereferences it, so a null member fails the background
     * fetch.
     */
    private Mb_Member vipUser;
    private ProgressDialog m_pDialog;
    private MemberHttp memberHttp;

    private QuickAdapter adapter;

    /**
     * Formats each record's time in the list rows.
     */
    SimpleDateFormat sdf;

    MemberBaseInfoActivity memberBaseInfoActivity;
    Context context;

    @Override
    protected View setContentView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_member_balance, null);
        context = v.getContext();
        // Casting here makes the fragment usable only inside MemberBaseInfoActivity; any other
        // host throws ClassCastException.
        memberBaseInfoActivity = (MemberBaseInfoActivity)v.getContext();
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return v;
    }

    @Override
    protected void init() {
        swipe_refresh_layout.setOnRefreshListener(this);
        memberHttp = new MemberHttp();
        getData();
    }

    /**
     * 传递数据
     * @param data
     */
    public void setMemberInfo(Mb_Member data){
        this.vipUser = data;
    }


    /**
     * 获取数据
     */
    public void getData() {
        // One progress dialog is reused for every load. Back does not cancel it, but a touch
        // outside does.
        if(m_pDialog == null){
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
                // The network call runs off the UI thread; a null result leaves the current rows
                // unchanged.
                final List<Mb_AmountWater> list = memberHttp.amountMemberWather(vipUser.getCode());
                // If the fragment has been detached by the time the request returns, the result is
                // dropped and the dialog is left as it is.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_pDialog.cancel();
                        if(list != null){
                            setData(list);
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * 刷新列表
     * @param waters
     */
    private void setData(List<Mb_AmountWater> waters){
        if(adapter == null){
            // A one-element array lets the anonymous adapter increment a counter. It counts
            // convert calls rather than positions, so row shading follows render order: the first
            // rendered row gets member_item1, the second member_item2.
            final int []i = {1};
            adapter = new QuickAdapter<Mb_AmountWater>(getActivity(),R.layout.item_member_balance,waters){
                @Override
                protected void convert(BaseAdapterHelper helper, final Mb_AmountWater item) {

                    helper.setText(R.id.member_balance_time, "" + sdf.format(item.getRectime()));
                    // Water types 2 and 3 are shown as decreases with a leading minus; every other
                    // type gets a plus.
                    if (item.getWatertype() == 3 || item.getWatertype() == 2)
                        helper.setText(R.id.member_balance_change, "-" + item.getMoneyChange());
                    else
                        helper.setText(R.id.member_balance_change, "+" + item.getMoneyChange());

                    helper.setText(R.id.member_balance_balance,item.getAfterbalance());
                    helper.setText(R.id.member_balance_person,item.getPersonname());

                    if((i[0])%2==1)
                        helper.setBackgroundRes(R.id.lin_member_item,R.drawable.member_item1);
                    else
                        helper.setBackgroundRes(R.id.lin_member_item,R.drawable.member_item2);
                    i[0]++;
                    helper.setOnClickListener(R.id.lin_member_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The text entered in DialogMemberCancle is passed to unRecharge as
                            // the reversal reason.
                            new DialogMemberCancle(getActivity(), R.style.dialog, new DialogMemberCancle.DialogClickListener() {

                                @Override
                                public void member_pass_sure(Dialog dialog,String pass) {
                                    unRecharge(item,pass);
                                    dialog.dismiss();
                                }
                                @Override
                                public void member_pass_cancle(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    });
                }
            };
            list_view.setAdapter(adapter);
        }else{
            // Later loads replace every row in the existing adapter instead of building a new one.
            adapter.replaceAll(waters);
        }
    }

    /**
     * 退充
     */
    public void unRecharge(Mb_AmountWater data,String reason) {
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.pDialogShow(context.getString(R.string.member_return_ing));
        // The member is looked up locally by the record's member id; if none is found, only an
        // error prompt is shown.
        Mb_Member memberInfo = Mb_MemberDao.getInstance().getById(data.getMemberid());
        if (memberInfo == null) {
            baseActivity.showPrompt(context.getString(R.string.refund_error));
        } else {
            // The reversal is pushed through SynService with the record id, reason and current
            // operator id. The record's num is then subtracted from the local balance, so a
            // balance of 100 with num 30 is saved as 70.
            SynService.getInstance().unRecharge(memberInfo, data.getId(), reason, String.valueOf(PmtService.getInstance().getPersonId()));
            memberInfo.setBalance(BigDecimalUtils.sub(memberInfo.getBalance(), data.getNum()).toString());
            Mb_MemberDao.getInstance().save(memberInfo);
            baseActivity.showPrompt(context.getString(R.string.refund_success));
        }
    }

    /**
     * 第三方 退充值
     * @param amountWater
     */
    public void refundRecharge(Mb_AmountWater amountWater){
        //支付宝
        if(Double.valueOf(amountWater.getAliamount())>0){
            // Alipay and WeChat amounts are checked separately, so a record with both triggers two
            // refunds. Online, an async task from MemberToRechargeActivity runs the refund.
            // Offline, the amount and pay code are queued as JSON under "rechargeRefund".
            // Double.valueOf throws if an amount is null or non-numeric.
            if (NetWorkUtils.getInstance().checkNetworkState()) {
                MemberToRechargeActivity.MyTask asyAliPay = new MemberToRechargeActivity().getMyTask(memberBaseInfoActivity, CheckoutActivity.Type.ALIPAY_REFUND_RECHARGE.getType(), Double.valueOf(amountWater.getAliamount()), amountWater.getPaycode());
                asyAliPay.execute();
            }else{
                Map<String,Object> map = new HashMap<>();
                map.put("amout",amountWater.getAliamount());
                map.put("posordercode",amountWater.getPaycode());
                // The offline entry is tagged with ALIPAY_REFUND, while the online path uses
                // ALIPAY_REFUND_RECHARGE.
                OfflineDao.getInstance().saveOrUpdate(OfflineDao.getInstance().buildEntity(GsonUtil.GsonString(map),"rechargeRefund",String.valueOf(CheckoutActivity.Type.ALIPAY_REFUND.getType())));
            }
        }
        //微信
        if(Double.valueOf(amountWater.getWxamount())>0){
            // Same online and offline split as the Alipay branch, using the WeChat amount and
            // WeChat refund types.
            if (NetWorkUtils.getInstance().checkNetworkState()) {
                MemberToRechargeActivity.MyTask asyAliPay = new MemberToRechargeActivity().getMyTask(memberBaseInfoActivity, CheckoutActivity.Type.WECHAT_REFUND_RECHARGE.getType(), Double.valueOf(amountWater.getWxamount()), amountWater.getPaycode());
                asyAliPay.execute();
            }else{
                Map<String,Object> map = new HashMap<>();
                map.put("amout",amountWater.getWxamount());
                map.put("posordercode",amountWater.getPaycode());
                OfflineDao.getInstance().saveOrUpdate(OfflineDao.getInstance().buildEntity(GsonUtil.GsonString(map),"rechargeRefund",String.valueOf(CheckoutActivity.Type.WECHAT_REFUND.getType())));
            }
        }
    }


    /**
     * onclick
     *
     * @param view
     */
    @Override
    @OnClick({R.id.Recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Recharge:
                // With no member set, the click does nothing.
                if(vipUser != null){
                    Intent intent = new Intent(getActivity(), MemberRechargeActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("member",vipUser);
                    intent.putExtras(b);
                    // Started through the hosting activity with request code 1, so the result goes
                    // to that activity's onActivityResult rather than to this fragment.
                    getActivity().startActivityForResult(intent,1);
                }
                break;
        }
    }

    /**
     * refresh
     */
    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once; the progress dialog shown by getData covers the
        // reload.
        swipe_refresh_layout.setRefreshing(false);
        getData();
    }
}
