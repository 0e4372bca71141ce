/*
 * Renders dining tables as tiles, each showing its name, whether it is free or in use, and a
 * num/surenum count, and keeps a selection whose meaning depends on the mode. The fragment picks
 * the mode through setCheckType. In the default mode a tile tap goes straight to
 * TableFragment.clickTable. In clear and merge modes a tap toggles an entry in checkMap, and
 * checkListSize then tells the fragment whether to show its confirm button. Rows are recycled
 * through a holder, the click listener finds its table through a tag chain set in getView, and
 * getCheckTableList reads the selection back.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenia.domain.entity.bs.Bs_Table;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.fragment.TableFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 桌台adapter
 */
public class TableAdapter extends BaseAdapter {


    /**
     * 桌台操作类型
     */
    public enum CheckType {
        DEFAULT(0),//默认
        CLEAR(1),//清机
        MERGE(2);//合并
        /**
         * The int value is what setCheckType and the checkType field compare against, so callers
         * pass e.g. CheckType.MERGE.checkType (2) rather than the enum itself.
         */
        public int checkType;

        CheckType(int checkType) {
            this.checkType = checkType;
        }
    }


    private Context context;
    /**
     * Private copy of the caller's list: the constructor and setTableList refill it, so adding to
     * or removing from the caller's list changes no rows until setTableList is called again.
     */
    private List<Bs_Table> tableList = new ArrayList<Bs_Table>();

    /**
     * Keyed by table id, so tapping the same table twice keeps only one entry; a row shows a tick
     * only when its table's id is in this map.
     */
    private Map<Long, Bs_Table> checkMap = new HashMap<Long, Bs_Table>();//存放选中了的桌台

    /**
     * Holds one of the CheckType int values and decides what a tile tap does.
     */
    private int checkType = CheckType.DEFAULT.checkType;

    private TableFragment tableFragment;

    public TableAdapter(Context context, List<Bs_Table> tableList, TableFragment tableFragment) {
        this.context = context;
        this.tableList.clear();
        this.tableList.addAll(tableList);
        this.tableFragment = tableFragment;
    }

    public void setTableList(List<Bs_Table> tableList) {
        this.tableList.clear();
        this.tableList.addAll(tableList);
        notifyDataSetChanged();
    }

    /**
     * Switching mode always drops the previous selection and redraws, so ticks from one mode never
     * carry into another.
     */
    public void setCheckType(int checkType) {
        this.checkType = checkType;
        checkMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Builds a new list from the map's values, so the order follows HashMap iteration rather than
     * tap order or grid position; with nothing selected it returns an empty list.
     */
    public List<Bs_Table> getCheckTableList() {
        List<Bs_Table> checkTableList = new ArrayList<Bs_Table>();

        for (Long key : checkMap.keySet()) {
            checkTableList.add(checkMap.get(key));
        }
        return checkTableList;
    }


    @Override
    public int getCount() {
        return tableList.size();
    }

    @Override
    public Object getItem(int position) {
        return tableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tableList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder pattern: a new row inflates table_item once and caches its views in the tag, and
        // recycled rows reuse them.
        MyHolder myHolder = null;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.table_item, null);
            myHolder.bgImg = (ImageView) convertView.findViewById(R.id.bgImg);
            myHolder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
            myHolder.stateTxt = (TextView) convertView.findViewById(R.id.stateTxt);
            myHolder.numTxt = (TextView) convertView.findViewById(R.id.retNumTxt);
            myHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(myHolder);

        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        Bs_Table table = tableList.get(position);

        // Free tables get the free image and a black name; any other state is treated as in use,
        // with white text.
        if (table.getState() == Bs_Table.State.FREE.state) {
            myHolder.bgImg.setImageResource(R.mipmap.table_free);
            myHolder.nameTxt.setTextColor(context.getResources().getColor(R.color.black));
            myHolder.stateTxt.setText(context.getString(R.string.free));
            myHolder.checkbox.setChecked(false);
            myHolder.checkbox.setVisibility(View.INVISIBLE);

        } else {
            myHolder.bgImg.setImageResource(R.mipmap.table_use);
            myHolder.nameTxt.setTextColor(context.getResources().getColor(R.color.white));
            myHolder.stateTxt.setText(context.getString(R.string.use));
        }

        // The tick comes from checkMap alone and is set after the state branch, so a recycled view
        // never keeps a tick from the table it showed before.
        if (checkMap.get(table.getId()) != null) {
            myHolder.checkbox.setChecked(true);
            myHolder.checkbox.setVisibility(View.VISIBLE);
        } else {
            myHolder.checkbox.setChecked(false);
            myHolder.checkbox.setVisibility(View.INVISIBLE);
        }
        // The checkbox carries the row position and the image carries the checkbox. tableOnClick
        // follows bgImg to checkbox to position to find the table, so both tags must be set on
        // every bind.
        myHolder.checkbox.setTag(position);
        myHolder.nameTxt.setText(table.getNamecls());
        // Shown as num/surenum, e.g. 3 and 6 give "3/6".
        myHolder.numTxt.setText(table.getNum() + "/" + table.getSurenum());
        myHolder.bgImg.setTag(myHolder.checkbox);
        myHolder.bgImg.setOnClickListener(tableOnClick);
        return convertView;
    }

    class MyHolder {
        ImageView bgImg;
        TextView nameTxt, stateTxt, numTxt;
        CheckBox checkbox;
    }


    /**
     * Handles tile taps; the behaviour depends on the value of checkType at tap time, not at bind
     * time.
     */
    View.OnClickListener tableOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v.getTag();
            int position = (int) checkBox.getTag();
            Bs_Table table = tableList.get(position);

            // Clear mode: only non-free tables can be selected, and taps on free tables do
            // nothing; each tap flips the tick and the map entry together.
            if (checkType == CheckType.CLEAR.checkType) {
                if (table.getState() != Bs_Table.State.FREE.state) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        checkMap.remove(table.getId());
                        checkBox.setVisibility(View.INVISIBLE);
                    } else {
                        if (checkMap.size() >= 2 && checkType == CheckType.MERGE.checkType) return;
                        checkBox.setChecked(true);
                        checkMap.put(table.getId(), table);
                        checkBox.setVisibility(View.VISIBLE);
                    }
                    checkListSize();
                }
            } else if (checkType == CheckType.MERGE.checkType) {

                // Merge mode: any table can be toggled, but once two are selected a third tap is
                // ignored, so at most two tables are picked.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    checkMap.remove(table.getId());
                    checkBox.setVisibility(View.INVISIBLE);
                } else {
                    if (checkMap.size() >= 2) return;
                    checkBox.setChecked(true);
                    checkMap.put(table.getId(), table);
                    checkBox.setVisibility(View.VISIBLE);
                }
                checkListSize();

            } else {
                // Default mode: nothing is selected, and the table is handed to the fragment.
                tableFragment.clickTable(table);
            }
        }
    };

    /**
     * 选中的数量，看是否要显示合并或者清机按钮
     */
    private void checkListSize() {
        // Clear mode needs at least one selected table to show the confirm button, and merge mode
        // needs two; in merge mode, e.g., one tick hides the button and a second shows it. Default
        // mode leaves the button as it is.
        if (checkType == CheckType.CLEAR.checkType) {
            if (checkMap.size() >= 1)
                tableFragment.showConfirmBtn(true);
            else
                tableFragment.showConfirmBtn(false);
        } else if (checkType == CheckType.MERGE.checkType) {
            if (checkMap.size() >= 2)//多选
                tableFragment.showConfirmBtn(true);
            else
                tableFragment.showConfirmBtn(false);
        }

    }
}
