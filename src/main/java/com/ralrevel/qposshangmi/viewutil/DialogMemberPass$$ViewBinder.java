/*
 * Binds the member password-setting dialog for ButterKnife. The new-password, confirm-password and
 * old-password fields and the old-password row are cast into target. The confirm and cancel views
 * get debouncing listeners that call target.onClick. The returned InnerUnbinder keeps those two
 * views so unbind can remove their listeners and clear the four fields.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralrevel.qposshangmi.R;

public class DialogMemberPass$$ViewBinder<T extends DialogMemberPass> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so the layout must contain the old-password row and field even when
    // the dialog hides them.
    view = finder.findRequiredView(source, R.id.edit_member_pass, "field 'edit_member_pass'");
    target.edit_member_pass = finder.castView(view, R.id.edit_member_pass, "field 'edit_member_pass'");
    view = finder.findRequiredView(source, R.id.edit_member_pass_sure, "field 'edit_member_pass_sure'");
    target.edit_member_pass_sure = finder.castView(view, R.id.edit_member_pass_sure, "field 'edit_member_pass_sure'");
    view = finder.findRequiredView(source, R.id.edit_set_oldpass, "field 'edit_set_oldpass'");
    target.edit_set_oldpass = finder.castView(view, R.id.edit_set_oldpass, "field 'edit_set_oldpass'");
    // castView converts the view to the LinearLayout type declared on target, and a view of
    // another type makes the cast fail.
    view = finder.findRequiredView(source, R.id.lin_set_oldpass, "field 'lin_set_oldpass'");
    target.lin_set_oldpass = finder.castView(view, R.id.lin_set_oldpass, "field 'lin_set_oldpass'");
    view = finder.findRequiredView(source, R.id.member_pass_sure, "method 'onClick'");
    unbinder.memberPassSureView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // step, so a rapid double tap on confirm reaches onClick once.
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

  protected static class InnerUnbinder<T extends DialogMemberPass> implements Unbinder {
    private T target;

    View memberPassSureView;

    View memberPassCancleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a repeat call; target is nulled only after the field clearing below completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.edit_member_pass = null;
      target.edit_member_pass_sure = null;
      target.edit_set_oldpass = null;
      target.lin_set_oldpass = null;

      memberPassSureView.setOnClickListener(null);
      memberPassCancleView.setOnClickListener(null);
    }
  }
}
