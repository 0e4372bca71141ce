/*
 * Shows day reports as list rows with the operation time and the operator's name, looking the name
 * up by person id through MbPersonBus on every bind. setDayReportList swaps in a copy of a new
 * list and asks the list view to redraw. Rows are recycled through a MyHolder kept in each view's
 * tag.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrenia.domain.entity.Rp_DayReport;
import com.selrenia.domain.entity.mb.Mb_Person;
import com.selrenia.domain.service.mb.MbPersonBus;
import com.ralrevel.qposshangmi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ClosingHistAdapter extends BaseAdapter {

    List<Rp_DayReport> dayReportList = new ArrayList<Rp_DayReport>();

    Context context;

    SimpleDateFormat sdf;

    MbPersonBus mbPersonBus;

    public ClosingHistAdapter(Context context, List<Rp_DayReport> dayReportList) {
        this.context = context;
        this.dayReportList.clear();
        this.dayReportList.addAll(dayReportList);
        // Uses the same year-month-day, 24-hour time pattern as the handover adapter.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        mbPersonBus = new MbPersonBus();
    }

    /**
     * Clears and refills the internal list instead of keeping the caller's list, then notifies the
     * view so visible rows rebind.
     */
    public void setDayReportList(List<Rp_DayReport> dayReportList) {
        this.dayReportList.clear();
        this.dayReportList.addAll(dayReportList);
        this.notifyDataSetChanged();
    }


    private class MyHolder {

        TextView closingDate;

        TextView closingName;

    }

    @Override
    public int getCount() {
        return dayReportList.size();
    }

    @Override
    public Object getItem(int position) {
        return dayReportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return dayReportList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyHolder myHolder;
        // Inflates the row and caches its two text views only when no recycled row is given.
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.closing_hist_item, null);
            myHolder.closingDate = (TextView) convertView.findViewById(R.id.closingDate);
            myHolder.closingName = (TextView) convertView.findViewById(R.id.closingName);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        Rp_DayReport dayReport = dayReportList.get(position);
        myHolder.closingDate.setText(sdf.format(dayReport.getOprtime()));
        // The operator lookup runs once per row bind; when no person is found for the id, the row
        // shows the system string in place of a name.
        Mb_Person mbPerson = mbPersonBus.getById(dayReport.getOprperson());
        if (mbPerson == null) {
            myHolder.closingName.setText(context.getString(R.string.system));
        } else {
            myHolder.closingName.setText(mbPerson.getName());
        }


        return convertView;
    }

}
