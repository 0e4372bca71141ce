/*
 * Edits a member's profile: init copies the Mb_Member handed in through setMemberInfo into text
 * fields and a two-image sex toggle, and onClick handles the sex images, a birthday picker, a
 * payment-password dialog and a save button. The vipUser object is shared by all of these and
 * changed in place, so setMemberInfo must run before init, which dereferences it without a null
 * check. A password change goes to the server at once through MemberHttp on an AsyncTask, while
 * save writes the edited fields back into vipUser and passes it to SynService.addMember. A picked
 * birthday waits in the birthday field until save.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.utils.DateUtil;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.service.http.MemberHttp;
import com.selrenia.domain.service.synpush.SynService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.MemberBaseInfoActivity;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.viewutil.DialogMemberPass;
import com.ralrevel.qposshangmi.viewutil.SingleDatePickerDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class MemberBaseInfoFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.member_Birthday)
    TextView member_Birthday;
    @BindView(R.id.member_Flavor)
    EditText member_Flavor;
    @BindView(R.id.member_remark)
    EditText member_remark;
    @BindView(R.id.member_QQ)
    EditText member_QQ;
    @BindView(R.id.member_weixin)
    EditText member_weixin;
    @BindView(R.id.member_invoice)
    EditText member_invoice;
    @BindView(R.id.member_address)
    EditText member_address;
    @BindView(R.id.member_phone)
    EditText member_phone;
    @BindView(R.id.member_men)
    ImageView member_men;
    @BindView(R.id.member_women)
    ImageView member_women;
    /**
     * Member being edited; set by setMemberInfo and mutated directly by the sex toggle and by
     * save.
     */
    private Mb_Member vipUser;
    /**
     * New payment password from the last confirmed password dialog; stays null until the dialog is
     * confirmed, and save reads it to set the member's paypassword.
     */
    private String payPass;
    private String oldPass;


    /**
     * Context of the inflated view, used for string lookup and cast to BaseActivity when save
     * shows its prompt.
     */
    Context context;

    @Override
    protected View setContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_member_base, null);
        context = view.getContext();
        return view;
    }

    @Override
    protected void init() {
        // The birthday label is set only when the member has one; the text fields below likewise
        // keep the layout's default text when the member value is null or empty.
        if (vipUser.getBirthday() != null) {
            member_Birthday.setText(DateUtil.getDay(vipUser.getBirthday()));
        }
        if (!TextUtils.isEmpty(vipUser.getLove())) {
            member_Flavor.setText(vipUser.getLove());//口味
        }
        if (!TextUtils.isEmpty(vipUser.getRemark())) {
            member_remark.setText(vipUser.getRemark());//备注
        }
        if (!TextUtils.isEmpty(vipUser.getQq())) {
            member_QQ.setText(vipUser.getQq());//QQ
        }
        if (!TextUtils.isEmpty(vipUser.getWx())) {
            member_weixin.setText(vipUser.getWx());//微信
        }
        if (!TextUtils.isEmpty(vipUser.getInvoice())) {
            member_invoice.setText(vipUser.getInvoice());//发票
        }
        if (!TextUtils.isEmpty(vipUser.getAddress())) {
            member_address.setText(vipUser.getAddress());//地址
        }
        if (!TextUtils.isEmpty(vipUser.getPhone())) {
            member_phone.setText(vipUser.getPhone());//电话
        }
        // The sex flag picks the image pair: true shows man_s with women_g, false shows man_g with
        // women_s, the same pairs onClick applies.
        if (vipUser.getSex()) {
            //男
            member_men.setBackgroundResource(R.mipmap.man_s);
            member_women.setBackgroundResource(R.mipmap.women_g);

        } else {//女
            member_men.setBackgroundResource(R.mipmap.man_g);
            member_women.setBackgroundResource(R.mipmap.women_s);
        }

    }

    public void setMemberInfo(Mb_Member data) {
        this.vipUser = data;
    }

    /**
     * One handler for all five bound views, dispatched by view id; the binder installs it for
     * exactly the ids listed in the annotation.
     */
    @OnClick({R.id.member_setting_pass, R.id.member_save, R.id.member_men, R.id.member_women, R.id.re_member_Birthday_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_men://男
                member_men.setBackgroundResource(R.mipmap.man_s);
                member_women.setBackgroundResource(R.mipmap.women_g);
                // The sex change goes straight into vipUser and reaches storage only if save is
                // pressed afterwards.
                vipUser.setSex(true);

                break;
            case R.id.member_women://女
                member_men.setBackgroundResource(R.mipmap.man_g);
                member_women.setBackgroundResource(R.mipmap.women_s);
                vipUser.setSex(false);
                break;
            case R.id.re_member_Birthday_setting://生日
                Calendar c = Calendar.getInstance();
                // Opens a picker preset to today, with c supplying the initial year, zero-based
                // month and day.
                new SingleDatePickerDialog(getActivity(), 0, new SingleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                          int startDayOfMonth) {
                        // DatePicker months are zero-based, so 1 is added: month index 2 with day
                        // 7 gives the text ending -3-7, with no zero padding, which
                        // DateUtil.parseDate must accept.
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth);
                        member_Birthday.setText(textString);
                        try {
                            Date mdata= DateUtil.parseDate(textString);
                            // Only a successful parse updates birthday; on ParseException the
                            // label still shows the new text but save keeps the member's previous
                            // birthday.
                            birthday=mdata.getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                }, c.get(Calendar.YEAR), // 传入年份
                        c.get(Calendar.MONTH), // 传入月份
                        c.get(Calendar.DAY_OF_MONTH),// 传入天数
                        true
                ).show();
                break;
            case R.id.member_setting_pass://设置消费密码
                new DialogMemberPass(getActivity(), R.style.dialog, false, new DialogMemberPass.DialogClickListener() {
                    @Override
                    public void member_pass_sure(final Dialog dialog, String oldpass, String newpass) {
                        // The entered passwords are kept in fields; payPass is also read later by
                        // save.
                        oldPass = oldpass;
                        payPass = newpass;
                        new AsyncTask<Object, Void, Object>() {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                            }

                            @Override
                            protected final Object doInBackground(Object... params) {
                                MemberHttp mresetPassWord = new MemberHttp();
                                // params arrive in the order passed to execute: member, old
                                // password, new password.
                                return mresetPassWord.resetPassWord((Mb_Member) params[0], (String) params[1], (String) params[2]);
                            }

                            @Override
                            protected void onPostExecute(Object result) {
                                // Status 1 reports success and closes the dialog; status 0 shows
                                // the server's info message and leaves the dialog open for another
                                // try; a null result or any other status changes nothing.
                                CommonRspsParm commonRspsParm = (CommonRspsParm) result;
                                if (commonRspsParm != null) {
                                    if (commonRspsParm.getStatus() == 1) {
                                        MyApp.showToast(MyApp.context.getString(R.string.password_edit_success));
                                        dialog.dismiss();
                                    } else if (commonRspsParm.getStatus() == 0) {
                                        MyApp.showToast(commonRspsParm.getInfo());
                                    }
                                }
                            }
                        }.execute(vipUser, oldPass, payPass);
                    }

                    @Override
                    public void member_pass_cancle(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.member_save://保存
                new MemberHttp();
                // A phone number is required; an empty one stops the save with a toast before
                // vipUser is modified.
                if (TextUtils.isEmpty(member_phone.getText().toString())) {
                    MyApp.showToast(MyApp.context.getString(R.string.member_phone_must));
                    return;
                }
                if (!TextUtils.isEmpty(payPass)) {
                    MyApp.showToast(MyApp.context.getString(R.string.member_passpwrd_must));
                }
                if (!TextUtils.isEmpty(member_phone.getText().toString())) {
                    vipUser.setPhone(member_phone.getText().toString());
                    // Optional fields are copied only when non-empty, so clearing a box keeps the
                    // member's previous value instead of erasing it.
                    if (!TextUtils.isEmpty(member_Flavor.getText().toString()))
                        vipUser.setLove(member_Flavor.getText().toString());//口味
                    if (!TextUtils.isEmpty(member_remark.getText().toString()))
                        vipUser.setRemark(member_remark.getText().toString());//备注
                    if (!TextUtils.isEmpty(member_QQ.getText().toString()))
                        vipUser.setQq(member_QQ.getText().toString());//QQ
                    if (!TextUtils.isEmpty(member_weixin.getText().toString()))
                        vipUser.setWx(member_weixin.getText().toString());//微信
                    if (!TextUtils.isEmpty(member_invoice.getText().toString()))
                        vipUser.setInvoice(member_invoice.getText().toString());//发票
                    if (!TextUtils.isEmpty(member_address.getText().toString()))
                        vipUser.setAddress(member_address.getText().toString());//地址
                    // birthday is non-null only after a date was picked and parsed in this
                    // fragment.
                    if (birthday != null) {
                        vipUser.setBirthday(new Date(birthday));
                    }
                    if (!TextUtils.isEmpty(payPass)) {
                        vipUser.setPaypassword(RequestCommon.descryptEx(payPass));//支付密码
                    }
                    // The level id comes from a static field on MemberBaseInfoActivity, so it
                    // carries whatever that activity last stored there.
                    vipUser.setLevelid(MemberBaseInfoActivity.MemberLeveLID);

                    // The edited member is handed to SynService, then the host context, which must
                    // be a BaseActivity or the cast throws, shows the success prompt.
                    SynService.getInstance().addMember(vipUser);

                    ((BaseActivity) context).showPrompt(context.getString(R.string.member_save_success));

                } else {
                    MyApp.showToast(MyApp.context.getString(R.string.info_complete_please));
                }
                break;
        }
    }

    /**
     * Picked birthday in epoch milliseconds; the boxed type lets save tell "not picked" (null)
     * apart from a real value.
     */
    private Long birthday;


}
