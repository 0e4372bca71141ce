/*
 * Wires the member-cancel dialog to its layout for ButterKnife. bind looks up each required view
 * by id in source and casts it into the matching field of target. Clicks on the two check boxes
 * and the confirm button are routed to target.onClick through debouncing listeners. The returned
 * InnerUnbinder keeps those three clickable views so unbind can detach their listeners and clear
 * all four fields, and it can do this only once.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralrevel.qposshangmi.R;

public class DialogMemberCancle$$ViewBinder<T extends DialogMemberCancle> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so that each clickable view can be recorded on it as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description text if the id is missing from the layout, so
    // every id listed here must exist in it.
    view = finder.findRequiredView(source, R.id.cb_check_throw, "field 'cbCheckThrow' and method 'onClick'");
    target.cbCheckThrow = finder.castView(view, R.id.cb_check_throw, "field 'cbCheckThrow'");
    unbinder.cbCheckThrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_check_myself, "field 'cbCheckMyself' and method 'onClick'");
    target.cbCheckMyself = finder.castView(view, R.id.cb_check_myself, "field 'cbCheckMyself'");
    unbinder.cbCheckMyselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The SMS edit box gets a field only and takes no clicks, so the unbinder keeps no reference
    // to it.
    view = finder.findRequiredView(source, R.id.editSms, "field 'editSms'");
    target.editSms = finder.castView(view, R.id.editSms, "field 'editSms'");
    view = finder.findRequiredView(source, R.id.btn_confirm_order, "field 'btnConfirmOrder' and method 'onClick'");
    target.btnConfirmOrder = finder.castView(view, R.id.btn_confirm_order, "field 'btnConfirmOrder'");
    unbinder.btnConfirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DialogMemberCancle> implements Unbinder {
    private T target;

    View cbCheckThrowView;

    View cbCheckMyselfView;

    View btnConfirmOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of touching the views again, because target is nulled after
      // the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      cbCheckThrowView.setOnClickListener(null);
      target.cbCheckThrow = null;

      cbCheckMyselfView.setOnClickListener(null);
      target.cbCheckMyself = null;
      target.editSms = null;
      btnConfirmOrderView.setOnClickListener(null);
      target.btnConfirmOrder = null;
    }
  }
}
