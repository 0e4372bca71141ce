/*
 * Edits the date range and report type used by the report screens, then hands the edited range
 * back to the caller. onCreate takes the ReportSearch passed as "reportSearch", or a new one, and
 * initView shows its dates in two check boxes and wires the buttons. Each date box opens a date
 * picker that writes a start-of-day or end-of-day timestamp into that ReportSearch and refreshes
 * the box text. The report type is saved to SettingPrefs as soon as it changes and is not part of
 * the result. Only the search button sets RESULT_OK with the ReportSearch before closing.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrenia.domain.common.utils.DateTimeUtils;
import com.selrenia.domain.entity.report.ReportSearch;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.ralrevel.qposshangmi.viewutil.SingleDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xutils.view.annotation.ViewInject;

public class ReportSearchActivity extends BaseActivity {
    @ViewInject(R.id.toDateBox)
    CheckBox toDateBox;
    @ViewInject(R.id.fromDateBox)
    CheckBox fromDateBox;
    @ViewInject(R.id.searchBtn)
    Button searchBtn;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.clearImgBtn)
    TextView clearImgBtn;

    @Override
    public int bringContentViewId() {
        return R.layout.report_search_layout;
    }

    @ViewInject(R.id.report_type_group)
    private RadioGroup reportTypeGroup;

    @ViewInject(R.id.report_type_operation)
    private RadioButton reportTypeOperation;

    @ViewInject(R.id.report_type_common)
    private RadioButton reportTypeCommon;

    /**
     * Writes the choice to SettingPrefs at once: true for the operation report, false for the
     * common one. Any other checked id is ignored.
     */
    private RadioGroup.OnCheckedChangeListener reportTypeCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.report_type_operation:
                    SettingPrefs.getInstance().setReportOperationType(true);
                    break;
                case R.id.report_type_common:
                    SettingPrefs.getInstance().setReportOperationType(false);
                    break;
            }
        }
    };

    Context context;
    SimpleDateFormat sdf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // One formatter serves both the initial display and the text written after each date pick,
        // so both boxes show full date and time in the same pattern.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        reportSearch= (ReportSearch) getIntent().getSerializableExtra("reportSearch");
        // Without an incoming search the screen starts from an empty ReportSearch, so the object
        // returned by resultBack is never null.
        if(reportSearch==null){reportSearch=new ReportSearch();}
        initView();
    }
    ReportSearch reportSearch;
    public void initView(){
        String fromDateStr="";
        String toDateStr="";
        // Any exception while formatting a stored date is swallowed and leaves that box empty, so
        // an unusable date does not stop the screen from opening.
        try{
            fromDateStr=sdf.format(reportSearch.getFromDate());
        }catch (Exception e){}
        try{
            toDateStr=sdf.format(reportSearch.getToDate());
        }catch (Exception e){}
        fromDateBox.setText(fromDateStr);
        toDateBox.setText(toDateStr);

        //开启业务报表
        if (SettingPrefs.getInstance().isReportOperationType()) {
            reportTypeOperation.setChecked(true);
        } else {
            reportTypeCommon.setChecked(true);
        }
        backImgBtn.setOnClickListener(backOnClick);
        clearImgBtn.setOnClickListener(clearImgBtnOnClick);
        searchBtn.setOnClickListener(searchBtnOnClick);
        fromDateBox.setOnClickListener(fromDateBoxOnClick);
        toDateBox.setOnClickListener(toDateBoxOnClick);
        // The listener is attached after the initial setChecked calls above, so restoring the
        // saved type does not write it back to SettingPrefs.
        reportTypeGroup.setOnCheckedChangeListener(reportTypeCheckedChangeListener);
    }

    private View.OnClickListener fromDateBoxOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens on today's date, not on the date already stored in the box.
            Calendar c = Calendar.getInstance();
            // The checked state marks which of the two boxes is being edited, and the other box is
            // unchecked.
            toDateBox.setChecked(false);
            fromDateBox.setChecked(true);
            new SingleDatePickerDialog(context, 0, new SingleDatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                    try {
                        // DatePicker months count from zero, hence the +1, and the parts are not
                        // zero padded. Month index 0 and day 5 produce "-1-5" followed by "
                        // 00:00:00", the start of the chosen day. A parse failure is only logged
                        // and leaves the stored date unchanged.
                        Long datetime = DateTimeUtils.parseDateTime(String.format("%d-%d-%d",startYear, startMonthOfYear + 1, startDayOfMonth) + " 00:00:00").toDate().getTime();
                        reportSearch.setFromDate(datetime);
                        fromDateBox.setText(sdf.format(datetime));
                    } catch (ParseException e) {e.printStackTrace();    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
        }
    };
    private View.OnClickListener toDateBoxOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Calendar c = Calendar.getInstance();
            fromDateBox.setChecked(false);
            toDateBox.setChecked(true);
            new SingleDatePickerDialog(context, 0, new SingleDatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                    try {
                        // The end date is the last second of the chosen day, so picking the same
                        // day in both boxes covers that whole day.
                        Long datetime = DateTimeUtils.parseDateTime(String.format("%d-%d-%d",startYear, startMonthOfYear + 1, startDayOfMonth) + " 23:59:59").toDate().getTime();
                        reportSearch.setToDate(datetime);
                        toDateBox.setText(sdf.format(datetime));
                    } catch (ParseException e) {e.printStackTrace(); }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
        }
    };
    private View.OnClickListener searchBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The result must be set before finish so that the caller receives the edited
            // ReportSearch with RESULT_OK.
            resultBack();
            finish();
        }
    };
    private View.OnClickListener clearImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fromDateBox.setText("");
            toDateBox.setText("");
            // The box texts and the ReportSearch are held separately, so both have to be reset
            // here.
            reportSearch.clear();
        }
    };

    /**
     * Closing this way never calls setResult, so the caller gets no ReportSearch back.
     */
    View.OnClickListener backOnClick= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    public void resultBack(){
        Intent intent = new Intent();
        intent.putExtra("reportSearch", reportSearch);
        setResult(RESULT_OK,intent);
    }
    @Override
    public void finish() {
        super.finish();
        // Every way of leaving the screen goes through this override, so all exits use the same
        // animation.
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }
}
