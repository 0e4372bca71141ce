/*
 * Connects every annotated view field of HandOverHistFragment to its view in an inflated layout,
 * and later clears those fields again. bind looks up each id in the source, casts the view to the
 * field's declared type and stores it directly in the fragment. It then returns an InnerUnbinder
 * that holds the fragment. Calling unbind on that object sets the same fields back to null and
 * drops the fragment, and a second call is rejected. The fields must stay non-private in this
 * package, and a field added to or removed from one list must be mirrored in the other.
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
 * T is bounded by HandOverHistFragment so that subclasses of the fragment can use the same binder.
 * Every assignment here only touches fields declared on that base class.
 */
public class HandOverHistFragment$$ViewBinder<T extends HandOverHistFragment> implements ViewBinder<T> {
  /**
   * Runs the lookups in declaration order against source, which is handed unchanged to each finder
   * call; the fragment supplies its inflated root view through ButterKnife.bind. If a required
   * view is missing or has the wrong type, the call throws at that line. Fields above that line
   * stay assigned, fields below it are untouched, and no unbinder is returned, so the caller gets
   * nothing that would clear the partial bindings.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups but returned only after the last one succeeds. A
    // subclass can supply its own InnerUnbinder through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, and uses the quoted description
    // to name the field in its message. castView then casts to the type inferred from the
    // left-hand field, here TextView, and reports a mismatch with the same description. If a field
    // is renamed, both strings should follow the new name.
    target.handtitle = finder.castView(view = finder.findRequiredView(source, R.id.handtitle, "field 'handtitle'"), R.id.handtitle, "field 'handtitle'");
    target.txtUserName = finder.castView(view = finder.findRequiredView(source, R.id.txtUserName, "field 'txtUserName'"), R.id.txtUserName, "field 'txtUserName'");
    target.txtOnlineTime = finder.castView(view = finder.findRequiredView(source, R.id.txtOnlineTime, "field 'txtOnlineTime'"), R.id.txtOnlineTime, "field 'txtOnlineTime'");
    target.txtStore = finder.castView(view = finder.findRequiredView(source, R.id.txtStore, "field 'txtStore'"), R.id.txtStore, "field 'txtStore'");
    // The resource id is subtitle_line while the field is subtitleLine. This is the only field
    // cast to LinearLayout, so the layout element with that id must be a LinearLayout or a
    // subclass of it.
    target.subtitleLine = finder.castView(view = finder.findRequiredView(source, R.id.subtitle_line, "field 'subtitleLine'"), R.id.subtitle_line, "field 'subtitleLine'");
    target.dbhz = finder.castView(view = finder.findRequiredView(source, R.id.dbhz, "field 'dbhz'"), R.id.dbhz, "field 'dbhz'");
    target.txtYJXJ = finder.castView(view = finder.findRequiredView(source, R.id.txtYJXJ, "field 'txtYJXJ'"), R.id.txtYJXJ, "field 'txtYJXJ'");
    target.txtSJXJ = finder.castView(view = finder.findRequiredView(source, R.id.txtSJXJ, "field 'txtSJXJ'"), R.id.txtSJXJ, "field 'txtSJXJ'");
    target.txtWCXJ = finder.castView(view = finder.findRequiredView(source, R.id.txtWCXJ, "field 'txtWCXJ'"), R.id.txtWCXJ, "field 'txtWCXJ'");
    target.txtBYJ = finder.castView(view = finder.findRequiredView(source, R.id.txtBYJ, "field 'txtBYJ'"), R.id.txtBYJ, "field 'txtBYJ'");
    target.recAmount = finder.castView(view = finder.findRequiredView(source, R.id.recAmount, "field 'recAmount'"), R.id.recAmount, "field 'recAmount'");
    target.totalAmount = finder.castView(view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'"), R.id.totalAmount, "field 'totalAmount'");
    target.amount = finder.castView(view = finder.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'");
    target.total = finder.castView(view = finder.findRequiredView(source, R.id.total, "field 'total'"), R.id.total, "field 'total'");
    target.freeAmount = finder.castView(view = finder.findRequiredView(source, R.id.freeAmount, "field 'freeAmount'"), R.id.freeAmount, "field 'freeAmount'");
    target.cashPay = finder.castView(view = finder.findRequiredView(source, R.id.cashPay, "field 'cashPay'"), R.id.cashPay, "field 'cashPay'");
    target.aliPay = finder.castView(view = finder.findRequiredView(source, R.id.aliPay, "field 'aliPay'"), R.id.aliPay, "field 'aliPay'");
    target.wxPay = finder.castView(view = finder.findRequiredView(source, R.id.wxPay, "field 'wxPay'"), R.id.wxPay, "field 'wxPay'");
    target.zero = finder.castView(view = finder.findRequiredView(source, R.id.zero, "field 'zero'"), R.id.zero, "field 'zero'");
    target.bankPay = finder.castView(view = finder.findRequiredView(source, R.id.bankPay, "field 'bankPay'"), R.id.bankPay, "field 'bankPay'");
    target.memberPay = finder.castView(view = finder.findRequiredView(source, R.id.memberPay, "field 'memberPay'"), R.id.memberPay, "field 'memberPay'");
    target.prepay = finder.castView(view = finder.findRequiredView(source, R.id.prepay, "field 'prepay'"), R.id.prepay, "field 'prepay'");
    target.precheckout = finder.castView(view = finder.findRequiredView(source, R.id.precheckout, "field 'precheckout'"), R.id.precheckout, "field 'precheckout'");
    target.noCheckoutAmount = finder.castView(view = finder.findRequiredView(source, R.id.noCheckoutAmount, "field 'noCheckoutAmount'"), R.id.noCheckoutAmount, "field 'noCheckoutAmount'");
    target.coverCharge = finder.castView(view = finder.findRequiredView(source, R.id.coverCharge, "field 'coverCharge'"), R.id.coverCharge, "field 'coverCharge'");
    target.allBenefit = finder.castView(view = finder.findRequiredView(source, R.id.allBenefit, "field 'allBenefit'"), R.id.allBenefit, "field 'allBenefit'");
    target.discountBenefit = finder.castView(view = finder.findRequiredView(source, R.id.discountBenefit, "field 'discountBenefit'"), R.id.discountBenefit, "field 'discountBenefit'");
    target.cashBenefit = finder.castView(view = finder.findRequiredView(source, R.id.cashBenefit, "field 'cashBenefit'"), R.id.cashBenefit, "field 'cashBenefit'");
    target.reachBenefit = finder.castView(view = finder.findRequiredView(source, R.id.reachBenefit, "field 'reachBenefit'"), R.id.reachBenefit, "field 'reachBenefit'");
    target.minusBenefit = finder.castView(view = finder.findRequiredView(source, R.id.minusBenefit, "field 'minusBenefit'"), R.id.minusBenefit, "field 'minusBenefit'");
    target.memberBenefit = finder.castView(view = finder.findRequiredView(source, R.id.memberBenefit, "field 'memberBenefit'"), R.id.memberBenefit, "field 'memberBenefit'");
    target.giveBenefit = finder.castView(view = finder.findRequiredView(source, R.id.giveBenefit, "field 'giveBenefit'"), R.id.giveBenefit, "field 'giveBenefit'");
    target.integralBenefit = finder.castView(view = finder.findRequiredView(source, R.id.integralBenefit, "field 'integralBenefit'"), R.id.integralBenefit, "field 'integralBenefit'");
    target.insideAmount = finder.castView(view = finder.findRequiredView(source, R.id.insideAmount, "field 'insideAmount'"), R.id.insideAmount, "field 'insideAmount'");
    target.selfBenefit = finder.castView(view = finder.findRequiredView(source, R.id.selfBenefit, "field 'selfBenefit'"), R.id.selfBenefit, "field 'selfBenefit'");
    target.renewBenefit = finder.castView(view = finder.findRequiredView(source, R.id.renewBenefit, "field 'renewBenefit'"), R.id.renewBenefit, "field 'renewBenefit'");
    // otherBenefti keeps that spelling in both the field and the R.id constant. Changing one
    // without the other stops this line from compiling, and the same holds for dropBeneift further
    // down.
    target.otherBenefti = finder.castView(view = finder.findRequiredView(source, R.id.otherBenefti, "field 'otherBenefti'"), R.id.otherBenefti, "field 'otherBenefti'");
    target.allRecharge = finder.castView(view = finder.findRequiredView(source, R.id.allRecharge, "field 'allRecharge'"), R.id.allRecharge, "field 'allRecharge'");
    target.cashRecharge = finder.castView(view = finder.findRequiredView(source, R.id.cashRecharge, "field 'cashRecharge'"), R.id.cashRecharge, "field 'cashRecharge'");
    target.aliRecharge = finder.castView(view = finder.findRequiredView(source, R.id.aliRecharge, "field 'aliRecharge'"), R.id.aliRecharge, "field 'aliRecharge'");
    target.wxRecharge = finder.castView(view = finder.findRequiredView(source, R.id.wxRecharge, "field 'wxRecharge'"), R.id.wxRecharge, "field 'wxRecharge'");
    target.bankRecharge = finder.castView(view = finder.findRequiredView(source, R.id.bankRecharge, "field 'bankRecharge'"), R.id.bankRecharge, "field 'bankRecharge'");
    target.preRecharge = finder.castView(view = finder.findRequiredView(source, R.id.preRecharge, "field 'preRecharge'"), R.id.preRecharge, "field 'preRecharge'");
    target.giveAmount = finder.castView(view = finder.findRequiredView(source, R.id.giveAmount, "field 'giveAmount'"), R.id.giveAmount, "field 'giveAmount'");
    target.giveIntegral = finder.castView(view = finder.findRequiredView(source, R.id.giveIntegral, "field 'giveIntegral'"), R.id.giveIntegral, "field 'giveIntegral'");
    // dropNum is bound as a TextView like the amounts around it. The fragment writes a count into
    // it rather than a money value, which makes no difference to the binding.
    target.dropNum = finder.castView(view = finder.findRequiredView(source, R.id.dropNum, "field 'dropNum'"), R.id.dropNum, "field 'dropNum'");
    target.dropAmount = finder.castView(view = finder.findRequiredView(source, R.id.dropAmount, "field 'dropAmount'"), R.id.dropAmount, "field 'dropAmount'");
    target.dropBeneift = finder.castView(view = finder.findRequiredView(source, R.id.dropBeneift, "field 'dropBeneift'"), R.id.dropBeneift, "field 'dropBeneift'");
    target.dropCashPay = finder.castView(view = finder.findRequiredView(source, R.id.dropCashPay, "field 'dropCashPay'"), R.id.dropCashPay, "field 'dropCashPay'");
    target.dropAliPay = finder.castView(view = finder.findRequiredView(source, R.id.dropAliPay, "field 'dropAliPay'"), R.id.dropAliPay, "field 'dropAliPay'");
    target.dropWxPay = finder.castView(view = finder.findRequiredView(source, R.id.dropWxPay, "field 'dropWxPay'"), R.id.dropWxPay, "field 'dropWxPay'");
    target.dropBank = finder.castView(view = finder.findRequiredView(source, R.id.dropBank, "field 'dropBank'"), R.id.dropBank, "field 'dropBank'");
    target.dropMember = finder.castView(view = finder.findRequiredView(source, R.id.dropMember, "field 'dropMember'"), R.id.dropMember, "field 'dropMember'");
    // prePay2 uses an id separate from prepay above, so the layout has to contain both views.
    target.prePay2 = finder.castView(view = finder.findRequiredView(source, R.id.prePay2, "field 'prePay2'"), R.id.prePay2, "field 'prePay2'");
    target.preCash = finder.castView(view = finder.findRequiredView(source, R.id.preCash, "field 'preCash'"), R.id.preCash, "field 'preCash'");
    target.preAliPay = finder.castView(view = finder.findRequiredView(source, R.id.preAliPay, "field 'preAliPay'"), R.id.preAliPay, "field 'preAliPay'");
    target.preWxPay = finder.castView(view = finder.findRequiredView(source, R.id.preWxPay, "field 'preWxPay'"), R.id.preWxPay, "field 'preWxPay'");
    target.preBank = finder.castView(view = finder.findRequiredView(source, R.id.preBank, "field 'preBank'"), R.id.preBank, "field 'preBank'");
    target.preMemberPay = finder.castView(view = finder.findRequiredView(source, R.id.preMemberPay, "field 'preMemberPay'"), R.id.preMemberPay, "field 'preMemberPay'");
    target.dropPreCashPre = finder.castView(view = finder.findRequiredView(source, R.id.dropPreCashPre, "field 'dropPreCashPre'"), R.id.dropPreCashPre, "field 'dropPreCashPre'");
    target.dropPreAliPre = finder.castView(view = finder.findRequiredView(source, R.id.dropPreAliPre, "field 'dropPreAliPre'"), R.id.dropPreAliPre, "field 'dropPreAliPre'");
    target.dropPreWxPre = finder.castView(view = finder.findRequiredView(source, R.id.dropPreWxPre, "field 'dropPreWxPre'"), R.id.dropPreWxPre, "field 'dropPreWxPre'");
    target.dropPreBankPre = finder.castView(view = finder.findRequiredView(source, R.id.dropPreBankPre, "field 'dropPreBankPre'"), R.id.dropPreBankPre, "field 'dropPreBankPre'");
    target.dropPreMemberPre = finder.castView(view = finder.findRequiredView(source, R.id.dropPreMemberPre, "field 'dropPreMemberPre'"), R.id.dropPreMemberPre, "field 'dropPreMemberPre'");
    target.owe = finder.castView(view = finder.findRequiredView(source, R.id.owe, "field 'owe'"), R.id.owe, "field 'owe'");
    target.repay = finder.castView(view = finder.findRequiredView(source, R.id.repay, "field 'repay'"), R.id.repay, "field 'repay'");
    target.reCash = finder.castView(view = finder.findRequiredView(source, R.id.reCash, "field 'reCash'"), R.id.reCash, "field 'reCash'");
    target.reAliPay = finder.castView(view = finder.findRequiredView(source, R.id.reAliPay, "field 'reAliPay'"), R.id.reAliPay, "field 'reAliPay'");
    target.reWxPay = finder.castView(view = finder.findRequiredView(source, R.id.reWxPay, "field 'reWxPay'"), R.id.reWxPay, "field 'reWxPay'");
    target.reBank = finder.castView(view = finder.findRequiredView(source, R.id.reBank, "field 'reBank'"), R.id.reBank, "field 'reBank'");
    target.reMember = finder.castView(view = finder.findRequiredView(source, R.id.reMember, "field 'reMember'"), R.id.reMember, "field 'reMember'");
    // The bindings from outcallNum through mellAmount are required like all the others. A layout
    // variant that omits any one of them makes the whole bind call throw, not just that field.
    target.outcallNum = finder.castView(view = finder.findRequiredView(source, R.id.outcallNum, "field 'outcallNum'"), R.id.outcallNum, "field 'outcallNum'");
    target.outcallAmount = finder.castView(view = finder.findRequiredView(source, R.id.outcallAmount, "field 'outcallAmount'"), R.id.outcallAmount, "field 'outcallAmount'");
    target.outcallBenefit = finder.castView(view = finder.findRequiredView(source, R.id.outcallBenefit, "field 'outcallBenefit'"), R.id.outcallBenefit, "field 'outcallBenefit'");
    target.outcallNoReNum = finder.castView(view = finder.findRequiredView(source, R.id.outcallNoReNum, "field 'outcallNoReNum'"), R.id.outcallNoReNum, "field 'outcallNoReNum'");
    target.outcallNoReAmount = finder.castView(view = finder.findRequiredView(source, R.id.outcallNoReAmount, "field 'outcallNoReAmount'"), R.id.outcallNoReAmount, "field 'outcallNoReAmount'");
    target.outcallNoReBenefit = finder.castView(view = finder.findRequiredView(source, R.id.outcallNoReBenefit, "field 'outcallNoReBenefit'"), R.id.outcallNoReBenefit, "field 'outcallNoReBenefit'");
    target.elm = finder.castView(view = finder.findRequiredView(source, R.id.elm, "field 'elm'"), R.id.elm, "field 'elm'");
    target.elmTake = finder.castView(view = finder.findRequiredView(source, R.id.elmTake, "field 'elmTake'"), R.id.elmTake, "field 'elmTake'");
    target.baidu = finder.castView(view = finder.findRequiredView(source, R.id.baidu, "field 'baidu'"), R.id.baidu, "field 'baidu'");
    target.baiduTake = finder.castView(view = finder.findRequiredView(source, R.id.baiduTake, "field 'baiduTake'"), R.id.baiduTake, "field 'baiduTake'");
    target.meituan = finder.castView(view = finder.findRequiredView(source, R.id.meituan, "field 'meituan'"), R.id.meituan, "field 'meituan'");
    target.meituanTake = finder.castView(view = finder.findRequiredView(source, R.id.meituanTake, "field 'meituanTake'"), R.id.meituanTake, "field 'meituanTake'");
    target.mellAmount = finder.castView(view = finder.findRequiredView(source, R.id.mellAmount, "field 'mellAmount'"), R.id.mellAmount, "field 'mellAmount'");
    // The four drop…Recharge fields are bound last here, although the fragment declares them
    // before dropNum. The order in this method only decides which field is reached first when a
    // lookup fails.
    target.dropaliRecharge = finder.castView(view = finder.findRequiredView(source, R.id.dropaliRecharge, "field 'dropaliRecharge'"), R.id.dropaliRecharge, "field 'dropaliRecharge'");
    target.dropwxRecharge = finder.castView(view = finder.findRequiredView(source, R.id.dropwxRecharge, "field 'dropwxRecharge'"), R.id.dropwxRecharge, "field 'dropwxRecharge'");
    target.dropbankRecharge = finder.castView(view = finder.findRequiredView(source, R.id.dropbankRecharge, "field 'dropbankRecharge'"), R.id.dropbankRecharge, "field 'dropbankRecharge'");
    target.dropcashRecharge = finder.castView(view = finder.findRequiredView(source, R.id.dropcashRecharge, "field 'dropcashRecharge'"), R.id.dropcashRecharge, "field 'dropcashRecharge'");
    // This line is reached only when every lookup succeeded. The fragment keeps the returned
    // object and calls unbind on it in onDestroyView.
    return unbinder;
  }

  /**
   * Hook that supplies the unbinder used by bind. Overriding it lets a subclass return its own
   * InnerUnbinder subclass that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Declared as a static nested class, so it keeps a reference only to the fragment and not to the
   * binder that created it.
   */
  protected static class InnerUnbinder<T extends HandOverHistFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and null afterwards; null is what marks
     * the bindings as cleared.
     */
    private T target;

    /**
     * Passing a null target makes the very first unbind call throw, because null is the cleared
     * state.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so that the guard and the reset of target always run. Subclasses extend the
     * clearing through unbind(T) instead.
     */
    @Override public final void unbind() {
      // A second call on the same object fails here, because the first call already set target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before target is dropped, so an overriding unbind(T) still receives
      // the fragment.
      unbind(target);
      // Dropping the reference lets the fragment be collected independently of this unbinder, and
      // makes the guard above reject any later call.
      target = null;
    }

    /**
     * Sets exactly the fields bound in bind back to null, in the same order. A subclass that
     * overrides this should call the base version, or these references survive unbind.
     */
    protected void unbind(T target) {
      target.handtitle = null;
      target.txtUserName = null;
      target.txtOnlineTime = null;
      target.txtStore = null;
      // The LinearLayout field is cleared the same way as the TextView fields. Only the fragment's
      // references change; the view objects themselves are not modified.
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
      // After this line the fragment holds none of these view references, so any code that reads
      // these fields before the next bind sees null.
      target.dropcashRecharge = null;
    }
  }
}
