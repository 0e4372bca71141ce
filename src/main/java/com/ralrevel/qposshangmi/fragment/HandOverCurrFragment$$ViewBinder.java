/*
 * Connects the views of a HandOverCurrFragment layout to the fragment's fields, and later clears
 * those fields again. bind looks up each view by resource id through the Finder, casts it to the
 * field's declared type and stores it on the target. It then returns an InnerUnbinder that holds
 * the same target. Calling unbind on that object sets the same fields to null and drops its own
 * reference, so a second call fails. bind must finish before the fragment reads any of these
 * fields, and unbind belongs where the fragment stops using its views.
 */
package com.ralrevel.qposshangmi.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralrevel.qposshangmi.R;

/**
 * Bound to any HandOverCurrFragment or subclass. The binder itself holds no fields; all
 * per-binding state lives in the InnerUnbinder it returns, so one binder instance can bind several
 * targets.
 */
public class HandOverCurrFragment$$ViewBinder<T extends HandOverCurrFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup but is only returned at the end. If a lookup fails
    // midway, the caller gets no unbinder, and the fields assigned so far stay set on the target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One View variable is reused for every lookup; each value is only held long enough to be cast
    // into its field on the next line.
    View view;
    // findRequiredView raises an error instead of returning null when the id is not found under
    // source, so a layout lacking any of these ids stops binding at that point. The quoted text
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.handtitle, "field 'handtitle'");
    // castView returns the view typed as the field it is assigned to. Here that is TextView, and a
    // widget of another class fails with the same field name in the message.
    target.handtitle = finder.castView(view, R.id.handtitle, "field 'handtitle'");
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txtUserName, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txtOnlineTime, "field 'txtOnlineTime'");
    target.txtOnlineTime = finder.castView(view, R.id.txtOnlineTime, "field 'txtOnlineTime'");
    view = finder.findRequiredView(source, R.id.txtStore, "field 'txtStore'");
    target.txtStore = finder.castView(view, R.id.txtStore, "field 'txtStore'");
    // subtitleLine is the one field in this binding typed as LinearLayout; every other field is a
    // TextView, so only this cast targets a layout class.
    view = finder.findRequiredView(source, R.id.subtitle_line, "field 'subtitleLine'");
    target.subtitleLine = finder.castView(view, R.id.subtitle_line, "field 'subtitleLine'");
    view = finder.findRequiredView(source, R.id.dbhz, "field 'dbhz'");
    target.dbhz = finder.castView(view, R.id.dbhz, "field 'dbhz'");
    view = finder.findRequiredView(source, R.id.txtYJXJ, "field 'txtYJXJ'");
    target.txtYJXJ = finder.castView(view, R.id.txtYJXJ, "field 'txtYJXJ'");
    view = finder.findRequiredView(source, R.id.txtSJXJ, "field 'txtSJXJ'");
    target.txtSJXJ = finder.castView(view, R.id.txtSJXJ, "field 'txtSJXJ'");
    view = finder.findRequiredView(source, R.id.txtWCXJ, "field 'txtWCXJ'");
    target.txtWCXJ = finder.castView(view, R.id.txtWCXJ, "field 'txtWCXJ'");
    view = finder.findRequiredView(source, R.id.txtBYJ, "field 'txtBYJ'");
    target.txtBYJ = finder.castView(view, R.id.txtBYJ, "field 'txtBYJ'");
    // Each id and field name must match the layout exactly. A renamed field needs its pair here,
    // its line in unbind and its R.id entry changed together.
    view = finder.findRequiredView(source, R.id.recAmount, "field 'recAmount'");
    target.recAmount = finder.castView(view, R.id.recAmount, "field 'recAmount'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.totalAmount, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.freeAmount, "field 'freeAmount'");
    target.freeAmount = finder.castView(view, R.id.freeAmount, "field 'freeAmount'");
    view = finder.findRequiredView(source, R.id.cashPay, "field 'cashPay'");
    target.cashPay = finder.castView(view, R.id.cashPay, "field 'cashPay'");
    view = finder.findRequiredView(source, R.id.aliPay, "field 'aliPay'");
    target.aliPay = finder.castView(view, R.id.aliPay, "field 'aliPay'");
    view = finder.findRequiredView(source, R.id.wxPay, "field 'wxPay'");
    target.wxPay = finder.castView(view, R.id.wxPay, "field 'wxPay'");
    view = finder.findRequiredView(source, R.id.zero, "field 'zero'");
    target.zero = finder.castView(view, R.id.zero, "field 'zero'");
    view = finder.findRequiredView(source, R.id.bankPay, "field 'bankPay'");
    target.bankPay = finder.castView(view, R.id.bankPay, "field 'bankPay'");
    view = finder.findRequiredView(source, R.id.memberPay, "field 'memberPay'");
    target.memberPay = finder.castView(view, R.id.memberPay, "field 'memberPay'");
    // prepay and prePay2 further down are separate ids and separate fields; they differ in case
    // only, so they are easy to swap by mistake.
    view = finder.findRequiredView(source, R.id.prepay, "field 'prepay'");
    target.prepay = finder.castView(view, R.id.prepay, "field 'prepay'");
    view = finder.findRequiredView(source, R.id.precheckout, "field 'precheckout'");
    target.precheckout = finder.castView(view, R.id.precheckout, "field 'precheckout'");
    view = finder.findRequiredView(source, R.id.noCheckoutAmount, "field 'noCheckoutAmount'");
    target.noCheckoutAmount = finder.castView(view, R.id.noCheckoutAmount, "field 'noCheckoutAmount'");
    view = finder.findRequiredView(source, R.id.coverCharge, "field 'coverCharge'");
    target.coverCharge = finder.castView(view, R.id.coverCharge, "field 'coverCharge'");
    view = finder.findRequiredView(source, R.id.allBenefit, "field 'allBenefit'");
    target.allBenefit = finder.castView(view, R.id.allBenefit, "field 'allBenefit'");
    view = finder.findRequiredView(source, R.id.discountBenefit, "field 'discountBenefit'");
    target.discountBenefit = finder.castView(view, R.id.discountBenefit, "field 'discountBenefit'");
    view = finder.findRequiredView(source, R.id.cashBenefit, "field 'cashBenefit'");
    target.cashBenefit = finder.castView(view, R.id.cashBenefit, "field 'cashBenefit'");
    view = finder.findRequiredView(source, R.id.reachBenefit, "field 'reachBenefit'");
    target.reachBenefit = finder.castView(view, R.id.reachBenefit, "field 'reachBenefit'");
    view = finder.findRequiredView(source, R.id.minusBenefit, "field 'minusBenefit'");
    target.minusBenefit = finder.castView(view, R.id.minusBenefit, "field 'minusBenefit'");
    view = finder.findRequiredView(source, R.id.memberBenefit, "field 'memberBenefit'");
    target.memberBenefit = finder.castView(view, R.id.memberBenefit, "field 'memberBenefit'");
    view = finder.findRequiredView(source, R.id.giveBenefit, "field 'giveBenefit'");
    target.giveBenefit = finder.castView(view, R.id.giveBenefit, "field 'giveBenefit'");
    view = finder.findRequiredView(source, R.id.integralBenefit, "field 'integralBenefit'");
    target.integralBenefit = finder.castView(view, R.id.integralBenefit, "field 'integralBenefit'");
    view = finder.findRequiredView(source, R.id.insideAmount, "field 'insideAmount'");
    target.insideAmount = finder.castView(view, R.id.insideAmount, "field 'insideAmount'");
    view = finder.findRequiredView(source, R.id.selfBenefit, "field 'selfBenefit'");
    target.selfBenefit = finder.castView(view, R.id.selfBenefit, "field 'selfBenefit'");
    view = finder.findRequiredView(source, R.id.renewBenefit, "field 'renewBenefit'");
    target.renewBenefit = finder.castView(view, R.id.renewBenefit, "field 'renewBenefit'");
    // Ids are used with their spelling as it stands (otherBenefti, dropBeneift below); correcting
    // the spelling on one side only breaks the lookup.
    view = finder.findRequiredView(source, R.id.otherBenefti, "field 'otherBenefti'");
    target.otherBenefti = finder.castView(view, R.id.otherBenefti, "field 'otherBenefti'");
    view = finder.findRequiredView(source, R.id.allRecharge, "field 'allRecharge'");
    target.allRecharge = finder.castView(view, R.id.allRecharge, "field 'allRecharge'");
    view = finder.findRequiredView(source, R.id.cashRecharge, "field 'cashRecharge'");
    target.cashRecharge = finder.castView(view, R.id.cashRecharge, "field 'cashRecharge'");
    view = finder.findRequiredView(source, R.id.aliRecharge, "field 'aliRecharge'");
    target.aliRecharge = finder.castView(view, R.id.aliRecharge, "field 'aliRecharge'");
    view = finder.findRequiredView(source, R.id.wxRecharge, "field 'wxRecharge'");
    target.wxRecharge = finder.castView(view, R.id.wxRecharge, "field 'wxRecharge'");
    view = finder.findRequiredView(source, R.id.bankRecharge, "field 'bankRecharge'");
    target.bankRecharge = finder.castView(view, R.id.bankRecharge, "field 'bankRecharge'");
    view = finder.findRequiredView(source, R.id.preRecharge, "field 'preRecharge'");
    target.preRecharge = finder.castView(view, R.id.preRecharge, "field 'preRecharge'");
    view = finder.findRequiredView(source, R.id.giveAmount, "field 'giveAmount'");
    target.giveAmount = finder.castView(view, R.id.giveAmount, "field 'giveAmount'");
    view = finder.findRequiredView(source, R.id.giveIntegral, "field 'giveIntegral'");
    target.giveIntegral = finder.castView(view, R.id.giveIntegral, "field 'giveIntegral'");
    view = finder.findRequiredView(source, R.id.dropNum, "field 'dropNum'");
    target.dropNum = finder.castView(view, R.id.dropNum, "field 'dropNum'");
    view = finder.findRequiredView(source, R.id.dropAmount, "field 'dropAmount'");
    target.dropAmount = finder.castView(view, R.id.dropAmount, "field 'dropAmount'");
    view = finder.findRequiredView(source, R.id.dropBeneift, "field 'dropBeneift'");
    target.dropBeneift = finder.castView(view, R.id.dropBeneift, "field 'dropBeneift'");
    view = finder.findRequiredView(source, R.id.dropCashPay, "field 'dropCashPay'");
    target.dropCashPay = finder.castView(view, R.id.dropCashPay, "field 'dropCashPay'");
    view = finder.findRequiredView(source, R.id.dropAliPay, "field 'dropAliPay'");
    target.dropAliPay = finder.castView(view, R.id.dropAliPay, "field 'dropAliPay'");
    view = finder.findRequiredView(source, R.id.dropWxPay, "field 'dropWxPay'");
    target.dropWxPay = finder.castView(view, R.id.dropWxPay, "field 'dropWxPay'");
    view = finder.findRequiredView(source, R.id.dropBank, "field 'dropBank'");
    target.dropBank = finder.castView(view, R.id.dropBank, "field 'dropBank'");
    view = finder.findRequiredView(source, R.id.dropMember, "field 'dropMember'");
    target.dropMember = finder.castView(view, R.id.dropMember, "field 'dropMember'");
    view = finder.findRequiredView(source, R.id.prePay2, "field 'prePay2'");
    target.prePay2 = finder.castView(view, R.id.prePay2, "field 'prePay2'");
    view = finder.findRequiredView(source, R.id.preCash, "field 'preCash'");
    target.preCash = finder.castView(view, R.id.preCash, "field 'preCash'");
    view = finder.findRequiredView(source, R.id.preAliPay, "field 'preAliPay'");
    target.preAliPay = finder.castView(view, R.id.preAliPay, "field 'preAliPay'");
    view = finder.findRequiredView(source, R.id.preWxPay, "field 'preWxPay'");
    target.preWxPay = finder.castView(view, R.id.preWxPay, "field 'preWxPay'");
    view = finder.findRequiredView(source, R.id.preBank, "field 'preBank'");
    target.preBank = finder.castView(view, R.id.preBank, "field 'preBank'");
    view = finder.findRequiredView(source, R.id.preMemberPay, "field 'preMemberPay'");
    target.preMemberPay = finder.castView(view, R.id.preMemberPay, "field 'preMemberPay'");
    // The dropPre* group, like the other payment groups, is bound one view at a time, with nothing
    // shared between lookups; their order here has no effect on the result.
    view = finder.findRequiredView(source, R.id.dropPreCashPre, "field 'dropPreCashPre'");
    target.dropPreCashPre = finder.castView(view, R.id.dropPreCashPre, "field 'dropPreCashPre'");
    view = finder.findRequiredView(source, R.id.dropPreAliPre, "field 'dropPreAliPre'");
    target.dropPreAliPre = finder.castView(view, R.id.dropPreAliPre, "field 'dropPreAliPre'");
    view = finder.findRequiredView(source, R.id.dropPreWxPre, "field 'dropPreWxPre'");
    target.dropPreWxPre = finder.castView(view, R.id.dropPreWxPre, "field 'dropPreWxPre'");
    view = finder.findRequiredView(source, R.id.dropPreBankPre, "field 'dropPreBankPre'");
    target.dropPreBankPre = finder.castView(view, R.id.dropPreBankPre, "field 'dropPreBankPre'");
    view = finder.findRequiredView(source, R.id.dropPreMemberPre, "field 'dropPreMemberPre'");
    target.dropPreMemberPre = finder.castView(view, R.id.dropPreMemberPre, "field 'dropPreMemberPre'");
    view = finder.findRequiredView(source, R.id.owe, "field 'owe'");
    target.owe = finder.castView(view, R.id.owe, "field 'owe'");
    view = finder.findRequiredView(source, R.id.repay, "field 'repay'");
    target.repay = finder.castView(view, R.id.repay, "field 'repay'");
    view = finder.findRequiredView(source, R.id.reCash, "field 'reCash'");
    target.reCash = finder.castView(view, R.id.reCash, "field 'reCash'");
    view = finder.findRequiredView(source, R.id.reAliPay, "field 'reAliPay'");
    target.reAliPay = finder.castView(view, R.id.reAliPay, "field 'reAliPay'");
    view = finder.findRequiredView(source, R.id.reWxPay, "field 'reWxPay'");
    target.reWxPay = finder.castView(view, R.id.reWxPay, "field 'reWxPay'");
    view = finder.findRequiredView(source, R.id.reBank, "field 'reBank'");
    target.reBank = finder.castView(view, R.id.reBank, "field 'reBank'");
    view = finder.findRequiredView(source, R.id.reMember, "field 'reMember'");
    target.reMember = finder.castView(view, R.id.reMember, "field 'reMember'");
    view = finder.findRequiredView(source, R.id.outcallNum, "field 'outcallNum'");
    target.outcallNum = finder.castView(view, R.id.outcallNum, "field 'outcallNum'");
    view = finder.findRequiredView(source, R.id.outcallAmount, "field 'outcallAmount'");
    target.outcallAmount = finder.castView(view, R.id.outcallAmount, "field 'outcallAmount'");
    view = finder.findRequiredView(source, R.id.outcallBenefit, "field 'outcallBenefit'");
    target.outcallBenefit = finder.castView(view, R.id.outcallBenefit, "field 'outcallBenefit'");
    view = finder.findRequiredView(source, R.id.outcallNoReNum, "field 'outcallNoReNum'");
    target.outcallNoReNum = finder.castView(view, R.id.outcallNoReNum, "field 'outcallNoReNum'");
    view = finder.findRequiredView(source, R.id.outcallNoReAmount, "field 'outcallNoReAmount'");
    target.outcallNoReAmount = finder.castView(view, R.id.outcallNoReAmount, "field 'outcallNoReAmount'");
    view = finder.findRequiredView(source, R.id.outcallNoReBenefit, "field 'outcallNoReBenefit'");
    target.outcallNoReBenefit = finder.castView(view, R.id.outcallNoReBenefit, "field 'outcallNoReBenefit'");
    // The platform fields elm, baidu and meituan, each with a matching *Take field, are found and
    // cast like the rest and carry no extra handling.
    view = finder.findRequiredView(source, R.id.elm, "field 'elm'");
    target.elm = finder.castView(view, R.id.elm, "field 'elm'");
    view = finder.findRequiredView(source, R.id.elmTake, "field 'elmTake'");
    target.elmTake = finder.castView(view, R.id.elmTake, "field 'elmTake'");
    view = finder.findRequiredView(source, R.id.baidu, "field 'baidu'");
    target.baidu = finder.castView(view, R.id.baidu, "field 'baidu'");
    view = finder.findRequiredView(source, R.id.baiduTake, "field 'baiduTake'");
    target.baiduTake = finder.castView(view, R.id.baiduTake, "field 'baiduTake'");
    view = finder.findRequiredView(source, R.id.meituan, "field 'meituan'");
    target.meituan = finder.castView(view, R.id.meituan, "field 'meituan'");
    view = finder.findRequiredView(source, R.id.meituanTake, "field 'meituanTake'");
    target.meituanTake = finder.castView(view, R.id.meituanTake, "field 'meituanTake'");
    view = finder.findRequiredView(source, R.id.mellAmount, "field 'mellAmount'");
    target.mellAmount = finder.castView(view, R.id.mellAmount, "field 'mellAmount'");
    // These four recharge fields come last here although the fragment declares them earlier; order
    // does not matter because each lookup and assignment stands alone.
    view = finder.findRequiredView(source, R.id.dropaliRecharge, "field 'dropaliRecharge'");
    target.dropaliRecharge = finder.castView(view, R.id.dropaliRecharge, "field 'dropaliRecharge'");
    view = finder.findRequiredView(source, R.id.dropwxRecharge, "field 'dropwxRecharge'");
    target.dropwxRecharge = finder.castView(view, R.id.dropwxRecharge, "field 'dropwxRecharge'");
    view = finder.findRequiredView(source, R.id.dropbankRecharge, "field 'dropbankRecharge'");
    target.dropbankRecharge = finder.castView(view, R.id.dropbankRecharge, "field 'dropbankRecharge'");
    view = finder.findRequiredView(source, R.id.dropcashRecharge, "field 'dropcashRecharge'");
    target.dropcashRecharge = finder.castView(view, R.id.dropcashRecharge, "field 'dropcashRecharge'");
    // By now all 88 fields have been assigned; the returned unbinder is the only handle able to
    // clear them.
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own InnerUnbinder subtype, for example one
   * whose unbind(T) also clears further fields before or after calling super.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the fragment between bind and unbind; once cleared it refuses further use.
   */
  protected static class InnerUnbinder<T extends HandOverCurrFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards is the marker that the
     * bindings were already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so subclasses change what is cleared through unbind(T) but cannot skip the one-time
     * check or the release of the target.
     */
    @Override
    public final void unbind() {
      // A second call, or any call after clearing, throws IllegalStateException instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared while target is still set; only after that is the reference
      // dropped, which arms the check above for any later call.
      unbind(target);
      target = null;
    }

    /**
     * Sets to null exactly the 88 fields that bind assigned, in the same order. A field added to
     * bind needs its own line here, or it keeps pointing at a destroyed view.
     */
    protected void unbind(T target) {
      // After this method the fragment's bound fields are null, so code that runs after
      // onDestroyView and touches them gets a NullPointerException.
      target.handtitle = null;
      target.txtUserName = null;
      target.txtOnlineTime = null;
      target.txtStore = null;
      target.subtitleLine = null;
      target.dbhz = null;
      target.txtYJXJ = null;
      target.txtSJXJ = null;
      target.txtWCXJ = null;
      target.txtBYJ = null;
      target.recAmount = null;
      target.totalAmount = null;
      target.amount = null;
      target.total = null;
      target.freeAmount = null;
      target.cashPay = null;
      target.aliPay = null;
      target.wxPay = null;
      target.zero = null;
      target.bankPay = null;
      target.memberPay = null;
      target.prepay = null;
      target.precheckout = null;
      target.noCheckoutAmount = null;
      target.coverCharge = null;
      target.allBenefit = null;
      target.discountBenefit = null;
      target.cashBenefit = null;
      target.reachBenefit = null;
      target.minusBenefit = null;
      target.memberBenefit = null;
      target.giveBenefit = null;
      target.integralBenefit = null;
      target.insideAmount = null;
      target.selfBenefit = null;
      target.renewBenefit = null;
      // The odd spelling matches the field declaration; the name must agree with the fragment, not
      // with the layout id.
      target.otherBenefti = null;
      target.allRecharge = null;
      target.cashRecharge = null;
      target.aliRecharge = null;
      target.wxRecharge = null;
      target.bankRecharge = null;
      target.preRecharge = null;
      target.giveAmount = null;
      target.giveIntegral = null;
      target.dropNum = null;
      target.dropAmount = null;
      target.dropBeneift = null;
      target.dropCashPay = null;
      target.dropAliPay = null;
      target.dropWxPay = null;
      target.dropBank = null;
      target.dropMember = null;
      target.prePay2 = null;
      target.preCash = null;
      target.preAliPay = null;
      target.preWxPay = null;
      target.preBank = null;
      target.preMemberPay = null;
      target.dropPreCashPre = null;
      target.dropPreAliPre = null;
      target.dropPreWxPre = null;
      target.dropPreBankPre = null;
      target.dropPreMemberPre = null;
      // owe and repay are cleared like every other field; nothing here depends on which fields
      // were actually shown.
      target.owe = null;
      target.repay = null;
      target.reCash = null;
      target.reAliPay = null;
      target.reWxPay = null;
      target.reBank = null;
      target.reMember = null;
      target.outcallNum = null;
      target.outcallAmount = null;
      target.outcallBenefit = null;
      target.outcallNoReNum = null;
      target.outcallNoReAmount = null;
      target.outcallNoReBenefit = null;
      target.elm = null;
      target.elmTake = null;
      target.baidu = null;
      target.baiduTake = null;
      target.meituan = null;
      target.meituanTake = null;
      target.mellAmount = null;
      target.dropaliRecharge = null;
      target.dropwxRecharge = null;
      target.dropbankRecharge = null;
      // Last field; nothing after this touches the target, and the caller then drops its reference
      // in unbind().
      target.dropcashRecharge = null;
    }
  }
}
