/*
 * Shows and edits the open or resting state of three channels, the elm, mt and bd views. InitAsyn
 * fetches a StatusRes, and its onPostExecute sets the fetched state in elmTag, mtTag and bdTag and
 * the pending choice in each edit link's tag, then calls the matching edtState method. Clicking an
 * edit link flips its tag between 1 (open) and 2 (resting) and redraws the state text. The confirm
 * button runs EditStateAsyn, which sends the state texts' tags through WmHttp.setStatus and then
 * calls init to reload.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.wm.StatusRes;
import com.selrenia.domain.service.wmcenter.WmHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

import org.xutils.view.annotation.ViewInject;

/**
 * 状态
 */
public class WmCenterStatusActivity extends BaseActivity {
    Context context;
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;
    @ViewInject(R.id.elmstateTxt)
    TextView elmstateTxt;
    @ViewInject(R.id.mtstateTxt)
    TextView mtstateTxt;
    @ViewInject(R.id.bdstateTxt)
    TextView bdstateTxt;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;

    @ViewInject(R.id.elmedtTxt)
    TextView elmedtTxt;
    @ViewInject(R.id.mtedtTxt)
    TextView mtedtTxt;
    @ViewInject(R.id.bdedtTxt)
    TextView bdedtTxt;


    //返回
    private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    //确定
    private View.OnClickListener confirmBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The state texts only get tags in the edtState methods, which run after a status load
            // finishes or after a link click. Confirming before the first load therefore does
            // nothing.
            if (elmstateTxt.getTag() == null || mtstateTxt.getTag() == null || bdstateTxt.getTag() == null) {
                return;
            }
            // Every confirm starts its own task on a new cached pool.
            EditStateAsyn editStateAsyn = new EditStateAsyn(new WeakReference<WmCenterStatusActivity>(WmCenterStatusActivity.this));
            editStateAsyn.executeOnExecutor(Executors.newCachedThreadPool(), new Boolean[]{});
        }
    };
    /**
     * Flips the pending choice: 1 becomes 2 and redraws as resting, and 2 becomes 1 and redraws as
     * open. Before the first load the tag is null, so a click matches neither branch and is
     * ignored.
     */
    private View.OnClickListener elmedtTxtOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //修改状态
            if (Integer.valueOf(1).equals(elmedtTxt.getTag())) {
                elmedtTxt.setTag(2);
                elmedtState(false);
            } else if (Integer.valueOf(2).equals(elmedtTxt.getTag())) {
                elmedtTxt.setTag(1);
                elmedtState(true);
            }
        }
    };
    private View.OnClickListener mtedtTxtOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //修改状态
            if (Integer.valueOf(1).equals(mtedtTxt.getTag())) {
                mtedtTxt.setTag(2);
                mtedtState(false);
            } else if (Integer.valueOf(2).equals(mtedtTxt.getTag())) {
                mtedtTxt.setTag(1);
                mtedtState(true);
            }
        }
    };
    private View.OnClickListener bdedtTxtOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //修改状态
            if (Integer.valueOf(1).equals(bdedtTxt.getTag())) {
                bdedtTxt.setTag(2);
                bdedtState(false);
            } else if (Integer.valueOf(2).equals(bdedtTxt.getTag())) {
                bdedtTxt.setTag(1);
                bdedtState(true);
            }
        }
    };


    @Override
    public int bringContentViewId() {
        return R.layout.wmcenter_status_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        backImgBtn.setOnClickListener(backImgBtnOnClick);
        confirmBtn.setOnClickListener(confirmBtnOnClick);
        init();
    }

    /**
     * Fetched state per channel: 1 is open and 2 is resting. Each stays 0 until the first load
     * sets it.
     */
    int elmTag = 0;
    int mtTag = 0;
    int bdTag = 0;

    /**
     * The query text replaces the shown state, but the state texts' tags keep their previous
     * values until the load completes. The listeners are set here and set again on each reload.
     */
    public void init() {
        elmstateTxt.setText(context.getString(R.string.querying));
        mtstateTxt.setText(context.getString(R.string.querying));
        bdstateTxt.setText(context.getString(R.string.querying));
        elmedtTxt.setOnClickListener(elmedtTxtOnClick);
        mtedtTxt.setOnClickListener(mtedtTxtOnClick);
        bdedtTxt.setOnClickListener(bdedtTxtOnClick);
        InitAsyn initAsyn = new InitAsyn(new WeakReference<WmCenterStatusActivity>(this));
        // A fresh cached pool is used for each load.
        initAsyn.executeOnExecutor(Executors.newCachedThreadPool(), new Boolean[]{});
    }

    /**
     * 设置饿了么状态
     *
     * @param isBus 是否营业
     */
    private void elmedtState(boolean isBus) {
        // The state text's tag mirrors what it shows: 1 for open, 2 for resting. EditStateAsyn
        // later sends this tag.
        if (isBus) {
            elmstateTxt.setTag(1);
            elmstateTxt.setText(context.getString(R.string.businessing));
        } else {
            elmstateTxt.setTag(2);
            elmstateTxt.setText(context.getString(R.string.resting));
        }
        // The int is boxed to an Integer so equals can compare it with the tag. The link shows
        // wm_edt while the pending choice matches the fetched state and wm_ret once it differs.
        // The link's tag must already be set, or getTag() returns null and this call throws. For
        // example, if the fetched state is open (elmTag 1), one click sets the tag to 2 and shows
        // wm_ret, and a second click restores 1 and wm_edt.
        if (elmedtTxt.getTag().equals(elmTag)) {
            elmedtTxt.setText(Html.fromHtml("<u>" + getString(R.string.wm_edt) + "</u>"));
        } else {
            elmedtTxt.setText(Html.fromHtml("<u>" + getString(R.string.wm_ret) + "</u>"));
        }
    }

    /**
     * 设置美团
     *
     * @param isBus 是否营业
     */
    private void mtedtState(boolean isBus) {
        if (isBus) {
            mtstateTxt.setTag(1);
            mtstateTxt.setText(context.getString(R.string.businessing));
        } else {
            mtstateTxt.setTag(2);
            mtstateTxt.setText(context.getString(R.string.resting));
        }
        // The same comparison as elmedtState, against mtTag.
        if (mtedtTxt.getTag().equals(mtTag)) {
            mtedtTxt.setText(Html.fromHtml("<u>" + getString(R.string.wm_edt) + "</u>"));
        } else {
            mtedtTxt.setText(Html.fromHtml("<u>" + getString(R.string.wm_ret) + "</u>"));
        }
    }

    /**
     * 设置百度
     *
     * @param isBus 是否营业
     */
    private void bdedtState(boolean isBus) {
        if (isBus) {
            bdstateTxt.setTag(1);
            bdstateTxt.setText(context.getString(R.string.businessing));
        } else {
            bdstateTxt.setTag(2);
            bdstateTxt.setText(context.getString(R.string.resting));
        }
        // The same comparison as elmedtState, against bdTag.
        if (bdedtTxt.getTag().equals(bdTag)) {
            bdedtTxt.setText(Html.fromHtml("<u>" + getString(R.string.wm_edt) + "</u>"));
        } else {
            bdedtTxt.setText(Html.fromHtml("<u>" + getString(R.string.wm_ret) + "</u>"));
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }

    /**
     * 初始化异步线程
     */
    private class InitAsyn extends WeakAsyncTask<Boolean, Boolean, StatusRes, WmCenterStatusActivity> {
        protected InitAsyn(WeakReference<WmCenterStatusActivity> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(WmCenterStatusActivity wmCenterStatusActivity) {

        }

        @Override
        protected StatusRes doInBackground(WmCenterStatusActivity wmCenterStatusActivity, Boolean... aBoolean) {
            WmHttp wmHttp = new WmHttp();
            StatusRes statusEntity = wmHttp.getStatus();
            return statusEntity;
        }

        @Override
        protected void onPostExecute(WmCenterStatusActivity wmCenterStatusActivity, StatusRes statusEntity) {
            // Both the fetched field and the link's tag are set before each edtState call, because
            // those methods compare the two.
            if (statusEntity != null) {
                if (statusEntity.getElemeIsOpen()) {
                    elmTag = 1;
                    elmedtTxt.setTag(1);
                } else {
                    elmTag = 2;
                    elmedtTxt.setTag(2);
                }

                if (statusEntity.getMeituanIsOpen()) {
                    mtTag = 1;
                    mtedtTxt.setTag(1);
                } else {
                    mtTag = 2;
                    mtedtTxt.setTag(2);
                }

                if (statusEntity.getBaiduIsOpen()) {
                    bdTag = 1;
                    bdedtTxt.setTag(1);
                } else {
                    bdTag = 2;
                    bdedtTxt.setTag(2);
                }

                elmedtState(statusEntity.getElemeIsOpen());
                mtedtState(statusEntity.getMeituanIsOpen());
                bdedtState(statusEntity.getBaiduIsOpen());
            } else {//如果获取店铺状态失败 全部置回休息状态
                elmedtTxt.setTag(2);
                bdedtTxt.setTag(2);
                mtedtTxt.setTag(2);

                elmTag = 2;
                mtTag = 2;
                bdTag = 2;

                elmedtState(false);
                mtedtState(false);
                bdedtState(false);
            }
        }
    }

    /**
     * 修改状态异步线程
     */
    private class EditStateAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, WmCenterStatusActivity> {
        /**
         * These are wire values, 1 for open and 0 for closed. They differ from the 1 and 2 used in
         * the view tags.
         */
        int elm_is_open;
        int mt_is_open;
        int bd_is_open;

        protected EditStateAsyn(WeakReference<WmCenterStatusActivity> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(WmCenterStatusActivity wmCenterStatusActivity) {
            // Reads the views before the background step, so doInBackground works only from these
            // ints. A tag of 2 maps to 0.
            if (elmstateTxt.getTag().equals(1)) {
                elm_is_open = 1;
            } else {
                elm_is_open = 0;
            }
            if (mtstateTxt.getTag().equals(1)) {
                mt_is_open = 1;
            } else {
                mt_is_open = 0;
            }
            if (bdstateTxt.getTag().equals(1)) {
                bd_is_open = 1;
            } else {
                bd_is_open = 0;
            }
        }

        @Override
        protected Boolean doInBackground(WmCenterStatusActivity wmCenterStatusActivity, Boolean... aBoolean) {
            WmHttp wmHttp = new WmHttp();
            wmHttp.setStatus(elm_is_open, mt_is_open, bd_is_open);
            // The outcome of setStatus is not checked. onPostExecute reloads in every case.
            return null;
        }

        @Override
        protected void onPostExecute(WmCenterStatusActivity wmCenterStatusActivity, Boolean aBoolean) {
            // Reloading shows whatever state the server reports after the update.
            init();
        }
    }
}
