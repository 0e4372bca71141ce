/*
 * Wires MemberBaseInfoFragment to its layout: bind looks up each required view in source, casts it
 * into the matching field of target, and attaches debounced click listeners that all forward to
 * target.onClick. The returned InnerUnbinder keeps the clicked views so unbind can later detach
 * their listeners and null the target's fields. bind must run once per inflated layout before the
 * fragment touches its views, and unbind may be called only once per bind.
 */
package com.ralrevel.qposshangmi.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralrevel.qposshangmi.R;

public class MemberBaseInfoFragment$$ViewBinder<T extends MemberBaseInfoFragment> implements ViewBinder<T> {
  /**
   * Lookups run in a fixed order, and findRequiredView throws an exception quoting the description
   * string if the layout lacks the id, so a missing view aborts binding before any later field is
   * set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.member_Birthday, "field 'member_Birthday'");
    target.member_Birthday = finder.castView(view, R.id.member_Birthday, "field 'member_Birthday'");
    view = finder.findRequiredView(source, R.id.member_Flavor, "field 'member_Flavor'");
    target.member_Flavor = finder.castView(view, R.id.member_Flavor, "field 'member_Flavor'");
    view = finder.findRequiredView(source, R.id.member_remark, "field 'member_remark'");
    target.member_remark = finder.castView(view, R.id.member_remark, "field 'member_remark'");
    view = finder.findRequiredView(source, R.id.member_QQ, "field 'member_QQ'");
    target.member_QQ = finder.castView(view, R.id.member_QQ, "field 'member_QQ'");
    view = finder.findRequiredView(source, R.id.member_weixin, "field 'member_weixin'");
    target.member_weixin = finder.castView(view, R.id.member_weixin, "field 'member_weixin'");
    view = finder.findRequiredView(source, R.id.member_invoice, "field 'member_invoice'");
    target.member_invoice = finder.castView(view, R.id.member_invoice, "field 'member_invoice'");
    view = finder.findRequiredView(source, R.id.member_address, "field 'member_address'");
    target.member_address = finder.castView(view, R.id.member_address, "field 'member_address'");
    view = finder.findRequiredView(source, R.id.member_phone, "field 'member_phone'");
    target.member_phone = finder.castView(view, R.id.member_phone, "field 'member_phone'");
    // member_men and member_women are both a field and a click source, so the same view is stored
    // in the fragment and also in the unbinder for listener removal.
    view = finder.findRequiredView(source, R.id.member_men, "field 'member_men' and method 'onClick'");
    target.member_men = finder.castView(view, R.id.member_men, "field 'member_men'");
    unbinder.memberMenView = view;
    // The debouncing listener filters rapid repeated clicks, then doClick hands the clicked view
    // to onClick, which switches on its id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_women, "field 'member_women' and method 'onClick'");
    target.member_women = finder.castView(view, R.id.member_women, "field 'member_women'");
    unbinder.memberWomenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // member_save, member_setting_pass and re_member_Birthday_setting have no field in the
    // fragment, so the unbinder's reference is the only handle kept for removing their listeners
    // later.
    view = finder.findRequiredView(source, R.id.member_save, "method 'onClick'");
    unbinder.memberSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_setting_pass, "method 'onClick'");
    unbinder.memberSettingPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_member_Birthday_setting, "method 'onClick'");
    unbinder.reMemberBirthdaySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return an InnerUnbinder subclass that also
   * clears its extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MemberBaseInfoFragment> implements Unbinder {
    /**
     * View Binding
     */
    View memberMenView;
    View memberWomenView;
    View memberSaveView;
    View memberSettingPassView;
    View reMemberBirthdaySettingView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target marks bindings already released, so a second unbind throws instead of touching
     * cleared views; target is dropped only after the per-field cleanup has run.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls every view field set in bind and removes all five click listeners, so the views no
     * longer call back into the fragment once unbound.
     */
    protected void unbind(T target) {
      target.member_Birthday = null;
      target.member_Flavor = null;
      target.member_remark = null;
      target.member_QQ = null;
      target.member_weixin = null;
      target.member_invoice = null;
      target.member_address = null;
      target.member_phone = null;
      memberMenView.setOnClickListener(null);
      target.member_men = null;
      memberWomenView.setOnClickListener(null);
      target.member_women = null;
      memberSaveView.setOnClickListener(null);
      memberSettingPassView.setOnClickListener(null);
      reMemberBirthdaySettingView.setOnClickListener(null);
    }
  }
}
