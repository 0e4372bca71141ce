/*
 * Member login panel of the checkout screen. The cashier enters a member card number or phone, and
 * the fragment looks the member up in the local member table on a worker thread. It then fetches
 * the full record over MemberHttp and hands it to the host CheckoutActivity through loginVipOk. A
 * register button opens the member creation screen, and errors are reported as toasts through the
 * activity.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.selrenia.domain.dao.mb.Mb_MemberDao;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.service.http.MemberHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.CheckoutActivity;
import com.ralrevel.qposshangmi.activity.MemberAddActivity;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

public class CheckoutVipLoginFragment extends Fragment{

    View view;
    EditText cashEdt; //输入卡号手机
    Button loginBtn; //登录按钮
    Button registerBtn; //注册按钮
    /**
     * Host activity, cast from the view context in onCreateView; it receives the logged-in member
     * and shows the toasts.
     */
    CheckoutActivity checkoutActivity;

    //登录点击事件
    private View.OnClickListener loginBtnOnClick = new View.OnClickListener()
    {
        public void onClick(final View v)
        {
            // The catch only covers the empty check and the thread start on the click thread;
            // anything thrown inside run() is not caught here.
            try
            {
                if (TextUtils.isEmpty(cashEdt.getText().toString())){

                    MyApp.showToast(MyApp.context.getString(R.string.input_vipcar_phone));
                }
                else
                {
                    final String codeOrPhone = cashEdt.getText().toString();//会员卡号或者手机号码
                    // Lookups run off the UI thread, and the toasts and loginVipOk are called from
                    // this worker thread. Exactly one match is required: none shows not found, and
                    // more than one, e.g. a phone shared by two members, shows the multiple-member
                    // message. A null remote record also counts as not found.
                    new Thread(new Runnable() {
                        public void run() {
                            //使用会员卡号或者手机号码查询会员
                            List<Mb_Member> mbMemberList = loginByCodeOrPhone(codeOrPhone);//登录的方法
                            if (mbMemberList == null || mbMemberList.size() == 0) {
                                checkoutActivity.showToast(MyApp.context.getString(R.string.member_notfound));//该会员不存在
                            }else if(mbMemberList.size() > 1){
                                checkoutActivity.showToast(MyApp.context.getString(R.string.member_phone_multiple));//对应多个会员
                            } else{
                                //查询会员信息
                                MemberHttp mMemberHttp = new MemberHttp();
                                final Mb_Member vip = mMemberHttp.getMemberInfo(mbMemberList.get(0));
                                if(vip==null){
                                    checkoutActivity.showToast(MyApp.context.getString(R.string.member_notfound));
                                } else {
                                    checkoutActivity.loginVipOk(vip);
                                }
                            }
                        }
                    }).start();
                }
            }
            catch (NumberFormatException e) {
                return;
            }
        }
    };

    //注册点击事件
    private View.OnClickListener registerOnClick = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // 跳转注册界面
            Intent intent = new Intent(getActivity(), MemberAddActivity.class);
            // Started without a result request, so nothing comes back to this panel from the
            // registration screen.
            startActivity(intent);
        }
    };
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.checkout_viplogin_fragment,container,false);
        checkoutActivity = (CheckoutActivity) view.getContext();
        cashEdt = (EditText) view.findViewById(R.id.cashEdt);
        loginBtn = (Button) view.findViewById(R.id.loginBtn);
        registerBtn = (Button) view.findViewById(R.id.bt_register);
        loginBtn.setOnClickListener(loginBtnOnClick);
        registerBtn.setOnClickListener(registerOnClick);
        return view;
    }

    /**
     * Returns every member whose card code or phone matches, as given by
     * Mb_MemberDao.getMemberByCodeOrPhoneList; the caller treats a null list and an empty list
     * alike.
     */
    private List<Mb_Member> loginByCodeOrPhone(String codeOrPhone) {
        //使用会员卡号或者手机号查询当前会员
        Mb_MemberDao mbMemberDao = new Mb_MemberDao();
        List<Mb_Member> Mb_MemberList = mbMemberDao.getMemberByCodeOrPhoneList(codeOrPhone);
        return Mb_MemberList;
    }

}
