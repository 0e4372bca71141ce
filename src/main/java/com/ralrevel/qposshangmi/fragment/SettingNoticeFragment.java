/*
 * Builds one line of text from the app name string and the versionName that the package manager
 * reports for this package, and shows it in the layout's noticeTxt view.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevel.qposshangmi.R;

/**
 * Notice page of the settings screen: shows the app's name and installed version.
 */
public class SettingNoticeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_notice_fragment, container, false);
        TextView noticeTxt = (TextView) view.findViewById(R.id.noticeTxt);
        String notice = getString(R.string.app_name);
        try {
            // The version is appended after a space. If the package lookup fails, the text stays
            // the app name alone.
            notice += " " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        noticeTxt.setText(notice);
        return view;
    }
}
