/*
 * Hosts HandOverCurrFragment tagged "curr" and HandOverHistFragment tagged "hist" in one
 * container. Switching works by hiding whichever exist, then showing or adding the chosen one in
 * one transaction. On create, both are looked up by tag first, so fragments restored after
 * recreation are reused. showHalfBg lets other code show or hide the halfBg overlay. Leaving by
 * button or back key finishes the screen, first opening LoginActivity when handEnd is true.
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
import com.ralrevel.qposshangmi.fragment.HandOverCurrFragment;
import com.ralrevel.qposshangmi.fragment.HandOverHistFragment;

import org.xutils.view.annotation.ViewInject;

public class HandOverActivity extends BaseActivity {
    FragmentManager fragmentManager;

    HandOverCurrFragment handoverCurrFragment ;
    HandOverHistFragment handOverHistFragment ;

    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;

    @ViewInject(R.id.halfBg)
    ImageButton halfBg;

    /**
     * Read only by back(): when true, leaving opens LoginActivity; it starts as false.
     */
    boolean handEnd = false;

    @Override
    public int bringContentViewId() {
        return R.layout.handover_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();

        backImgBtn.setOnClickListener(backImgBtnOnClick);

        defaultFragment();
    }

    /**
     * Public with a View parameter, the form an XML onClick attribute calls; other view ids skip
     * both cases, and the empty transaction is still committed.
     */
    public void currOrHistClick(View view)
    {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        switch(view.getId())
        {
            case R.id.currRdtbn:
                hidtFragment(ft);
                if (handoverCurrFragment == null)
                {
                    handoverCurrFragment = new HandOverCurrFragment();
                    ft.add(R.id.fragment, handoverCurrFragment, "curr");
                }else
                {
                    ft.show(handoverCurrFragment);
                }
                break;
            case R.id.histRdBtn:
                hidtFragment(ft);
                if (handOverHistFragment == null)
                {
                    handOverHistFragment = new HandOverHistFragment();
                    ft.add(R.id.fragment, handOverHistFragment, "hist");
                }else
                {
                    ft.show(handOverHistFragment);
                }
                break;
        }
        ft.commit();

    }

    /**
     * Reuses fragments found by tag before creating a new "curr" one, so a recreated activity does
     * not stack duplicates in the container.
     */
    private void defaultFragment()
    {
        handoverCurrFragment = (HandOverCurrFragment) fragmentManager.findFragmentByTag("curr");
        handOverHistFragment = (HandOverHistFragment) fragmentManager.findFragmentByTag("hist");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hidtFragment(ft);
        if (handoverCurrFragment == null)
        {
            handoverCurrFragment = new HandOverCurrFragment();
            ft.add(R.id.fragment, handoverCurrFragment, "curr");
        }else
        {
            ft.show(handoverCurrFragment);
        }
        ft.commit();

    }

    /**
     * Queues hides only for non-null fragments, so it can be called before either has been
     * created.
     */
    private void hidtFragment(FragmentTransaction fragmentTransaction)
    {
        if (handoverCurrFragment != null)
        {
            fragmentTransaction.hide(handoverCurrFragment);
        }
        if (handOverHistFragment != null)
        {
            fragmentTransaction.hide(handOverHistFragment);
        }

    }

    private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * true makes halfBg visible; false makes it INVISIBLE, so it still takes up layout space.
     */
    public void showHalfBg(boolean isShow)
    {
        if (isShow)
        {
            halfBg.setVisibility(View.VISIBLE);
        }
        else
        {
            halfBg.setVisibility(View.INVISIBLE);
        }
    }

    public void back()
    {
        if (handEnd)
        {
            Intent intent = new Intent(HandOverActivity.this, LoginActivity.class);
            HandOverActivity.this.startActivity(intent);
            finish();
        }
        else
        {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through back() and never reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }


}
