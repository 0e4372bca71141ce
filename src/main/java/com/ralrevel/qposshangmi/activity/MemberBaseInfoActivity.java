/*
 * Shows one member's details, passed in through the launching intent, and switches a single
 * content frame among four fragments (base info, balance, card, integral) from a row of tabs. On
 * create the base-info fragment is added, then reInitView reloads the member through MemberHttp on
 * a worker thread and, back on the UI thread, repaints the header through initView and passes the
 * fresh member to whichever fragments exist. A level-up flow checks the pay password, lets the
 * user pick a level, and sends lVlUpMember and then AddMember in two chained AsyncTasks, restoring
 * the old level id if the first call fails. Local "change" and "refresh" broadcasts and a result
 * for ME_FLAG also update the screen, and leaving hands the current member back as the activity
 * result.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.service.http.MemberHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.fragment.MemberBalanceFragment;
import com.ralrevel.qposshangmi.fragment.MemberBaseInfoFragment;
import com.ralrevel.qposshangmi.fragment.MemberCardFragment;
import com.ralrevel.qposshangmi.fragment.MemberIntegralFragment;
import com.ralrevel.qposshangmi.viewutil.DialogMemberInputPass;
import com.ralrevel.qposshangmi.viewutil.DialogMemberLevel;

import org.xutils.view.annotation.ViewInject;

/**
 * 会员信息
 */
public class MemberBaseInfoActivity extends BaseActivity {

    /**
     * Makes every network call here; created in onCreate before reInitView, which uses it at once.
     */
    private MemberHttp mMemberHttp;
    /**
     * Request code checked in onActivityResult; a returning result with this code triggers a
     * reload.
     */
    public final static int ME_FLAG = 1;
    /**
     * Set to this in onCreate and used for string lookups inside the anonymous listeners and
     * tasks.
     */
    Context context;
    /**
     * Views bound from the layout through xUtils' ViewInject; each tv_ value view is recolored
     * together with its tvs_ counterpart whenever the tab changes.
     */
    @ViewInject(R.id.tv_member_info_name)
    TextView tv_member_info_name;
    @ViewInject(R.id.tv_member_info_leve)
    TextView tv_member_info_leve;
    @ViewInject(R.id.tv_member_balance)
    TextView tv_member_balance;
    @ViewInject(R.id.tv_member_integral)
    TextView tv_member_integral;
    @ViewInject(R.id.tv_member_Card)
    TextView tv_member_Card;
    @ViewInject(R.id.member_info_level_up)
    Button member_info_level_up;
    @ViewInject(R.id.Member_base_info)
    TextView Member_base_info;
    @ViewInject(R.id.tvs_member_balance)
    TextView tvs_member_balance;
    @ViewInject(R.id.tvs_member_integral)
    TextView tvs_member_integral;
    @ViewInject(R.id.tvs_member_Card)
    TextView tvs_member_Card;
    @ViewInject(R.id.member_herd)
    ImageView member_herd;
    @ViewInject(R.id.lin_member_balance)
    LinearLayout lin_member_balance;
    @ViewInject(R.id.lin_member_Card)
    LinearLayout lin_member_Card;
    @ViewInject(R.id.lin_member_integral)
    LinearLayout lin_member_integral;

    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;

    /**
     * Taken from the support library in initFragment; every tab switch begins its transaction
     * here.
     */
    private FragmentManager fragmentManager;
    /**
     * Only the base fragment is created up front; the other three stay null until their tab is
     * first clicked, and hideFragments and reInitView skip null ones.
     */
    public MemberBaseInfoFragment fragment_MemberBase;
    public MemberBalanceFragment fragment_MemberBalance;
    public MemberCardFragment fragment_MemberCard;
    public MemberIntegralFragment fragment_MemberIntegral;


    /**
     * Shared progress dialog; reInitView reuses the current instance, while a level-up replaces it
     * with a new one, and whichever instance is current is cancelled when the work ends.
     */
    private ProgressDialog m_pDialog;
    /**
     * Created with the activity so the same instance registered in onCreate can be unregistered in
     * onDestroy.
     */
    private MyBroadcastReciever myBroadcastReciever = new MyBroadcastReciever();
    /**
     * Static, so it is shared by every instance of this activity; starts at 1 and is overwritten
     * from the member's level id in initView and by the chosen level during a level-up.
     */
    public static long MemberLeveLID = 1;
    public Mb_Member vipUser;

