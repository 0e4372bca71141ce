/*
 * Fragment base that ties a ButterKnife binding to the lifetime of the fragment's view.
 */
package com.ralrevel.qposshangmi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the ButterKnife member fragments: the subclass inflates its view in setContentView, the
 * view is bound with its $$ViewBinder, then init runs. The bindings are released with the view.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract View setContentView(LayoutInflater inflater);

    protected abstract void init();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater);
        // Binding needs the inflated view and must happen before init, so that init can already
        // use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, so this relies on the view having been created. After
        // unbinding, the bound view fields must not be used.
        unbinder.unbind();
    }
}
