/*
 * Binds the member-level dialog for ButterKnife. The list view goes into target.list_view, and the
 * close and level-up views get debouncing listeners that forward clicks to target.onClick. The
 * returned InnerUnbinder keeps the two clickable views so unbind can drop their listeners and
 * clear list_view. A second unbind throws.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralrevel.qposshangmi.R;

public class DialogMemberLevel$$ViewBinder<T extends DialogMemberLevel> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
    // This is a method-only binding, so the view is stored on the unbinder rather than on target.
    view = finder.findRequiredView(source, R.id.closeImgBtn, "method 'onClick'");
    unbinder.closeImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.levelUp, "method 'onClick'");
    unbinder.levelUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DialogMemberLevel> implements Unbinder {
    private T target;

    View closeImgBtnView;

    View levelUpView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Runs with the target captured at bind time. The outer unbind nulls it afterwards, so the
     * views are released once.
     */
    protected void unbind(T target) {
      target.list_view = null;

      closeImgBtnView.setOnClickListener(null);
      levelUpView.setOnClickListener(null);
    }
  }
}
