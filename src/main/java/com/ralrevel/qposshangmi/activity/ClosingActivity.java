/*
 * Hosts two fragments in one container: ClosingCurrFragment tagged "curr" and ClosingHistFragment
 * tagged "hist". Switching hides both and then shows or adds the chosen one in a single
 * transaction. On create, both are first looked up by tag, so fragments the FragmentManager
 * restored are reused and not added twice. Leaving by the back button or back key opens
 * StoreManageActivity, calls its static loginOut and finishes.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.fragment.ClosingCurrFragment;
import com.ralrevel.qposshangmi.fragment.ClosingHistFragment;

import org.xutils.view.annotation.ViewInject;

public class ClosingActivity extends BaseActivity {
    FragmentManager fragmentManager;

    ClosingCurrFragment closingCurrFragment;
    ClosingHistFragment closingHistFragment;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;

    @Override
    public int bringContentViewId() {
        return R.layout.closing_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        defaultFragment();

        backImgBtn.setOnClickListener(backImgBtnOnClick);
    }

    /**
     * Shows the "curr" fragment at start; the history fragment is only created when first chosen.
     */
    private void defaultFragment() {
        closingCurrFragment = (ClosingCurrFragment) fragmentManager.findFragmentByTag("curr");
        closingHistFragment = (ClosingHistFragment) fragmentManager.findFragmentByTag("hist");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hidtFragment(ft);
        if (closingCurrFragment == null) {
            closingCurrFragment = new ClosingCurrFragment();
            ft.add(R.id.fragment, closingCurrFragment, "curr");
        } else {
            ft.show(closingCurrFragment);
        }
        ft.commit();

    }

    /**
     * Queues hides for whichever fragments exist and skips null ones, so it works before either
     * fragment has been created.
     */
    private void hidtFragment(FragmentTransaction fragmentTransaction) {
        if (closingCurrFragment != null) {
            fragmentTransaction.hide(closingCurrFragment);
        }
        if (closingHistFragment != null) {
            fragmentTransaction.hide(closingHistFragment);
        }
    }

    /**
     * Public and taking a View, the form an XML onClick attribute calls; any other view id skips
     * both cases, and an empty transaction is still committed.
     */
    public void currOrHistClick(View view) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        switch (view.getId()) {
            case R.id.currRdtbn:
                hidtFragment(ft);
                if (closingCurrFragment == null) {
                    closingCurrFragment = new ClosingCurrFragment();
                    ft.add(R.id.fragment, closingCurrFragment, "curr");
                } else {
                    ft.show(closingCurrFragment);
                }
                break;
            case R.id.histRdBtn:
                hidtFragment(ft);
                if (closingHistFragment == null) {
                    closingHistFragment = new ClosingHistFragment();
                    ft.add(R.id.fragment, closingHistFragment, "hist");
                } else {
                    ft.show(closingHistFragment);
                }
                break;
        }
        ft.commit();

    }

    private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * StoreManageActivity is started before loginOut and finish, so the next screen is already
     * queued when this one closes.
     */
    private void back() {
        Intent intent = new Intent(this, StoreManageActivity.class);
        startActivity(intent);
        // 用户注销
        StoreManageActivity.loginOut();

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always runs back() and never reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}
