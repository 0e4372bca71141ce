/*
 * Shows a day's combined sales report on screen, computing it on a background thread when the
 * ReportService it receives holds no report yet. onCreate takes the service from the launching
 * Intent, and loadView either starts MyAsyn or, once a ComDayReport exists, calls calculate and
 * writes its figures into the injected TextViews. When MyAsyn completes it calls loadView again,
 * which then takes the render branch. The search button opens ReportSearchActivity with the
 * current search criteria; the criteria it returns are stored on the report and start another
 * background recalculation. reportLock orders each recalculation against finish, which hands the
 * service back to the caller under the same "reportService" key that onCreate reads.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.report.ComDayReport;
import com.selrenia.domain.entity.report.ReportSearch;
import com.selrenia.domain.service.ReportService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;

import java.lang.ref.WeakReference;

import org.xutils.view.annotation.ViewInject;

/**
 * 综合日报
 */
public class ReportComDayActivity extends BaseActivity
{

	/**
	 * Back and search buttons; onCreate attaches their listeners only after loadView has run, so
	 * both fields must already be bound when super.onCreate returns.
	 */
	@ViewInject(R.id.backImgBtn)
	ImageButton backImgBtn;
	@ViewInject(R.id.searchImgBtn)
	ImageButton searchImgBtn;
	@ViewInject(R.id.dateTxt)
	TextView dateTxt;

	/**
	 * Summary figures. loadView shows amounts through BigDecimalUtils.roundToString with 2 as the
	 * second argument, and shows counts such as ordernumTxt and tablenumTxt through String.valueOf
	 * with no rounding.
	 */
	@ViewInject(R.id.totalTxt)
	TextView totalTxt;
	@ViewInject(R.id.amountTxt)
	TextView amountTxt;
	@ViewInject(R.id.allbenefitTxt)
	TextView allbenefitTxt;
	@ViewInject(R.id.zeroTxt)
	TextView zeroTxt;
	@ViewInject(R.id.sendTxt)
	TextView sendTxt;
	@ViewInject(R.id.mellfeeTxt)
	TextView mellfeeTxt;
	@ViewInject(R.id.coverchargeTxt)
	TextView coverchargeTxt;
	@ViewInject(R.id.costamountTxt)
	TextView costamountTxt;
	@ViewInject(R.id.recaamountTxt)
	TextView recaamountTxt;
	@ViewInject(R.id.ordernumTxt)
	TextView ordernumTxt;
	@ViewInject(R.id.tablenumTxt)
	TextView tablenumTxt;
	@ViewInject(R.id.avtablepriceTxt)
	TextView avtablepriceTxt;
	@ViewInject(R.id.numTxt)
	TextView numTxt;
	@ViewInject(R.id.avcustomerTxt)
	TextView avcustomerTxt;
	@ViewInject(R.id.prepayTxt)
	TextView prepayTxt;
	@ViewInject(R.id.repayTxt)
	TextView repayTxt;
	@ViewInject(R.id.cashrechargeTxt)
	TextView cashrechargeTxt;
	@ViewInject(R.id.alirechargeTxt)
	TextView alirechargeTxt;
	@ViewInject(R.id.wxrechargeTxt)
	TextView wxrechargeTxt;
	@ViewInject(R.id.memberrechargeTxt)
	TextView memberrechargeTxt;
	@ViewInject(R.id.prerechargeTxt)
	TextView prerechargeTxt;
	@ViewInject(R.id.rechargAllTxt)
	TextView rechargAllTxt;
	@ViewInject(R.id.cancelnumTxt)
	TextView cancelnumTxt;

	@ViewInject(R.id.cancelamountTxt)
	TextView cancelamountTxt;
	@ViewInject(R.id.outcallnumTxt)
	TextView outcallnumTxt;
	@ViewInject(R.id.outcallamountTxt)
	TextView outcallamountTxt;
	@ViewInject(R.id.outcallbenefitTxt)
	TextView outcallbenefitTxt;
	@ViewInject(R.id.besidenumTxt)
	TextView besidenumTxt;
	@ViewInject(R.id.besideamountTxt)
	TextView besideamountTxt;
	@ViewInject(R.id.besidebenefitTxt)
	TextView besidebenefitTxt;
	@ViewInject(R.id.renewnumTxt)
	TextView renewnumTxt;
	@ViewInject(R.id.renewamountTxt)
	TextView renewamountTxt;
	@ViewInject(R.id.renewbenefitTxt)
	TextView renewbenefitTxt;
	@ViewInject(R.id.dropnumTxt)
	TextView dropnumTxt;
	@ViewInject(R.id.dropamountTxt)
	TextView dropamountTxt;
	@ViewInject(R.id.dropbenefitTxt)
	TextView dropbenefitTxt;
	@ViewInject(R.id.seifnumTxt)
	TextView seifnumTxt;
	@ViewInject(R.id.seifamountTxt)
	TextView seifamountTxt;
	@ViewInject(R.id.seifbenefitTxt)
	TextView seifbenefitTxt;
	@ViewInject(R.id.givallTxt)
	TextView givallTxt;

