/*
 * Binds MemberCardFragment's layout: bind fills the member_card_list grid and swipe_refresh_layout
 * fields and routes debounced clicks on the sure view to the fragment's onClick, keeping that view
 * in the returned InnerUnbinder. unbind clears both fields and the listener, and throws if called
 * a second time.
 */
package com.ralrevel.qposshangmi.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.adapter.adapterHelp.AdaptiveGridView;

public class MemberCardFragment$$ViewBinder<T extends MemberCardFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.member_card_list, "field 'member_card_list'");
    target.member_card_list = finder.castView(view, R.id.member_card_list, "field 'member_card_list'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    target.swipe_refresh_layout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    // sure has no fragment field, so the unbinder holds the only reference used later to remove
    // its listener.
    view = finder.findRequiredView(source, R.id.sure, "method 'onClick'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MemberCardFragment> implements Unbinder {
    /**
     * View Binding
     */
    View sureView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target means unbind already ran; clearing target last makes any repeat call fail
     * fast.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Releases both fields and the single listener installed in bind.
     */
    protected void unbind(T target) {
      target.member_card_list = null;
      target.swipe_refresh_layout = null;
      sureView.setOnClickListener(null);
    }
  }
}
