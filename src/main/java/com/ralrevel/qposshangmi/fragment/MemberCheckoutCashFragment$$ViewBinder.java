/*
 * Binds the three views of MemberCheckoutCashFragment by id and clears them again. bind looks up
 * each required view in source, casts it and stores it in the matching target field, then returns
 * an InnerUnbinder holding the target; unbind on that object nulls the same three fields. The
 * unbinder can be used once only, and bind must run before the fragment touches any of these
 * fields.
 */
package com.ralrevel.qposshangmi.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralrevel.qposshangmi.R;

public class MemberCheckoutCashFragment$$ViewBinder<T extends MemberCheckoutCashFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge'");
    target.tvRecharge = finder.castView(view, R.id.tv_recharge, "field 'tvRecharge'");
    view = finder.findRequiredView(source, R.id.tv_activity, "field 'tv_activity'");
    target.tv_activity = finder.castView(view, R.id.tv_activity, "field 'tv_activity'");
    view = finder.findRequiredView(source, R.id.payBtn, "field 'payBtn'");
    target.payBtn = finder.castView(view, R.id.payBtn, "field 'payBtn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MemberCheckoutCashFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws rather than clearing the fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvRecharge = null;
      target.tv_activity = null;
      target.payBtn = null;
    }
  }
}