	/**
	 * Paired fields for each payment channel. In the render branch of loadView every _ove field
	 * gets a rounded zero, and every _fact field gets the same getter as the matching plain field
	 * below it; cashAmountFactTxt and cashAmountTxt, for example, both show getCashAmount.
	 */
	@ViewInject(R.id.cashAmount_oveTxt)
	TextView cashAmountOveTxt;
	@ViewInject(R.id.cashAmount_factTxt)
	TextView cashAmountFactTxt;

	@ViewInject(R.id.wxAmount_oveTxt)
	TextView wxAmountOveTxt;
	@ViewInject(R.id.wxAmount_factTxt)
	TextView wxAmountFactTxt;

	@ViewInject(R.id.aliAmount_oveTxt)
	TextView aliAmountOveTxt;
	@ViewInject(R.id.aliAmount_factTxt)
	TextView aliAmountFactTxt;

	@ViewInject(R.id.bankAmount_oveTxt)
	TextView bankAmountOveTxt;
	@ViewInject(R.id.bankAmount_factTxt)
	TextView bankAmountFacTxt;

	@ViewInject(R.id.memberAmount_oveTxt)
	TextView memberAmount_oveTxt;
	@ViewInject(R.id.memberAmount_factTxt)
	TextView memberAmount_factTxt;

	@ViewInject(R.id.facAmount_oveTxt)
	TextView facAmountOveTxt;
	@ViewInject(R.id.facAmount_factTxt)
	TextView facAmountFactTxt;

	@ViewInject(R.id.elmAmount_oveTxt)
	TextView elmAmountOveTxt;
	@ViewInject(R.id.elmAmount_factTxt)
	TextView elmAmountFactTxt;

	@ViewInject(R.id.mtAmount_oveTxt)
	TextView mtAmountOveTxt;
	@ViewInject(R.id.mtAmount_factTxt)
	TextView mtAmountFactTxt;

	@ViewInject(R.id.bdAmount_oveTxt)
	TextView bdAmountOveTxt;
	@ViewInject(R.id.bdAmount_factTxt)
	TextView bdAmountFactTxt;

	/**
	 * Per-channel payment totals. The elm, mt and bd values shown here are also reused for the
	 * per-platform amount fields in the takeout breakdown.
	 */
	@ViewInject(R.id.cashAmountTxt)
	TextView cashAmountTxt;
	@ViewInject(R.id.wxAmountTxt)
	TextView wxAmountTxt;
	@ViewInject(R.id.aliAmountTxt)
	TextView aliAmountTxt;
	@ViewInject(R.id.bankAmountTxt)
	TextView bankAmountTxt;
	@ViewInject(R.id.memberAmountTxt)
	TextView memberAmountTxt;
	@ViewInject(R.id.facAmountTxt)
	TextView facAmountTxt;
	@ViewInject(R.id.elmAmountTxt)
	TextView elmAmountTxt;
	@ViewInject(R.id.mtAmountTxt)
	TextView mtAmountTxt;
	@ViewInject(R.id.bdAmountTxt)
	TextView bdAmountTxt;

	/**
	 * Takeout breakdown rows. The unsuffixed _wm fields hold the combined value, followed by one
	 * field each for meituan, baidu and elm; the store equivalents are declared separately below.
	 */
	@ViewInject(R.id.total_wm)
	TextView totalWm;
	@ViewInject(R.id.amount_wm)
	TextView amountWm;
	@ViewInject(R.id.allbenefit_wm)
	TextView allBenefitWm;
	@ViewInject(R.id.ordernum_wm)
	TextView ordernumWm;
	@ViewInject(R.id.dropnum_wm)
	TextView dropnumWm;
	@ViewInject(R.id.dropamount_wm)
	TextView dropAmountWm;
	@ViewInject(R.id.total_wm_meituan)
	TextView totalWmMeituan;
	@ViewInject(R.id.amount_wm_meituan)
	TextView amountWmMeituan;
	@ViewInject(R.id.allbenefit_wm_meituan)
	TextView allBenefitWmMeituan;
	@ViewInject(R.id.ordernum_wm_meituan)
	TextView ordernumWmMeituan;
	@ViewInject(R.id.dropnum_wm_meituan)
	TextView dropnumWmMeituan;
	@ViewInject(R.id.dropamount_wm_meitaun)
	TextView dropAmountWmMeituan;

