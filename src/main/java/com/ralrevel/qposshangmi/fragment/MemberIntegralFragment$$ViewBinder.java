/*
 * Binds MemberIntegralFragment's list and refresh layout by id and routes clicks on the Recharge
 * view to the fragment's onClick. bind stores the two views in target fields and keeps the
 * Recharge view in the unbinder, since the target has no field for it; unbind nulls the fields and
 * removes that click listener. The unbinder can be used once, and a second unbind throws.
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

public class MemberIntegralFragment$$ViewBinder<T extends MemberIntegralFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    target.swipe_refresh_layout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    view = finder.findRequiredView(source, R.id.Recharge, "method 'onClick'");
    unbinder.rechargeView = view;
    // Clicks pass through Butter Knife's DebouncingOnClickListener, which drops clicks arriving
    // too soon after one already handled, before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MemberIntegralFragment> implements Unbinder {
    private T target;

    View rechargeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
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
