/*
 * Binds the member payment-password dialog for ButterKnife. The password field is looked up and
 * cast into target, and the confirm and cancel views get debouncing listeners that forward clicks
 * to target.onClick. The returned InnerUnbinder holds those two views so unbind can remove their
 * listeners and clear the field, once only.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralrevel.qposshangmi.R;

public class DialogMemberInputPass$$ViewBinder<T extends DialogMemberInputPass> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.member_input_pass, "field 'member_input_pass'");
    target.member_input_pass = finder.castView(view, R.id.member_input_pass, "field 'member_input_pass'");
    // Confirm and cancel bind a method only, with no field, so the unbinder holds the only
    // reference to these views.
    view = finder.findRequiredView(source, R.id.member_pass_sure, "method 'onClick'");
    unbinder.memberPassSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_pass_cancle, "method 'onClick'");
    unbinder.memberPassCancleView = view;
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

  protected static class InnerUnbinder<T extends DialogMemberInputPass> implements Unbinder {
    private T target;

    View memberPassSureView;

    View memberPassCancleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind: target is nulled after the first successful call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared on the stored views rather than through target, since target has no
     * fields for these views.
     */
    protected void unbind(T target) {
      target.member_input_pass = null;

      memberPassSureView.setOnClickListener(null);
      memberPassCancleView.setOnClickListener(null);
    }
  }
}