	@ViewInject(R.id.total_wm_baidu)
	TextView totalWmBaidu;
	@ViewInject(R.id.amount_wm_baidu)
	TextView amountWmBaidu;
	@ViewInject(R.id.allbenefit_wm_baidu)
	TextView allBenefitWmBaidu;
	@ViewInject(R.id.ordernum_wm_baidu)
	TextView ordernumWmBaidu;
	@ViewInject(R.id.dropnum_wm_baidu)
	TextView dropnumWmBaidu;
	@ViewInject(R.id.dropamount_wm_baidu)
	TextView dropAmountWmBaidu;

	@ViewInject(R.id.total_wm_elm)
	TextView totalWmElm;
	@ViewInject(R.id.amount_wm_elm)
	TextView amountWmElm;
	@ViewInject(R.id.allbenefit_wm_elm)
	TextView allBenefitWmElm;
	@ViewInject(R.id.ordernum_wm_elm)
	TextView ordernumWmElm;
	@ViewInject(R.id.dropnum_wm_elm)
	TextView dropnumWmElm;
	@ViewInject(R.id.dropamount_wm_elm)
	TextView dropAmountWmElm;

	@ViewInject(R.id.total_store)
	TextView totalStore;
	@ViewInject(R.id.amount_store)
	TextView amountStore;
	@ViewInject(R.id.allbenefit_store)
	TextView allBenefitStore;
	@ViewInject(R.id.ordernum_store)
	TextView ordernumStore;
	@ViewInject(R.id.dropnum_store)
	TextView dropnumStore;
	@ViewInject(R.id.dropamount_store)
	TextView dropAmountStore;

	/**
	 * Fee rows for takeout. Each fee kind has one combined field and one field per platform, all
	 * filled at the end of loadView's render branch.
	 */
	@ViewInject(R.id.wm_self_send_fee)
	TextView wmSelfSendFee;
	@ViewInject(R.id.self_send_fee_meituan)
	TextView selfSendFeeMeituan;
	@ViewInject(R.id.self_send_fee_baidu)
	TextView selfSendFeeBaidu;
	@ViewInject(R.id.self_send_fee_elm)
	TextView selfSendFeeElm;

	@ViewInject(R.id.wm_platform_send_fee)
	TextView wmPlatformSendFee;
	@ViewInject(R.id.platform_send_fee_meituan)
	TextView platformSendFeeMeituan;
	@ViewInject(R.id.platform_send_fee_baidu)
	TextView platformSendFeeBaidu;
	@ViewInject(R.id.platform_send_fee_elm)
	TextView platformSendFeeElm;

	@ViewInject(R.id.wm_platform_fee)
	TextView wmPlatformFee;
	@ViewInject(R.id.platform_fee_meituan)
	TextView platformFeeMeituan;
	@ViewInject(R.id.platform_fee_baidu)
	TextView platformFeeBaidu;
	@ViewInject(R.id.platform_fee_elm)
	TextView platformFeeElm;

	@ViewInject(R.id.scannumTxt)
	TextView scannumTxt;

	@ViewInject(R.id.scanamountTxt)
	TextView scanamountTxt;

	@ViewInject(R.id.title_amountTxt)
	TextView titleAmountTxt;
	@ViewInject(R.id.titleNameTxt)
	TextView titleNameTxt;

	@ViewInject(R.id.view1)
	View view1;

	/**
	 * The report model that this screen shows and returns. It is read and replaced on the UI
	 * thread in loadView and onCreate, and on a pool thread in MyAsyn.doInBackground.
	 */
	ReportService reportService;
	/**
	 * Lock shared by doInBackground and finish. It keeps two overlapping recalculations from
	 * running caclComDay at the same time, and it keeps finish from packing the service while a
	 * recalculation holds the lock.
	 */
	private final Object reportLock = new Object();

