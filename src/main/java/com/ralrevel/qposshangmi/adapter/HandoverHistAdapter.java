/*
 * Lists shift handover records and opens the details of one when its row is tapped. Each row shows
 * the start time together with the end time, or a fixed not-handed-over marker while the end time
 * is null. It also shows the person's name and the previous, handed and remaining amounts, each
 * prefixed with the money string. The row's tag holds its Holder, and the holder's lastMoney view
 * holds the row position, which the shared click listener reads back to find the record. Details
 * open only when the adapter was built with a HandOverHistFragment.
 */
package com.ralrevel.qposshangmi.adapter;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.utils.DateTimeUtils;
import com.selrenia.domain.entity.bs.Bs_Handover;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.fragment.HandOverHistFragment;

import java.util.ArrayList;
import java.util.List;

public class HandoverHistAdapter extends BaseAdapter {

    List<Bs_Handover> lstHandover = new ArrayList<Bs_Handover>();

    Fragment fragment;

    Context context;

    /**
     * Money string resource, read once in the constructor and reused for every row.
     */
    String money;

    public HandoverHistAdapter(Context context, Fragment fragment, List<Bs_Handover> lstHandover) {

        this.context = context;

        this.fragment = fragment;

        this.lstHandover.clear();

        this.lstHandover.addAll(lstHandover);

        this.money = context.getString(R.string.money);
    }

    /**
     * Does not call notifyDataSetChanged; the caller has to trigger the redraw.
     */
    public void setLstHandover(List<Bs_Handover> lstHandover) {
        this.lstHandover.clear();
        this.lstHandover.addAll(lstHandover);
    }

    @Override
    public int getCount() {
        return lstHandover.size();
    }

    @Override
    public Object getItem(int position) {
        return lstHandover.get(position);
    }

    @Override
    public long getItemId(int position) {
        return lstHandover.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.handover_hist_item, null);

            holder.onlineTime = (TextView) convertView.findViewById(R.id.txtRowOnlineTime);
            holder.username = (TextView) convertView.findViewById(R.id.txtRowUserName);
            holder.lastMoney = (TextView) convertView.findViewById(R.id.txtRowLastMoney);
            holder.leftMoney = (TextView) convertView.findViewById(R.id.txtRowLeftMoney);
            holder.giveMoney = (TextView) convertView.findViewById(R.id.txtRowGiveMoney);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Bs_Handover ent = lstHandover.get(position);

        // Both branches set the text; otherwise a recycled row would keep the previous record's
        // times.
        if (ent.getEndtime() == null) {
            // 显示未交接
            holder.onlineTime.setText(new StringBuilder(new DateTimeUtils(ent.getStarttime()).toDateTimeString())
                    .append("\n").append("未交接"));

        } else {
            holder.onlineTime.setText(
                    new StringBuilder(new DateTimeUtils(ent.getStarttime()).toDateTimeString()).append("\n").append(new DateTimeUtils(ent.getEndtime()).toDateTimeString()));
        }

        holder.username.setText(ent.getPersonname());

        // A null amount clears the text, so a recycled row does not keep another record's value.
        if (ent.getPreamountToBig() != null)
            holder.lastMoney.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(ent.getPreamountToBig(), 2)));
        else holder.lastMoney.setText("");

        if (ent.getHandamountToBig() != null)
            holder.giveMoney.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(ent.getHandamountToBig(), 2)));
        else holder.giveMoney.setText("");

        if (ent.getLeaveamountToBig() != null)
            holder.leftMoney.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(ent.getLeaveamountToBig(), 2)));
        else holder.leftMoney.setText("");

        // The position is stored on every bind, so a recycled row always points at the record it
        // currently shows.
        holder.lastMoney.setTag(position);

        convertView.setOnClickListener(viewClick);

        return convertView;

    }

    View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Taps do nothing when the fragment is any other type.
            if (fragment instanceof HandOverHistFragment) {
                HandOverHistFragment histFragment = (HandOverHistFragment) fragment;
                // v is the row view, whose tag is the Holder set in getView.
                Holder holder = (Holder) v.getTag();
                Bs_Handover bsHandover = lstHandover.get((Integer) holder.lastMoney.getTag());
                histFragment.showHistHdOverView(bsHandover);
            }
        }

    };

    class Holder {
        TextView onlineTime;
        TextView username;
        TextView lastMoney;
        TextView leftMoney;
        TextView giveMoney;
    }

}
