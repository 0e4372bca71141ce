/*
 * Hosts two settings pages, state and notice, as child fragments in R.id.fragment, switched by two
 * radio buttons. Each page is created and added with a tag the first time it is needed, then only
 * hidden and shown, so both instances persist while switching. onCreateView inflates the layout,
 * takes the child fragment manager, wires the buttons and opens on the state page.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ralrevel.qposshangmi.R;

public class SettingFragment extends Fragment {

    Context context;
    View view;
    RadioButton stateRdBtn, noticeRdBtn;
    FragmentManager fragmentManager;
    SettingStateFragment stateFragment;
    SettingNoticeFragment noticeFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.setting_layout, container, false);
        context = view.getContext();
        // The child manager must be set before defaultFragment and before any click, since both
        // begin transactions on it.
        fragmentManager = getChildFragmentManager();
        init();
        defaultFragment();
        return view;
    }

    private void init() {
        stateRdBtn = (RadioButton) view.findViewById(R.id.stateRdBtn);
        noticeRdBtn = (RadioButton) view.findViewById(R.id.noticeRdBtn);
        stateRdBtn.setOnClickListener(rdBtnOnClick);
        noticeRdBtn.setOnClickListener(rdBtnOnClick);
    }

    View.OnClickListener rdBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One transaction per click: existing pages are hidden, then the chosen one is added
            // or shown, and a single commit applies it; other ids commit an empty transaction.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            switch (v.getId()) {
                case R.id.stateRdBtn:
                    hidtFragment(ft);
                    if (stateFragment == null) {
                        stateFragment = new SettingStateFragment();
                        // The tag "state", like "notice" below, is what defaultFragment looks up
                        // to recover pages the child manager restored.
                        ft.add(R.id.fragment, stateFragment, "state");
                    } else {
                        ft.show(stateFragment);
                    }
                    break;
                case R.id.noticeRdBtn:
                    hidtFragment(ft);
                    if (noticeFragment == null) {
                        noticeFragment = new SettingNoticeFragment();
                        ft.add(R.id.fragment, noticeFragment, "notice");
                    } else {
                        ft.show(noticeFragment);
                    }
                    break;
                default:
                    break;
            }
            ft.commit();
        }
    };

    /**
     * Hides whichever pages exist; a null page was never added here, so it is skipped.
     */
    private void hidtFragment(FragmentTransaction fragmentTransaction) {
        if (stateFragment != null) {
            fragmentTransaction.hide(stateFragment);
        }
        if (noticeFragment != null) {
            fragmentTransaction.hide(noticeFragment);
        }
    }

    /**
     * Opens on the state page; pages restored by the child manager are reused, and only when
     * none exists is the state page added here.
     */
    private void defaultFragment() {
        if (stateFragment == null) {
            stateFragment = (SettingStateFragment) fragmentManager.findFragmentByTag("state");
        }
        if (noticeFragment == null) {
            noticeFragment = (SettingNoticeFragment) fragmentManager.findFragmentByTag("notice");
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hiding first keeps a restored notice page from staying visible alongside the state page.
        hidtFragment(ft);
        if (stateFragment == null) {
            stateFragment = new SettingStateFragment();
            ft.add(R.id.fragment, stateFragment, "state");
        } else {
            ft.show(stateFragment);
        }
        ft.commit();
    }
}