	@Override
	public int bringContentViewId() {
		return R.layout.report_comday_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getSerializableExtra yields null when the caller put no "reportService" extra; loadView
		// then creates a new ReportService before checking for a report.
		reportService = (ReportService) this.getIntent().getSerializableExtra("reportService");
		loadView();
		backImgBtn.setOnClickListener(backOnClick);
		searchImgBtn.setOnClickListener(searchImgBtnOnClick);
	}

	/**
	 * Renders the report, or starts its computation if the service has none. It is called from
	 * onCreate and again from MyAsyn.onPostExecute, so one launch without a report passes through
	 * it twice: once to start the task, then once to fill the views.
	 */
	public void loadView() {
		if (reportService == null) {
			reportService = new ReportService();
		}
		if (reportService.getComDayReport() == null) {
			// No report yet: compute it in the background, which calls loadView again when done
			MyAsyn myAsyn = new MyAsyn(new WeakReference<ReportComDayActivity>(this));
			myAsyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			ComDayReport comDayReport = reportService.getComDayReport();
			// calculate runs on every render, including after each recalculation, and always
			// before any getter below is read.
			comDayReport.calculate();
			totalTxt.setText(BigDecimalUtils.roundToString(comDayReport.getTotalamount(), 2));
			amountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getAmount(), 2));
			allbenefitTxt.setText(BigDecimalUtils.roundToString(comDayReport.getAllbenefit(), 2));
			allbenefitTxt.setText(BigDecimalUtils.roundToString(comDayReport.getAllbenefit(), 2));
			zeroTxt.setText(BigDecimalUtils.roundToString(comDayReport.getZeroamont(), 2));
			sendTxt.setText(BigDecimalUtils.roundToString(comDayReport.getSendamount(), 2));
			mellfeeTxt.setText(BigDecimalUtils.roundToString(comDayReport.getMeelfeeAmount(), 2));
			coverchargeTxt.setText(BigDecimalUtils.roundToString(comDayReport.getCovercharge(), 2));
			costamountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getCostAmount(), 2));
			recaamountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getRecAmount(), 2));

			// Counts from here on are shown as plain integers through String.valueOf, while
			// amounts go through roundToString.
			ordernumTxt.setText(String.valueOf(comDayReport.getTotal()));
			tablenumTxt.setText(String.valueOf(comDayReport.getTablenum()));
			avtablepriceTxt.setText(BigDecimalUtils.roundToString(comDayReport.getAvtableprice(), 2));
			numTxt.setText(String.valueOf(comDayReport.getNum()));
			avcustomerTxt.setText(BigDecimalUtils.roundToString(comDayReport.getAvcustomer(), 2));
			prepayTxt.setText(BigDecimalUtils.roundToString(comDayReport.getPrepay(), 2));
			repayTxt.setText(BigDecimalUtils.roundToString(comDayReport.getRepay(), 2));
			// Each recharge channel shows the sum of two getters, such as getCashrecharge plus
			// getCashrecharge1. The sum comes from BigDecimalUtils.add with 2 as the third
			// argument and is turned into text with toString rather than roundToString.
			cashrechargeTxt.setText(BigDecimalUtils.add(comDayReport.getCashrecharge(), comDayReport.getCashrecharge1(), 2).toString());
			alirechargeTxt.setText(BigDecimalUtils.add(comDayReport.getAlirecharge(), comDayReport.getAlirecharge1(), 2).toString());
			wxrechargeTxt.setText(BigDecimalUtils.add(comDayReport.getWxrecharge(), comDayReport.getWxrecharge1(), 2).toString());
			memberrechargeTxt.setText(BigDecimalUtils.add(comDayReport.getMembercharge(), comDayReport.getMembercharge1(), 2).toString());
			prerechargeTxt.setText(BigDecimalUtils.roundToString(comDayReport.getPrerecharge(), 2));
			rechargAllTxt.setText(BigDecimalUtils.roundToString(comDayReport.getRechargAll(), 2));
			cancelnumTxt.setText(String.valueOf(comDayReport.getCancelnum()));
			cancelamountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getCancelamount(), 2));
			outcallnumTxt.setText(String.valueOf(comDayReport.getOutcallnum()));
			outcallamountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getOutcallamount(), 2));
			outcallbenefitTxt.setText(BigDecimalUtils.roundToString(comDayReport.getOutcallbenefit(), 2));
			besidenumTxt.setText(String.valueOf(comDayReport.getBesidenum()));
			besideamountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getBesideamount(), 2));
			besidebenefitTxt.setText(BigDecimalUtils.roundToString(comDayReport.getBesidebenefit(), 2));
			renewnumTxt.setText(String.valueOf(comDayReport.getRenewnum()));
			renewamountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getRenewamount(), 2));
			renewbenefitTxt.setText(BigDecimalUtils.roundToString(comDayReport.getRenewbenefit(), 2));
			dropnumTxt.setText(String.valueOf(comDayReport.getDropnum()));
			dropamountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getDropamount(), 2));
			dropbenefitTxt.setText(BigDecimalUtils.roundToString(comDayReport.getDropbenefit(), 2));
			seifnumTxt.setText(String.valueOf(comDayReport.getSeifnum()));
			seifamountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getSeifamount(), 2));
			seifbenefitTxt.setText(BigDecimalUtils.roundToString(comDayReport.getSeifbenefit(), 2));
			givallTxt.setText(BigDecimalUtils.roundToString(comDayReport.getGivAll(), 2));
			cashAmountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getCashAmount(), 2));
			// The _ove field of each channel is given a rounded Integer zero rather than a report
			// value, and the _fact field repeats the channel amount set on the line above.
			cashAmountOveTxt.setText(BigDecimalUtils.roundToString(Integer.valueOf(0), 2));
			cashAmountFactTxt.setText(BigDecimalUtils.roundToString(comDayReport.getCashAmount(), 2));
			wxAmountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getWxAmount(), 2));
			wxAmountOveTxt.setText(BigDecimalUtils.roundToString(Integer.valueOf(0), 2));
			wxAmountFactTxt.setText(BigDecimalUtils.roundToString(comDayReport.getWxAmount(), 2));
			aliAmountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getAliAmount(), 2));
			aliAmountOveTxt.setText(BigDecimalUtils.roundToString(Integer.valueOf(0), 2));
			aliAmountFactTxt.setText(BigDecimalUtils.roundToString(comDayReport.getAliAmount(), 2));
			bankAmountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getBankpayAmount(), 2));
			bankAmountOveTxt.setText(BigDecimalUtils.roundToString(Integer.valueOf(0), 2));
			bankAmountFacTxt.setText(BigDecimalUtils.roundToString(comDayReport.getBankpayAmount(), 2));
			memberAmountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getMemberpayAmount(), 2));
			memberAmount_oveTxt.setText(BigDecimalUtils.roundToString(Integer.valueOf(0), 2));
			memberAmount_factTxt.setText(BigDecimalUtils.roundToString(comDayReport.getMemberpayAmount(), 2));
			facAmountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getFacAmount(), 2));
			facAmountOveTxt.setText(BigDecimalUtils.roundToString(Integer.valueOf(0), 2));
			facAmountFactTxt.setText(BigDecimalUtils.roundToString(comDayReport.getFacAmount(), 2));
			scannumTxt.setText(String.valueOf(comDayReport.getScannum()));
			scanamountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getScanamount(), 2));
			elmAmountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getElmamount(), 2));
			elmAmountOveTxt.setText(BigDecimalUtils.roundToString(Integer.valueOf(0), 2));
			elmAmountFactTxt.setText(BigDecimalUtils.roundToString(comDayReport.getElmamount(), 2));
			mtAmountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getMtamount(), 2));
			mtAmountOveTxt.setText(BigDecimalUtils.roundToString(Integer.valueOf(0), 2));
			mtAmountFactTxt.setText(BigDecimalUtils.roundToString(comDayReport.getMtamount(), 2));
			bdAmountTxt.setText(BigDecimalUtils.roundToString(comDayReport.getBdamount(), 2));
			bdAmountOveTxt.setText(BigDecimalUtils.roundToString(Integer.valueOf(0), 2));
			bdAmountFactTxt.setText(BigDecimalUtils.roundToString(comDayReport.getBdamount(), 2));

			// Totals row: store, the combined _wm value, then one value each for elm, baidu and
			// meituan. The per-platform totals read the *totalamount getters, as the store row does.
			totalStore.setText(BigDecimalUtils.roundToString(comDayReport.getStoretotalamount(), 2));
			totalWm.setText(BigDecimalUtils.roundToString(comDayReport.getWmtotalamount(), 2));
			totalWmElm.setText(BigDecimalUtils.roundToString(comDayReport.getElmtotalamount(), 2));
			totalWmBaidu.setText(BigDecimalUtils.roundToString(comDayReport.getBdtotalamount(), 2));
			totalWmMeituan.setText(BigDecimalUtils.roundToString(comDayReport.getMttotalamount(), 2));
			// The store amount comes from getInsideamount. The per-platform amounts below reuse
			// getElmamount, getBdamount and getMtamount, which are also shown in the channel
			// fields set above.
			amountStore.setText(BigDecimalUtils.roundToString(comDayReport.getInsideamount(), 2));
			amountWm.setText(BigDecimalUtils.roundToString(comDayReport.getWmamount(), 2));
			amountWmElm.setText(BigDecimalUtils.roundToString(comDayReport.getElmamount(), 2));
			amountWmBaidu.setText(BigDecimalUtils.roundToString(comDayReport.getBdamount(), 2));
			amountWmMeituan.setText(BigDecimalUtils.roundToString(comDayReport.getMtamount(), 2));
			allBenefitStore.setText(BigDecimalUtils.roundToString(comDayReport.getStorebenefit(), 2));
			// The combined takeout benefit and order count reuse the outcall getters, so they show
			// the same values as outcallbenefitTxt and outcallnumTxt.
			allBenefitWm.setText(BigDecimalUtils.roundToString(comDayReport.getOutcallbenefit(), 2));
			// The per-platform benefits read the *benefit1 getters, while the combined value on
			// the line above reads getOutcallbenefit.
			allBenefitWmElm.setText(BigDecimalUtils.roundToString(comDayReport.getElmbenefit1(), 2));
			allBenefitWmBaidu.setText(BigDecimalUtils.roundToString(comDayReport.getBdbenefit1(), 2));
			allBenefitWmMeituan.setText(BigDecimalUtils.roundToString(comDayReport.getMtbenefit1(), 2));

			ordernumStore.setText(String.valueOf(comDayReport.getStorenum()));
			ordernumWm.setText(String.valueOf(comDayReport.getOutcallnum()));
			ordernumWmElm.setText(String.valueOf(comDayReport.getElmnum()));
			ordernumWmBaidu.setText(String.valueOf(comDayReport.getBdnum()));
			ordernumWmMeituan.setText(String.valueOf(comDayReport.getMtnum()));

			dropnumStore.setText(String.valueOf(comDayReport.getStoredropnum()));
			dropnumWm.setText(String.valueOf(comDayReport.getWmdropnum()));
			dropnumWmElm.setText(String.valueOf(comDayReport.getElmdropnum()));
			dropnumWmBaidu.setText(String.valueOf(comDayReport.getBddropnum()));
			dropnumWmMeituan.setText(String.valueOf(comDayReport.getMtdropnum()));

			dropAmountStore.setText(BigDecimalUtils.roundToString(comDayReport.getStoredropamount(), 2));
			dropAmountWm.setText(BigDecimalUtils.roundToString(comDayReport.getWmdropamount(), 2));
			dropAmountWmElm.setText(BigDecimalUtils.roundToString(comDayReport.getElmdropamount(), 2));
			dropAmountWmBaidu.setText(BigDecimalUtils.roundToString(comDayReport.getBddropamount(), 2));
			dropAmountWmMeituan.setText(BigDecimalUtils.roundToString(comDayReport.getMtdropamount(), 2));

			// The combined platform service fee comes from getPlatformservicefee, and the
			// per-platform values come from the *service getters.
			wmPlatformFee.setText(BigDecimalUtils.roundToString(comDayReport.getPlatformservicefee(), 2));
			platformFeeMeituan.setText(BigDecimalUtils.roundToString(comDayReport.getMtservice(), 2));
			platformFeeBaidu.setText(BigDecimalUtils.roundToString(comDayReport.getBdservice(), 2));
			platformFeeElm.setText(BigDecimalUtils.roundToString(comDayReport.getElmservice(), 2));

			// The combined self-delivery fee reads getStoresendfee. The per-platform self-delivery
			// fees read the *sendfee getters, and the platform-delivery fees further down read the
			// *sendfee2 getters, with getPlatsendfee as their combined value.
			wmSelfSendFee.setText(BigDecimalUtils.roundToString(comDayReport.getStoresendfee(), 2));
			selfSendFeeMeituan.setText(BigDecimalUtils.roundToString(comDayReport.getMtsendfee(), 2));
			selfSendFeeBaidu.setText(BigDecimalUtils.roundToString(comDayReport.getBdsendfee(), 2));
			selfSendFeeElm.setText(BigDecimalUtils.roundToString(comDayReport.getElmsendfee(), 2));

			wmPlatformSendFee.setText(BigDecimalUtils.roundToString(comDayReport.getPlatsendfee(),2));
			platformSendFeeMeituan.setText(BigDecimalUtils.roundToString(comDayReport.getMtsendfee2(), 2));
			platformSendFeeBaidu.setText(BigDecimalUtils.roundToString(comDayReport.getBdsendfee2(), 2));
			platformSendFeeElm.setText(BigDecimalUtils.roundToString(comDayReport.getElmsendfee2(), 2));
		}
	}

	/**
	 * Background recalculation of the report. Each run is a new instance started on
	 * AsyncTask.THREAD_POOL_EXECUTOR, so runs from onCreate and from a search result can overlap;
	 * doInBackground serializes them through reportLock.
	 */
	private class MyAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, ReportComDayActivity>{

		protected MyAsyn(WeakReference<ReportComDayActivity> mTarget) {
			super(mTarget);
		}

		/**
		 * Nothing is prepared before the work starts.
		 */
		@Override
		protected void onPreExecute(ReportComDayActivity reprotComDayActivity) {

		}

		@Override
		protected Boolean doInBackground(ReportComDayActivity reprotComDayActivity, Boolean... booleans) {
			// Holding reportLock across the null check and caclComDay keeps finish from returning
			// the service partway through a recalculation.
			synchronized (reportLock) {
				// This check is repeated here because the task may run before or after loadView's
				// own null check; either way, a service exists before caclComDay is called.
				if (reportService == null) {
					reportService = new ReportService();
				}
				reportService.caclComDay();
			}
			// The result value is never used; onPostExecute ignores it and only re-renders.
			return null;
		}

		@Override
		protected void onPostExecute(ReportComDayActivity reprotComDayActivity, Boolean aBoolean) {
			// This re-enters loadView. If caclComDay has left the service with a report, the
			// render branch fills every field; if not, loadView starts another task.
			loadView();
		}
	}

	/**
	 * Opens the search screen with the criteria of the current report.
	 */
	private View.OnClickListener searchImgBtnOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(ReportComDayActivity.this, ReportSearchActivity.class);
				// While no report exists yet, getComDayReport() returns null and this chained call
				// throws. The empty catch then leaves the tap with no effect and nothing is
				// launched.
				intent.putExtra("reportSearch", reportService.getComDayReport().getReportSearch());
				// Request code 1 is the value onActivityResult checks before applying returned
				// criteria.
				ReportComDayActivity.this.startActivityForResult(intent, 1);
				ReportComDayActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} catch (Exception e) {
			}

		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked. Whatever the search screen returns under request code 1 is
		// handled below.
		if (requestCode == 1) {
			try {
				// When the search screen returns no Intent, data is null and this call throws. The
				// empty catch then skips storing the criteria and skips the recalculation, so the
				// report shown stays unchanged.
				ReportSearch reportSearch = (ReportSearch) data.getSerializableExtra("reportSearch");
				ComDayReport comDayReport = reportService.getComDayReport();
				// The returned criteria are set on the existing report object, and that object is
				// stored back on the service before the recalculation starts.
				comDayReport.setReportSearch(reportSearch);
				reportService.setComDayReport(comDayReport);
				// A fresh task is created because an AsyncTask instance can be executed only once.
				// Its onPostExecute then calls loadView to show the recalculated figures.
				MyAsyn myAsyn = new MyAsyn(new WeakReference<ReportComDayActivity>(this));
				myAsyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Back leaves through finish, so the service is returned to the caller from this path too.
	 */
	private View.OnClickListener backOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ReportComDayActivity.this.finish();
		}
	};

	@Override
	public void finish() {
		// The result Intent is built and super.finish is called while holding reportLock, so
		// finish waits for any caclComDay in progress before it puts the service into the result.
		synchronized (reportLock) {
			Intent intent = new Intent();
			intent.putExtra("reportService", reportService);
			// RESULT_OK is set on every exit, whether or not the report was recalculated, and the
			// "reportService" extra matches the key onCreate reads.
			this.setResult(RESULT_OK, intent);
			super.finish();
		}
		// The exit animation is set after super.finish, outside the lock.
		this.overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
	}
}