    /**
     * Static like MemberLeveLID; taken from the intent's "UseCard" extra and false when that extra
     * is absent.
     */
    public static boolean isUseCard = false;

    /**
     * The member and flag must be read from the intent before initFragment, because the first
     * fragment is handed vipUser; reInitView runs after it so the reload finds fragment_MemberBase
     * and passes it the fresh member.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        vipUser = (Mb_Member) intent.getSerializableExtra("MEMBER");
        isUseCard = intent.getBooleanExtra("UseCard", false);

        mMemberHttp = new MemberHttp();
        initFragment();
        reInitView();

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app with the
        // actions "change" or "refresh" reach the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change");
        intentFilter.addAction("refresh");
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReciever, intentFilter);
    }

    /**
     * Supplies this screen's layout resource id to BaseActivity.
     */
    @Override
    public int bringContentViewId() {
        return R.layout.activity_member_base_info;
    }

    /**
     * Fills the header from vipUser and attaches the click listeners; called from reInitView's
     * UI-thread callback, so each reload sets the listeners again, replacing rather than stacking
     * them.
     */
    private void initView() {
        tv_member_info_name.setText(vipUser.getName());
        if (vipUser.getSex()) {
            member_herd.setBackgroundResource(R.mipmap.head_men);
        } else {
            member_herd.setBackgroundResource(R.mipmap.head_women);
        }
        // Falls back to the level_primary string when the member has no level object or its name
        // is empty.
        if (vipUser.getLevel() != null && !TextUtils.isEmpty(vipUser.getLevel().getName())) {
            tv_member_info_leve.setText(vipUser.getLevel().getName());
        } else {
            tv_member_info_leve.setText(context.getString(R.string.level_primary));
        }
        // The static level id changes only when the member carries one; otherwise it keeps its
        // last value, 1 at first.
        if(vipUser.getLevelid()!=null){
            MemberLeveLID = vipUser.getLevelid();
        }

        if(!TextUtils.isEmpty(String.valueOf(vipUser.getBalanceToBig()))) {
            tv_member_balance.setText(String.valueOf(vipUser.getBalanceToBig()));
        }
        if(!TextUtils.isEmpty(String.valueOf(vipUser.getIntegral()))) {
            // The integral is shown with the score string appended, so an integral of 120 displays
            // as 120 followed by that suffix.
            tv_member_integral.setText(vipUser.getIntegral() + context.getString(R.string.score));
        }
        // The coupon count is followed by the sheets_number string.
        tv_member_Card.setText(vipUser.getCouponsnum() + context.getString(R.string.sheets_number));
        Member_base_info.setOnClickListener(Member_base_infoOnClick);
        lin_member_balance.setOnClickListener(lin_member_balanceOnClick);
        lin_member_Card.setOnClickListener(lin_member_CardOnClick);
        lin_member_integral.setOnClickListener(lin_member_integralOnClick);
        member_info_level_up.setOnClickListener(member_info_level_upOnClick);

        backImgBtn.setOnClickListener(backImgBtnOnClick);
    }

    /**
     * Adds only the base-info fragment and commits at once, so it is the visible tab when the
     * screen opens; the other tabs create their fragments on first click.
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment_MemberBase = new MemberBaseInfoFragment();
        fragment_MemberBase.setMemberInfo(vipUser);
        transaction.add(R.id.frame_content, fragment_MemberBase).commit();
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fragment_MemberBase != null) {
            transaction.hide(fragment_MemberBase);
        }
        if (fragment_MemberBalance != null) {
            transaction.hide(fragment_MemberBalance);
        }
        if (fragment_MemberCard != null) {
            transaction.hide(fragment_MemberCard);
        }
        if (fragment_MemberIntegral != null) {
            transaction.hide(fragment_MemberIntegral);
        }
    }

    /**
     * Each tab listener repeats one pattern: hide all, add the tab's fragment on first use or show
     * it again, hand it the current vipUser, color its tab shangmiblue with white text and reset
     * the rest to white with black text; commitAllowingStateLoss lets the commit run even after
     * state has been saved.
     */
    View.OnClickListener Member_base_infoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            if (fragment_MemberBase == null) {
                fragment_MemberBase = new MemberBaseInfoFragment();
                fragment_MemberBase.setMemberInfo(vipUser);
                transaction.add(R.id.frame_content, fragment_MemberBase);
            } else {
                fragment_MemberBase.setMemberInfo(vipUser);
                transaction.show(fragment_MemberBase);
            }

