/*
 * Home screen with four bottom tabs that swap fragments inside R.id.fragment. Each tab click
 * resets every tab icon and label to the unselected style. It then hides every known fragment in
 * one transaction, highlights the clicked tab, and shows that tab's fragment, creating and adding
 * it under a fixed tag the first time. The order tab chooses between TableFragment and
 * NotTableFragment from the SettingPrefs table flag, read each time. A guide overlay is driven
 * through public methods, and startup sorts dishes on a background thread.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.fragment.NotTableFragment;
import com.ralrevel.qposshangmi.fragment.OrderCenterFragment;
import com.ralrevel.qposshangmi.fragment.SettingFragment;
import com.ralrevel.qposshangmi.fragment.StoreFragment;
import com.ralrevel.qposshangmi.fragment.TableFragment;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.lang.ref.WeakReference;

import org.xutils.view.annotation.ViewInject;

public class HomeActivity extends BaseActivity {

    /**
     * Holds this activity; onKeyDown uses it to build the StoreManageActivity intent.
     */
    Context context;

    /**
     * Image and text pairs for the four tabs: defImgTxt puts all four back to the plain icon and
     * white text, and the click handler then turns one of them black with its _check icon.
     */
    @ViewInject(R.id.orderImg)
    ImageView orderImg;
    @ViewInject(R.id.goOrderImg)
    ImageView goOrderImg;
    @ViewInject(R.id.storeImg)
    ImageView storeImg;
    @ViewInject(R.id.settingImg)
    ImageView setImg;

    @ViewInject(R.id.orderTxt)
    TextView orderTxt;
    @ViewInject(R.id.goOrderTxt)
    TextView goOrderTxt;
    @ViewInject(R.id.storeTxt)
    TextView storeTxt;
    @ViewInject(R.id.settingTxt)
    TextView setTxt;

    /**
     * All four buttons share rdBtnOnClick, which picks the tab from the clicked view's id.
     */
    @ViewInject(R.id.orderRdBtn)
    RadioButton orderRdBtn;
    @ViewInject(R.id.storeRdbtn)
    RadioButton storeRdbtn;
    @ViewInject(R.id.settingRdbtn)
    RadioButton setRdbtn;
    @ViewInject(R.id.goOrderRdBtn)
    RadioButton goOrderRdBtn;

    //引导提示页
    @ViewInject(R.id.guideCon)
    ConstraintLayout guideCon;
    @ViewInject(R.id.infoTxt)
    TextView guide_infoTxt;
    @ViewInject(R.id.confirmBtn)
    Button guide_confirmBtn;
    @ViewInject(R.id.cancelBtn)
    Button guide_cancelBtn;

    /**
     * Each fragment field is null until defaultFragment finds it by tag or a click creates it.
     * Because a fragment is only added while its field is null, each tag is added at most once per
     * activity instance.
     */
    FragmentManager fragmentManager;
    TableFragment tableFragment;
    NotTableFragment notTableFragment;
    OrderCenterFragment orderCenterFragment;
    StoreFragment storeFragment;
    SettingFragment settingFragment;

    @Override
    public int bringContentViewId() {
        return R.layout.home_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;
        // Must be set before defaultFragment, which looks up tags and begins a transaction on it.
        fragmentManager = getFragmentManager();

        // Runs before initRdBtn, so the default tab is already shown before any tab click can
        // arrive. Fragments restored from saved state are looked up first, so the hide pass hides them.
        defaultFragment();


        initRdBtn();

        /* 后台排序菜品 */
        new MySyn(new WeakReference<HomeActivity>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Wires the shared listener to every tab; a click before this runs would not switch tabs.
     */
    private void initRdBtn() {

        goOrderRdBtn.setOnClickListener(rdBtnOnClick);
        orderRdBtn.setOnClickListener(rdBtnOnClick);
        storeRdbtn.setOnClickListener(rdBtnOnClick);
        setRdbtn.setOnClickListener(rdBtnOnClick);

    }

    View.OnClickListener rdBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Resets all four tabs first, so only the one styled below ends up highlighted.
            defImgTxt();

            // One transaction per click: the hides and the single show or add are committed
            // together.
            FragmentTransaction ft = fragmentManager.beginTransaction();

            switch (v.getId()) {

                case R.id.goOrderRdBtn:

                    hidtFragment(ft);
                    goOrderImg.setImageResource(R.mipmap.goorder_check);
                    goOrderTxt.setTextColor(getResources().getColor(R.color.black));

                    goOrderImg.setImageResource(R.mipmap.goorder_check);
                    goOrderTxt.setTextColor(getResources().getColor(R.color.black));

                    // Read on every click, so a change to the setting takes effect the next time
                    // this tab is pressed. Example: the flag is true, so tableFragment is shown;
                    // after the flag turns false, the next press adds notTableFragment with tag
                    // "notTable", while hidtFragment keeps tableFragment hidden.
                    if (SettingPrefs.getInstance().getTableShow()) {

                        if (tableFragment == null) {
                            tableFragment = new TableFragment();

                            // The tag must match the name defaultFragment looks up, or a recreated
                            // activity would add a second copy.
                            ft.add(R.id.fragment, tableFragment, "table");
                        } else {
                            ft.show(tableFragment);
                        }

                    } else {
                        if (notTableFragment == null) {

                            notTableFragment = new NotTableFragment();

                            ft.add(R.id.fragment, notTableFragment, "notTable");
                        } else {

                            ft.show(notTableFragment);
                        }
                    }
                    break;
                case R.id.orderRdBtn:
                    orderImg.setImageResource(R.mipmap.order_check);
                    orderTxt.setTextColor(getResources().getColor(R.color.black));
                    // Everything is hidden before the order center fragment is shown, so only one
                    // fragment stays visible.
                    hidtFragment(ft);
                    if (orderCenterFragment == null) {
                        orderCenterFragment = new OrderCenterFragment();

                        ft.add(R.id.fragment, orderCenterFragment, "orderCenter");
                    } else {
                        ft.show(orderCenterFragment);
                    }

                    break;
                case R.id.storeRdbtn:
                    storeImg.setImageResource(R.mipmap.store_check);
                    storeTxt.setTextColor(getResources().getColor(R.color.black));
                    hidtFragment(ft);
                    if (storeFragment == null) {
                        storeFragment = new StoreFragment();

                        ft.add(R.id.fragment, storeFragment, "store");
                    } else {

                        ft.show(storeFragment);
                    }
                    break;
                case R.id.settingRdbtn:
                    setImg.setImageResource(R.mipmap.set_check);
                    setTxt.setTextColor(getResources().getColor(R.color.black));

                    hidtFragment(ft);
                    hidtFragment(ft);
                    if (settingFragment == null) {
                        settingFragment = new SettingFragment();

                        ft.add(R.id.fragment, settingFragment, "setting");
                    } else {
                        ft.show(settingFragment);
                    }
                    break;
            }
            // A click on any view id outside the four cases still commits, with nothing but the
            // hides queued.
            ft.commit();
        }
    };

    /**
     * Sets every tab to its unselected icon and white text.
     */
    private void defImgTxt() {
        goOrderImg.setImageResource(R.mipmap.goorder);
        goOrderTxt.setTextColor(getResources().getColor(R.color.white));

        orderImg.setImageResource(R.mipmap.order);
        orderTxt.setTextColor(getResources().getColor(R.color.white));

        storeImg.setImageResource(R.mipmap.store);
        storeTxt.setTextColor(getResources().getColor(R.color.white));

        setImg.setImageResource(R.mipmap.setting);
        setTxt.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * Picks up fragments the manager already holds by tag and hides them. It then highlights the
     * go-order tab and shows, or adds, the table or no-table fragment according to the setting.
     */
    private void defaultFragment() {
        tableFragment = (TableFragment) fragmentManager.findFragmentByTag("table");
        notTableFragment = (NotTableFragment) fragmentManager.findFragmentByTag("notTable");
        orderCenterFragment = (OrderCenterFragment) fragmentManager.findFragmentByTag("orderCenter");
        storeFragment = (StoreFragment) fragmentManager.findFragmentByTag("store");
        settingFragment = (SettingFragment) fragmentManager.findFragmentByTag("setting");
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Hides happen before the default fragment is shown, so a restored non-default fragment
        // does not stay visible over it.
        hidtFragment(ft);
        defImgTxt();
        goOrderImg.setImageResource(R.mipmap.goorder_check);
        goOrderTxt.setTextColor(getResources().getColor(R.color.black));

        if (SettingPrefs.getInstance().getTableShow()) {

            if (tableFragment == null) {
                tableFragment = new TableFragment();
                ft.add(R.id.fragment, tableFragment, "table");
            } else {
                ft.show(tableFragment);
            }
        } else {
            if (notTableFragment == null) {

                notTableFragment = new NotTableFragment();

                ft.add(R.id.fragment, notTableFragment, "notTable");
            } else {
                ft.show(notTableFragment);
            }
        }
        ft.commit();
    }

    //隐藏所有Fragment
    private void hidtFragment(FragmentTransaction fragmentTransaction) {

        // Only queues hide operations on the caller's transaction; nothing changes on screen until
        // the caller commits.
        if (tableFragment != null) {
            fragmentTransaction.hide(tableFragment);
        }

        if (notTableFragment != null) {
            fragmentTransaction.hide(notTableFragment);
        }

        if (orderCenterFragment != null) {
            fragmentTransaction.hide(orderCenterFragment);
        }

        if (storeFragment != null) {
            fragmentTransaction.hide(storeFragment);
        }

        if (settingFragment != null) {
            fragmentTransaction.hide(settingFragment);
        }

    }

    /**
     * INVISIBLE keeps the overlay's layout space rather than removing it as GONE would.
     */
    public void showGuide(boolean isShow) {
        if (isShow) {
            this.guideCon.setVisibility(View.VISIBLE);
        } else {
            this.guideCon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Forces the overlay visible in info mode: the text is shown and the confirm button is hidden.
     */
    public void setGuideInfo(String info) {
        this.guideCon.setVisibility(View.VISIBLE);
        this.guide_infoTxt.setText(info);
        this.guide_infoTxt.setVisibility(View.VISIBLE);
        this.guide_confirmBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets only the label and the listener; showConfirmBtn decides whether the button is visible.
     */
    public void setGuideConfirmBtnClick(String btnTxt,View.OnClickListener onClickListener) {
        this.guide_confirmBtn.setText(btnTxt);
        this.guide_confirmBtn.setOnClickListener(onClickListener);
    }

    /**
     * Info text and confirm button swap visibility, so exactly one of them is visible after each
     * call.
     */
    public void showConfirmBtn(boolean isShow) {
        if (isShow) {
            this.guide_confirmBtn.setVisibility(View.VISIBLE);
            guide_infoTxt.setVisibility(View.INVISIBLE);
        } else {
            this.guide_confirmBtn.setVisibility(View.INVISIBLE);
            guide_infoTxt.setVisibility(View.VISIBLE);
        }
    }

    public void setGuideCancelBtnClick(View.OnClickListener onClickListener) {
        this.guide_cancelBtn.setOnClickListener(onClickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean result;
        // Back opens StoreManageActivity and returns false without calling super.onKeyDown, so the
        // base back handling there is not reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(context, StoreManageActivity.class);
            startActivity(intent);
            result = false;
        }else{
            result = super.onKeyDown(keyCode,event);
        }
        return result;
    }

    /**
     * Holds the activity weakly. Its only work is BsDishesBus.sortDishes on the thread pool; the
     * pre and post hooks are empty and the result is null.
     */
    class MySyn extends WeakAsyncTask<Integer, String, Integer, HomeActivity> {
        protected MySyn(WeakReference<HomeActivity> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(HomeActivity homeActivity) {

        }

        @Override
        protected Integer doInBackground(HomeActivity homeActivity, Integer... integers) {
            new BsDishesBus().sortDishes();

            return null;
        }

        @Override
        protected void onPostExecute(HomeActivity homeActivity, Integer integer) {

        }
    }
}
