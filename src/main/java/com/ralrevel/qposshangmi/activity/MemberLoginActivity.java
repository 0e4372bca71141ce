/*
 * Logs a member in by card number or phone typed into one field and returns that member to the
 * calling screen. A click reads the text, then a worker thread looks it up through Mb_MemberDao
 * and, on exactly one match, fetches the member's full record from MemberHttp. A found record is
 * sent back under the key Member with RESULT_OK and the screen finishes; no match, several matches
 * or an empty fetch each show a message and leave the screen open. The register button opens
 * MemberAddActivity without waiting for a result.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selrenia.domain.dao.mb.Mb_MemberDao;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.service.http.MemberHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 类 描 述：登录
 */
public class MemberLoginActivity extends BaseActivity   {


    @ViewInject(R.id.bt_login)
    Button bt_login;

    @ViewInject(R.id.bt_register)
    Button bt_register;
    @ViewInject(R.id.cashEdt)
    EditText cashEdt;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        initView();
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_member_login;
    }

    private void initView() {
        backImgBtn.setOnClickListener(backOnClick);
        bt_login.setOnClickListener(loginBtnOnClick);
        bt_register.setOnClickListener(registerOnClick);
    }

    private View.OnClickListener loginBtnOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                //登录
                if (TextUtils.isEmpty(cashEdt.getText().toString())) {
                    MyApp.showToast(context.getString(R.string.input_vipcar_phone));
                }else {
                    // The text is read here, before the thread starts, so the worker only uses the
                    // captured string.
                    final String codeOrPhone= cashEdt.getText().toString();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final List<Mb_Member> mbMemberList = loginByCodeOrPhone(codeOrPhone);
                            // Null and empty results both count as not found; more than one match
                            // is refused rather than picking one.
                            if (mbMemberList == null || mbMemberList.size() == 0) {
                                MyApp.showToast(context.getString(R.string.member_notfound));
                            } else if (mbMemberList.size() > 1) {
                                MyApp.showToast(context.getString(R.string.member_phone_multiple));
                            } else {
                                MemberHttp mMemberHttp=new MemberHttp();
                                // The single match is refreshed from the server, and a null reply
                                // is reported as not found.
                                final Mb_Member mbMember = mMemberHttp.getMemberInfo(mbMemberList.get(0));
                                if (mbMember == null) {
                                    try {
                                        showToast(context.getString(R.string.member_notfound));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A failing toast is printed and ignored so the result is
                                    // still set and the screen still finishes.
                                    try {
                                        showToast(context.getString(R.string.login_success));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("Member", mbMember);
                                    // The result is set before finish so the caller receives the
                                    // member.
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }
                        }
                    }).start();
                }

            } catch (NumberFormatException e) {

            }
        }
    };

    private View.OnClickListener registerOnClick =new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MemberLoginActivity.this, MemberAddActivity.class);
            MemberLoginActivity.this.startActivity(intent);
        }
    };

    /**
     * Creates a new DAO per call and passes its list through unchanged, null included; the caller
     * handles both null and empty.
     */
    private List<Mb_Member> loginByCodeOrPhone(String codeOrPhone) {
        Mb_MemberDao mbMemberDao=new Mb_MemberDao();
        List<Mb_Member> Mb_MemberList=mbMemberDao.getMemberByCodeOrPhoneList(codeOrPhone);
        return Mb_MemberList;
    }

    View.OnClickListener backOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

}
