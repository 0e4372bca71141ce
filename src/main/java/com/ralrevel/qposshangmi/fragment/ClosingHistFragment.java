/*
 * Shows closing (day report) history for a date range, starting with today. On creation the range
 * runs from 00:00:00 to 23:59:59 of the current day. The range is kept as two epoch-millisecond
 * bounds, passed to ClosingService.getHistDayReport, and the result is bound to the list. The
 * button opens a two-date picker. Its callback rewrites the range label, recomputes both bounds
 * and reloads the list through the same reloadHistoryList path.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.selrenia.domain.common.utils.DateTimeUtils;
import com.selrenia.domain.entity.Rp_DayReport;
import com.selrenia.domain.service.ClosingService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.adapter.ClosingHistAdapter;
import com.ralrevel.qposshangmi.viewutil.DoubleDatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClosingHistFragment extends Fragment {

    //加载布局
    View view;
    Context context;

    TextView txtDateRange;
    ListView closingLsitView;
    ClosingHistAdapter closingHistAdapter;
    ClosingService closingService;
    Button dateSelectBtn;

    /**
     * Epoch-millisecond bounds of the queried range, both inclusive of their whole day. If parsing
     * fails in init they stay null. If parsing fails in the picker callback they keep their
     * previous value.
     */
    Long formDate,toDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.closing_hist_fragment, container, false);
        context = view.getContext();
        init();
        return view;
    }

    private void init(){

        closingService = new ClosingService();


        txtDateRange = (TextView)view.findViewById(R.id.txtDateRange);

        closingLsitView = (ListView)view.findViewById(R.id.closingLsitView);

        dateSelectBtn = (Button)view.findViewById(R.id.dateSelectBtn);
        dateSelectBtn.setOnClickListener(showDateSelect);

        // Both bounds are built from the same date string plus a fixed time, so the range spans
        // exactly one calendar day until the user picks another.
        String strNow = new DateTimeUtils(new Date()).toDateString();
        try {
            DateTimeUtils d = DateTimeUtils.parseDateTime(strNow + " 00:00:00");
            formDate = d.toDate().getTime();
        }catch (Exception ex){

        }

        try {
            DateTimeUtils d2 = DateTimeUtils.parseDateTime(strNow + " 23:59:59");
            toDate = d2.toDate().getTime();
        }catch (Exception ex){

        }
        txtDateRange.setText(strNow + " - " + strNow);

        reloadHistoryList();

    }

    private void reloadHistoryList(){
        // The adapter is created on the first load only. Later loads hand the new list to the same
        // adapter, so the ListView keeps one adapter for the fragment's life.
        List<Rp_DayReport> list = closingService.getHistDayReport(formDate,toDate);
        if(closingHistAdapter == null){
            closingHistAdapter = new ClosingHistAdapter(context,list);
            closingLsitView.setAdapter(closingHistAdapter);
        }else{
            closingHistAdapter.setDayReportList(list);
        }

    }

    View.OnClickListener showDateSelect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar c = Calendar.getInstance();
            // Both pickers open preset to today's year, month and day from Calendar.
            DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(
                    context,
                    0,
                    new DoubleDatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                            // DatePicker months are zero-based, hence the +1: month index 2 is
                            // shown as 3. Fields are not zero-padded.
                            String textString = String.format("%d-%d-%d - %d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth, endYear, endMonthOfYear+1, endDayOfMonth);
                            txtDateRange.setText(textString);

                            try {
                                DateTimeUtils d = DateTimeUtils.parseDateTime(String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth) + " 00:00:00");
                                formDate = d.toDate().getTime();
                            }catch (Exception ex){

                            }
                            try {
                                // The end bound takes 23:59:59 so records on the last picked day
                                // are included. Start and end are used exactly as picked, with no
                                // reordering.
                                DateTimeUtils d2 = DateTimeUtils.parseDateTime(String.format("%d-%d-%d", endYear, endMonthOfYear + 1, endDayOfMonth) + " 23:59:59");
                                toDate = d2.toDate().getTime();
                            }catch (Exception ex){

                            }

                            reloadHistoryList();

                        }
                    },c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH),true
            );
            dialog.show();
        }
    };


}
