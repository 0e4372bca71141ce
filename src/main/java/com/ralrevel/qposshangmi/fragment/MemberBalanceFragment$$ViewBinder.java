/*
 * Binds MemberBalanceFragment's list view and swipe-refresh layout from a source view by id. It
 * also routes clicks on the Recharge view to the fragment's onClick. bind returns an InnerUnbinder
 * that remembers the Recharge view. unbind nulls both fields and removes that click listener,
 * after which the binding cannot be used again.
 */
package com.ralrevel.qposshangmi.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralrevel.qposshangmi.R;

public class MemberBalanceFragment$$ViewBinder<T extends MemberBalanceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder keeps the Recharge view so that unbind can detach its listener later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = (ListView) finder.castView(view, R.id.list_view, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    target.swipe_refresh_layout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    view = finder.findRequiredView(source, R.id.Recharge, "method 'onClick'");
    unbinder.rechargeView = view;
    // Butter Knife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession
    // before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook; bind uses whatever InnerUnbinder it returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MemberBalanceFragment> implements Unbinder {
    private T target;

    View rechargeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already released, so a second unbind throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.list_view = null;
      target.swipe_refresh_layout = null;
      rechargeView.setOnClickListener(null);
    }
  }
}
