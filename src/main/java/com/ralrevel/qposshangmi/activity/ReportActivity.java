/*
 * Serves as the entry screen for reports. When created, it calls WaterHttp.getWater and computes
 * five report sections into one shared ReportService on a background task. Each tile opens a
 * detail activity with that service, using a ResCode value as the request code. onActivityResult
 * copies back only the section that matches the request code from the returned service. A tile
 * tapped before the task has created the service passes whatever reportService holds at that
 * moment.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;

import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.service.ReportService;
import com.selrenia.domain.service.http.WaterHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;

import java.lang.ref.WeakReference;

import org.xutils.view.annotation.ViewInject;

public class ReportActivity extends BaseActivity {

	@ViewInject(R.id.backImgBtn)
	ImageButton backImgBtn;
	
	@ViewInject(R.id.comDayReportCon)
	ConstraintLayout comDayReportCon;
	@ViewInject(R.id.singleReportCon)
	ConstraintLayout singleReportCon;
	@ViewInject(R.id.dishesclsReportCon)
	ConstraintLayout dishesclsReportCon;
	@ViewInject(R.id.timeIntevalReportCon)
	ConstraintLayout timeIntevalReportCon;
	@ViewInject(R.id.packReportCon)
	ConstraintLayout packReportCon;
	@ViewInject(R.id.bulkPrintCon)
	ConstraintLayout bulkPrintCon;
	/**
	 * Written on the background thread by MyAsyn, then read by the tile clicks and by
	 * onActivityResult on the main thread.
	 */
	ReportService reportService;
	boolean cancl = false;
	
	/**
	 * These values serve as request codes, so onActivityResult can tell which detail screen
	 * returned.
	 */
	private enum ResCode { COMDAY(1), SINGLE(2), DISHESCLS(3), TIMEIN(4),PACK(5);
		int resCode;

		ResCode(int resCode) {
			this.resCode = resCode;
		}
	};
	
	@Override
	public int bringContentViewId() {
		return R.layout.report_layout;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
	
	public void init() {
		// Starts the loading task before the listeners are set; its progress dialog opens in
		// onPreExecute.
		new MyAsyn(new WeakReference<>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		backImgBtn.setOnClickListener(backImgBtnOnClick);
		comDayReportCon.setOnClickListener(comdayOnClick);
		singleReportCon.setOnClickListener(singleReportConOnClick);
		dishesclsReportCon.setOnClickListener(dishesclsReportConOnClick);
		timeIntevalReportCon.setOnClickListener(timeIntevalReportConOnClick);
		packReportCon.setOnClickListener(packReportConOnClick);
		bulkPrintCon.setOnClickListener(bulkPrintConOnClick);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any exception is swallowed and leaves reportService unchanged, including a null data
		// intent when a child closes without setting a result.
		try {
			ReportService  reportServiceCall = (ReportService) data.getSerializableExtra("reportService");
			if(requestCode == ResCode.COMDAY.resCode) {
				reportService.setComDayReport(reportServiceCall.getComDayReport());;
			}else if(requestCode == ResCode.SINGLE.resCode) {
				reportService.setReportSingle(reportServiceCall.getReportSingle());;
			}else if(requestCode == ResCode.DISHESCLS.resCode) {
				reportService.setDishescls(reportServiceCall.getDishescls());;
			}else if(requestCode == ResCode.TIMEIN.resCode) {
				reportService.setTimeInteval(reportServiceCall.getTimeInteval());;
			}else if(requestCode == ResCode.PACK.resCode) {
				reportService.setReportPack(reportServiceCall.getReportPack());;
			}
		} catch (Exception e) {}
	}

    /**
     * Plays the logout animation pair each time this screen closes, including from the back
     * button.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }

	private class MyAsyn extends WeakAsyncTask<Boolean,Boolean,Boolean,ReportActivity>{
		protected MyAsyn(WeakReference<ReportActivity> mTarget) {
			super(mTarget);
		}
		@Override
		protected void onPreExecute(ReportActivity reportActivity) {
			reportActivity.pDialogShow(context.getString(R.string.report_init_ing));
		}

		@Override
		protected Boolean doInBackground(ReportActivity reportActivity, Boolean... booleans) {
			// getWater is called before any section is computed.
			WaterHttp waterHttp = new WaterHttp();
			waterHttp.getWater();
			// An existing service is reused, so only the first run creates one.
			if(ReportActivity.this.reportService==null) {
				ReportActivity.this.reportService = new ReportService();
			}
			// All five sections are computed one after another before the task returns, so the
			// progress dialog stays up for the whole run.
			reportService.caclComDay(null, null);
			reportService.caclSingleReport(null, null);
			reportService.caclDishesSaleType(null, null);
			reportService.caclPack(null, null);
			reportService.caclTimeInteval(null, null);
			return null;
		}

		@Override
		protected void onPostExecute(ReportActivity reportActivity, Boolean aBoolean) {
			pDialogHid();
			if(cancl) {}
		}
	}
	
	
	private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {finish();}
	};
	
	private View.OnClickListener comdayOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ReportActivity.this, ReportComDayActivity.class);
			intent.putExtra("reportService", reportService);
			startActivityForResult(intent, ResCode.COMDAY.resCode);
			// Opening animations use the zoom pair, and closing uses the pair set in finish.
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}
	};
	
	/*single_report_group*/
	private View.OnClickListener singleReportConOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ReportActivity.this, ReportSingleActivity.class);
			intent.putExtra("reportService", reportService);;
			startActivityForResult(intent, ResCode.SINGLE.resCode);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}
	};
	
	/*dishescls_report_group*/
	private View.OnClickListener dishesclsReportConOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ReportActivity.this, ReportDishesClsActivity.class);
			intent.putExtra("reportService", reportService);;
			startActivityForResult(intent, ResCode.DISHESCLS.resCode);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}
	};
	
	private View.OnClickListener timeIntevalReportConOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ReportActivity.this, ReportTimeIntevalActivity.class);
			intent.putExtra("reportService", reportService);;
			startActivityForResult(intent, ResCode.TIMEIN.resCode);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}
	};
	
	private View.OnClickListener packReportConOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ReportActivity.this, ReportPackActivity.class);
			intent.putExtra("reportService", reportService);;
			startActivityForResult(intent, ResCode.PACK.resCode);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}
	};
	
	private View.OnClickListener bulkPrintConOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ReportActivity.this, ReportPrintActivity.class);
			intent.putExtra("reportService", reportService);;
			// The print screen is started with the PACK request code, so onActivityResult copies
			// only the returned pack section.
			startActivityForResult(intent, ResCode.PACK.resCode);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}
	};
}