            Member_base_info.setBackgroundColor(getResources().getColor(R.color.shangmiblue));
            lin_member_balance.setBackgroundColor(getResources().getColor(R.color.white));
            lin_member_Card.setBackgroundColor(getResources().getColor(R.color.white));
            lin_member_integral.setBackgroundColor(getResources().getColor(R.color.white));
            Member_base_info.setTextColor(getResources().getColor(R.color.white));
            tv_member_balance.setTextColor(getResources().getColor(R.color.black));
            tv_member_integral.setTextColor(getResources().getColor(R.color.black));
            tv_member_Card.setTextColor(getResources().getColor(R.color.black));
            tvs_member_balance.setTextColor(getResources().getColor(R.color.black));
            tvs_member_integral.setTextColor(getResources().getColor(R.color.black));
            tvs_member_Card.setTextColor(getResources().getColor(R.color.black));
            transaction.commitAllowingStateLoss();
        }
    };
    /**
     * Balance tab: same steps, highlighting lin_member_balance and its two text views.
     */
    View.OnClickListener lin_member_balanceOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            if (fragment_MemberBalance == null) {
                fragment_MemberBalance = new MemberBalanceFragment();
                fragment_MemberBalance.setMemberInfo(vipUser);
                transaction.add(R.id.frame_content, fragment_MemberBalance);
            } else {
                fragment_MemberBalance.setMemberInfo(vipUser);
                transaction.show(fragment_MemberBalance);
            }
            lin_member_balance.setBackgroundColor(getResources().getColor(R.color.shangmiblue));
            Member_base_info.setBackgroundColor(getResources().getColor(R.color.white));
            lin_member_Card.setBackgroundColor(getResources().getColor(R.color.white));
            lin_member_integral.setBackgroundColor(getResources().getColor(R.color.white));
            Member_base_info.setTextColor(getResources().getColor(R.color.black));
            tv_member_balance.setTextColor(getResources().getColor(R.color.white));
            tv_member_integral.setTextColor(getResources().getColor(R.color.black));
            tv_member_Card.setTextColor(getResources().getColor(R.color.black));
            tvs_member_balance.setTextColor(getResources().getColor(R.color.white));
            tvs_member_integral.setTextColor(getResources().getColor(R.color.black));
            tvs_member_Card.setTextColor(getResources().getColor(R.color.black));

            transaction.commitAllowingStateLoss();
        }
    };
    /**
     * Card tab: same steps, highlighting lin_member_Card and its two text views.
     */
    View.OnClickListener lin_member_CardOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            if (fragment_MemberCard == null) {
                fragment_MemberCard = new MemberCardFragment();
                fragment_MemberCard.setMemberInfo(vipUser);
                transaction.add(R.id.frame_content, fragment_MemberCard);
            } else {
                fragment_MemberCard.setMemberInfo(vipUser);
                transaction.show(fragment_MemberCard);
            }
            Member_base_info.setBackgroundColor(getResources().getColor(R.color.white));
            lin_member_balance.setBackgroundColor(getResources().getColor(R.color.white));
            lin_member_Card.setBackgroundColor(getResources().getColor(R.color.shangmiblue));
            lin_member_integral.setBackgroundColor(getResources().getColor(R.color.white));
            Member_base_info.setTextColor(getResources().getColor(R.color.black));
            tv_member_balance.setTextColor(getResources().getColor(R.color.black));
            tv_member_integral.setTextColor(getResources().getColor(R.color.black));
            tv_member_Card.setTextColor(getResources().getColor(R.color.white));
            tvs_member_balance.setTextColor(getResources().getColor(R.color.black));
            tvs_member_integral.setTextColor(getResources().getColor(R.color.black));
            tvs_member_Card.setTextColor(getResources().getColor(R.color.white));
            transaction.commitAllowingStateLoss();
        }
    };
    /**
     * Integral tab: here setMemberInfo follows show, which still falls inside the uncommitted
     * transaction.
     */
    View.OnClickListener lin_member_integralOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            if (fragment_MemberIntegral == null) {
                fragment_MemberIntegral = new MemberIntegralFragment();
                fragment_MemberIntegral.setMemberInfo(vipUser);
                transaction.add(R.id.frame_content, fragment_MemberIntegral);
            } else {
                transaction.show(fragment_MemberIntegral);
                fragment_MemberIntegral.setMemberInfo(vipUser);
            }
            Member_base_info.setBackgroundColor(getResources().getColor(R.color.white));
            lin_member_balance.setBackgroundColor(getResources().getColor(R.color.white));
            lin_member_Card.setBackgroundColor(getResources().getColor(R.color.white));
            lin_member_integral.setBackgroundColor(getResources().getColor(R.color.shangmiblue));
            Member_base_info.setTextColor(getResources().getColor(R.color.black));
            tv_member_balance.setTextColor(getResources().getColor(R.color.black));
            tv_member_integral.setTextColor(getResources().getColor(R.color.white));
            tv_member_Card.setTextColor(getResources().getColor(R.color.black));
            tvs_member_balance.setTextColor(getResources().getColor(R.color.black));
            tvs_member_integral.setTextColor(getResources().getColor(R.color.white));
            tvs_member_Card.setTextColor(getResources().getColor(R.color.black));
            transaction.commitAllowingStateLoss();
        }
    };
    /**
     * Level-up is gated by the pay password: the typed string goes through
     * RequestCommon.descryptEx and must equal the member's getPaypassword; on a match the dialog
     * closes and memberUp opens the level picker, otherwise a toast appears and the password
     * dialog stays open.
     */
    View.OnClickListener member_info_level_upOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new DialogMemberInputPass(MemberBaseInfoActivity.this, R.style.dialog, new DialogMemberInputPass.DialogClickListener() {
                @Override
                public void member_pass_sure(Dialog dialog, String s) {
                    if (RequestCommon.descryptEx(s).equals(vipUser.getPaypassword())) {
                        dialog.dismiss();
                        memberUp();
                    } else {
                        MyApp.showToast(context.getString(R.string.paypassword_error));
                    }
                }

                @Override
                public void member_pass_cancle(Dialog dialog) {
                    dialog.dismiss();
                }
            }).show();


        }
    };
    /**
     * Routes the back arrow through back(), the same path as the hardware back key.
     */
    View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            back();
        }
    };

    /**
     * Opens the level picker; levelUp receives the chosen level id and starts the server update.
     */
    public void memberUp() {
        new DialogMemberLevel(MemberBaseInfoActivity.this, R.style.dialog, new DialogMemberLevel.DialogClickListener() {
            @Override
            public void closeImgBtn(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void levelUp(Dialog dialog, long l) {
                // Both the static id and the member's own id are saved before l is applied, so
                // either failure branch can restore them exactly.
                final long oldLeveLID = MemberLeveLID;
                final Long oldLevelid = vipUser.getLevelid();
                MemberLeveLID = l;
                dialog.dismiss();
                // The member is changed before the request because lVlUpMember is sent vipUser
                // itself.
                vipUser.setLevelid(l);
                new AsyncTask<Mb_Member, Void, CommonRspsParm>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Replaces the shared dialog instance; the nested task and the rollback
                        // branches cancel this one, and reInitView later reuses it.
                        m_pDialog = new ProgressDialog(MemberBaseInfoActivity.this);
                        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        m_pDialog.setMessage(context.getString(R.string.member_uping));
                        m_pDialog.setIndeterminate(false);
                        m_pDialog.setCancelable(true);
                        m_pDialog.show();
                    }

                    @Override
                    protected final CommonRspsParm doInBackground(Mb_Member... params) {
                        return mMemberHttp.lVlUpMember(params[0]);
                    }

                    @Override
                    protected void onPostExecute(final CommonRspsParm result) {
                        if (result != null) {
                            // Only status 1 counts as success; any other status, like a null
                            // result, restores the saved level ids and shows member_up_error.
                            if (result.getStatus() == 1) {
                                // The member type is set to 3 and the whole member is then sent
                                // through AddMember; the spinner stays up until that second call
                                // returns.
                                vipUser.setMembertype(3);
                                new AsyncTask<Mb_Member, Void, Boolean>() {
                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                    }

                                    @Override
                                    protected final Boolean doInBackground(Mb_Member... params) {
                                        return mMemberHttp.AddMember(params[0]);
                                    }

                                    @Override
                                    protected void onPostExecute(final Boolean s) {
                                        // Both outcomes toast the info text from the first
                                        // response; only a true result from AddMember triggers a
                                        // reload through reInitView.
                                        m_pDialog.cancel();
                                        if (s) {
                                            MyApp.showToast(result.getInfo());
                                            reInitView();
                                        } else {
                                            MyApp.showToast(result.getInfo());
                                        }

                                    }
                                }.execute(vipUser);


                            } else {
                                MemberLeveLID = oldLeveLID;
                                vipUser.setLevelid(oldLevelid);
                                m_pDialog.cancel();
                                MyApp.showToast(context.getString(R.string.member_up_error));
                            }
                        } else {
                            MemberLeveLID = oldLeveLID;
                            vipUser.setLevelid(oldLevelid);
                            m_pDialog.cancel();
                            MyApp.showToast(context.getString(R.string.member_up_error));
                        }

                    }
                }.execute(vipUser);
            }
        }).show();
    }

    /**
     * Shows the spinner, fetches the member on a plain thread, and swaps vipUser only when the
     * fetch returns non-null, so an empty answer keeps the old data; the UI-thread part then
     * cancels the spinner, asks the balance and integral fragments to getData, passes the member
     * to the base fragment and repaints the header.
     */
    public void reInitView() {
        if (m_pDialog == null) {
            m_pDialog = new ProgressDialog(this);
        }
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setMessage(context.getString(R.string.updataing));
        m_pDialog.setCancelable(false);
        m_pDialog.setCanceledOnTouchOutside(true);
        m_pDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // vipUser is assigned on the worker thread and read by the runnable posted to
                    // the UI thread below.
                    final Mb_Member member = mMemberHttp.getMemberInfo(vipUser);
                    if (member != null)
                        vipUser = member;
                    // If getMemberInfo throws, the catch below skips this post entirely, so
                    // neither the spinner cancel nor initView runs for that reload.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            m_pDialog.cancel();
                            if (fragment_MemberBalance != null)
                                fragment_MemberBalance.getData();
                            if (fragment_MemberIntegral != null)
                                fragment_MemberIntegral.getData();
                            if (fragment_MemberBase != null) {
                                fragment_MemberBase.setMemberInfo(vipUser);
                            }
                            initView();
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * "change" replaces vipUser with the Serializable "vipUser" extra and updates only the avatar,
     * leaving the other header fields as they were until the next reload; "refresh" runs a full
     * reInitView.
     */
    class MyBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "change":
                    if (intent != null && intent.getExtras().getSerializable("vipUser") != null) {
                        vipUser = (Mb_Member) intent.getExtras().getSerializable("vipUser");
                        if (vipUser.getSex()) {
                            member_herd.setBackgroundResource(R.mipmap.head_men);
                        } else {
                            member_herd.setBackgroundResource(R.mipmap.head_women);
                        }
                    }
                    break;
                case "refresh":
                    Log.e("cm", "refresh");
                    reInitView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any result for ME_FLAG reloads the member, whatever its result code; the returned data is
     * not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ME_FLAG:
                reInitView();
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters the receiver registered in onCreate before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReciever);
        super.onDestroy();
    }

    /**
     * Hands back the current vipUser under "mMember" with RESULT_OK, so the caller receives the
     * member as last loaded or edited here.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("mMember", vipUser);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The hardware back key goes through back() so the result is set before finishing; other keys
     * keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
