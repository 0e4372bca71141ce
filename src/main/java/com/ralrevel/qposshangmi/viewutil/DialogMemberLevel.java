/*
 * Lets the user pick a member level from a list and request an upgrade to it. onCreate binds the
 * views, loads list from Mb_MemberLevelDao's selectTableAll, and then lets setData build the list
 * adapter. Tapping a row's name stores that level's id in falg, shows that row's check mark and
 * redraws the list, so rows with other ids hide theirs. The level-up button hands falg to the
 * listener, and close calls closeImgBtn.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrenia.domain.dao.mb.Mb_MemberLevelDao;
import com.selrenia.domain.entity.mb.Mb_MemberLevel;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.adapter.adapterHelp.BaseAdapterHelper;
import com.ralrevel.qposshangmi.adapter.adapterHelp.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员升级
 */

public class DialogMemberLevel extends Dialog implements View.OnClickListener {


    Context context;
    /**
     * Filled in init; a null query result is replaced with an empty list.
     */
    List<Mb_MemberLevel> list;
    private QuickAdapter adapter;
    private DialogClickListener listener;
    @BindView(R.id.list_view)
    ListView list_view;
    /**
     * Id of the chosen level, null until a name is tapped. It decides which rows hide the check
     * mark and is the value that levelUp sends.
     */
    Long falg;


    public interface DialogClickListener {
        void closeImgBtn(Dialog dialog);

        void levelUp(Dialog dialog,long member_id);
    }


    public DialogMemberLevel(Context context, int theme, DialogClickListener listener) {
        super(context, theme);
        this.listener = listener;
        this.context=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_level);
        init();
        setData();
    }

    private void setData() {
        // The first call builds the adapter; a later call only swaps in the current list.
        if (adapter == null){
            adapter = new QuickAdapter<Mb_MemberLevel>(context, R.layout.item_member_level, list) {
                @Override
                protected void convert(final BaseAdapterHelper helper, final Mb_MemberLevel item) {

                    helper.setText(R.id.member_name,item.getName());

                    // The boxed Long ids are compared with equals, so while falg is null the mark
                    // is hidden on each row drawn.
                    if (!item.getId().equals(falg)) {
                        helper.setVisible(R.id.member_sure, false);
                    }

                    helper.setOnClickListener(R.id.member_name, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.setVisible(R.id.member_sure,true);
                            helper.setBackgroundRes(R.id.member_sure,R.mipmap.dagou);
                            falg=item.getId();
                            // Redrawing reruns convert for the visible rows, which hides the mark
                            // on rows whose id no longer matches.
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
            };
            list_view.setAdapter(adapter);
        } else {
            adapter.replaceAll(list);
        }

    }

    private void init() {
        ButterKnife.bind(this);
        list = Mb_MemberLevelDao.getInstance().selectTableAll()==null ? new ArrayList<Mb_MemberLevel>() :Mb_MemberLevelDao.getInstance().selectTableAll();
    }



    @OnClick({R.id.closeImgBtn, R.id.levelUp})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.closeImgBtn:
                listener.closeImgBtn(this);
                break;
            case R.id.levelUp:
                // Tapping level-up before choosing a level does nothing.
                if (falg != null) {
                    listener.levelUp(this,falg);
                }
                break;
        }
    }
}
