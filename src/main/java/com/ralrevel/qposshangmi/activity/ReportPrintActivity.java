/*
 * Lets the user choose any combination of report types and sends the choice to
 * ReportService.print. Each of five text labels toggles one type: a tap records that type's code
 * from ReportService.Type in checkMap, colours the label with the highlight colour and shows its
 * image, and a second tap reverses all three. The bulk print button turns the keys currently in
 * checkMap into a list and passes it to print. The service arrives as a serialized intent extra,
 * and unlike the report screens, finish returns no result.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenia.domain.service.ReportService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 报表打印
 */
public class ReportPrintActivity extends BaseActivity {
    Context context;
    /**
     * Taken from the launching intent and used only for printing; it is not passed back.
     */
    ReportService reportService;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.comDayTxt)
    TextView comDayTxt;
    @ViewInject(R.id.singleTxt)
    TextView singleTxt;
    @ViewInject(R.id.dishesClsTxt)
    TextView dishesClsTxt;
    @ViewInject(R.id.packTxt)
    TextView packTxt;
    @ViewInject(R.id.timeIntevalTxt)
    TextView timeIntevalTxt;
    @ViewInject(R.id.comDayImg)
    ImageView comDayImg;
    @ViewInject(R.id.singleImg)
    ImageView singleImg;
    @ViewInject(R.id.dishesClsImg)
    ImageView dishesClsImg;
    @ViewInject(R.id.packImg)
    ImageView packImg;
    @ViewInject(R.id.timeIntevalImg)
    ImageView timeIntevalImg;
    @ViewInject(R.id.bulkPrintBtn)
    Button bulkPrintBtn;
    /**
     * Acts as a set of selected type codes: a key is present only while its label is selected, and
     * the stored value is always true, so only presence matters. It is created empty in init,
     * which must run before any click handler fires.
     */
    Map<Integer, Boolean> checkMap;

    private View.OnClickListener bulkPrintBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The list follows HashMap iteration order, not the order of taps. With nothing
            // selected, the list is empty and is still handed to print.
            List<Integer> mTypeList = new ArrayList<>();
            for(int key : checkMap.keySet()){
                mTypeList.add(key);
            }
            reportService.print(mTypeList);
        }
    };
    private View.OnClickListener printTxtOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All five labels share this listener and are told apart by view id. The same toggle
            // pattern repeats for each of them.
            switch (v.getId()) {
                case R.id.comDayTxt:
                    // Example: the first tap finds no entry, stores the COMDAY code, highlights
                    // the label and shows its image; a second tap finds the entry, removes it and
                    // restores the dark colour.
                    int comdayKey = ReportService.Type.COMDAY.type;
                    if (checkMap.get(comdayKey) == null) {
                        checkMap.put(comdayKey, true);
                        comDayTxt.setTextColor(context.getResources().getColor(R.color.shangmiblue));
                        comDayImg.setVisibility(View.VISIBLE);
                    } else {
                        checkMap.remove(comdayKey);
                        comDayTxt.setTextColor(context.getResources().getColor(R.color.myblack2));
                        // INVISIBLE rather than GONE keeps the image's space, so the label does
                        // not shift when it is deselected.
                        comDayImg.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.singleTxt:
                    int singleKey = ReportService.Type.SINGLE.type;
                    if (checkMap.get(singleKey) == null) {
                        checkMap.put(singleKey, true);
                        singleTxt.setTextColor(context.getResources().getColor(R.color.shangmiblue));
                        singleImg.setVisibility(View.VISIBLE);
                    } else {
                        checkMap.remove(singleKey);
                        singleTxt.setTextColor(context.getResources().getColor(R.color.myblack2));
                        singleImg.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.dishesClsTxt:
                    int dishescKey= ReportService.Type.DISHESCLS.type;
                    if (checkMap.get(dishescKey) == null) {
                        checkMap.put(dishescKey, true);
                        dishesClsTxt.setTextColor(context.getResources().getColor(R.color.shangmiblue));
                        dishesClsImg.setVisibility(View.VISIBLE);

                    } else {
                        checkMap.remove(dishescKey);
                        dishesClsTxt.setTextColor(context.getResources().getColor(R.color.myblack2));
                        dishesClsImg.setVisibility(View.INVISIBLE);
                    }

                    break;
                case R.id.packTxt:
                    int packKey = ReportService.Type.PACK.type;
                    if (checkMap.get(packKey) == null) {
                        checkMap.put(packKey, true);
                        packTxt.setTextColor(context.getResources().getColor(R.color.shangmiblue));
                        packImg.setVisibility(View.VISIBLE);
                    } else {
                        checkMap.remove(packKey);
                        packTxt.setTextColor(context.getResources().getColor(R.color.myblack2));
                        packImg.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.timeIntevalTxt:
                    int timeInkey = ReportService.Type.TIME.type;
                    if (checkMap.get(timeInkey) == null) {
                        checkMap.put(timeInkey, true);
                        timeIntevalTxt.setTextColor(context.getResources().getColor(R.color.shangmiblue));
                        timeIntevalImg.setVisibility(View.VISIBLE);
                    } else {
                        checkMap.remove(timeInkey);
                        timeIntevalTxt.setTextColor(context.getResources().getColor(R.color.myblack2));
                        timeIntevalImg.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Clicks from any other view leave the selection unchanged.
                default:

                    break;
            }
        }
    };
    private View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ReportPrintActivity.this.finish();
        }
    };

    @Override
    public int bringContentViewId() {
        return R.layout.report_print_layout;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        reportService = (ReportService) getIntent().getSerializableExtra("reportService");
        init();
    }
    /**
     * Starts with nothing selected, then wires the five labels to the shared toggle listener and
     * the buttons to their handlers.
     */
    private void init(){
        checkMap = new HashMap<>();
        comDayTxt.setOnClickListener(printTxtOnClick);
        dishesClsTxt.setOnClickListener(printTxtOnClick);
        packTxt.setOnClickListener(printTxtOnClick);
        singleTxt.setOnClickListener(printTxtOnClick);
        timeIntevalTxt.setOnClickListener(printTxtOnClick);
        backImgBtn.setOnClickListener(backOnClick);
        bulkPrintBtn.setOnClickListener(bulkPrintBtnOnClick);
    }

    @Override
    public void finish() {
        // No result is set here, so the caller gets nothing back from this screen. The exit
        // animation is applied after finish so it replaces the default transition.
        super.finish();
        ReportPrintActivity.this.overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }
}
