/*
 * Runs a form screen that creates a new member from a name, a phone number, optional contact and
 * preference fields, a gender choice, a birthday and a payment password, then sends the record to
 * the server. The click listeners are fields, and initView attaches them to the annotated views
 * once onCreate has run. The gender, birthday and password listeners write into the shared fields
 * sex, birthday and payPass. The save listener reads those fields together with the text inputs,
 * builds one Mb_Member, and submits it on a worker thread. On success the worker closes the
 * screen.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.DateUtil;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.service.http.MemberHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.viewutil.DialogMemberLevel;
import com.ralrevel.qposshangmi.viewutil.DialogMemberPass;
import com.ralrevel.qposshangmi.viewutil.SingleDatePickerDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;

public class MemberAddActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used for every string lookup, including those made from
     * the save worker thread.
     */
    Context context;
    @ViewInject(R.id.member_men)
    ImageView member_men;//男

    @ViewInject(R.id.member_women)
    ImageView member_women;//女

    @ViewInject(R.id.re_member_Birthday_setting)
    RelativeLayout re_member_Birthday_setting;
    @ViewInject(R.id.member_setting_pass)
    RelativeLayout member_setting_pass;

    @ViewInject(R.id.member_save)
    Button member_save;

    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;//返回



    @ViewInject(R.id.member_name)
    EditText member_name;//名字
    @ViewInject(R.id.member_Birthday)
    TextView member_Birthday;//生日
    @ViewInject(R.id.member_Flavor)
    EditText member_Flavor;//口味


    @ViewInject(R.id.member_phone)
    EditText member_phone;//联系电话
    @ViewInject(R.id.member_QQ)
    EditText member_QQ;//QQ
    @ViewInject(R.id.member_weixin)
    EditText member_weixin;//微信
    @ViewInject(R.id.member_invoice)
    EditText member_invoice;//发票抬头
    @ViewInject(R.id.member_address)
    EditText member_address;//地址
    @ViewInject(R.id.member_remark)
    EditText member_remark;//备注


    /**
     * Stays empty until the password dialog is confirmed, and saving is refused while it is empty.
     */
    private String payPass = "";
    /**
     * Epoch milliseconds of the chosen birthday; it stays null until a picked date parses, and a
     * null value means no birthday is sent.
     */
    private Long birthday;
    /**
     * True stands for the men icon and false for the women icon; the default of true is what gets
     * saved if neither icon is tapped.
     */
    private Boolean sex = true;

    /**
     * Both icons are updated together, so only the tapped one shows the selected image.
     */
    View.OnClickListener member_menOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            member_men.setBackgroundResource(R.mipmap.man_s);
            member_women.setBackgroundResource(R.mipmap.women_g);
            sex = true;
        }
    };

    View.OnClickListener member_womenOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            member_men.setBackgroundResource(R.mipmap.man_g);
            member_women.setBackgroundResource(R.mipmap.women_s);
            sex = false;

        }
    };

    /**
     * The picker opens on today's date, taken from a fresh Calendar.
     */
    View.OnClickListener re_member_Birthday_settingOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar c = Calendar.getInstance();
            SingleDatePickerDialog dialog = new SingleDatePickerDialog(MemberAddActivity.this, 0,
                    new SingleDatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker startDatePicker, int startYear,
                                              int startMonthOfYear, int startDayOfMonth) {

                            // The picker's month is zero-based, hence the +1. For example, year
                            // 2000, month 0 and day 5 become "2000-1-5", with no zero padding.
                            String textString = String.format("%d-%d-%d", startYear,
                                    startMonthOfYear + 1, startDayOfMonth);
                            // The label is set before parsing, so if parsing throws, the label
                            // shows the new date while birthday keeps its earlier value.
                            member_Birthday.setText(textString);
                            Date mdata = null;
                            try {
                                mdata = DateUtil.parseDate(textString);
                                birthday = mdata.getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }, c.get(Calendar.YEAR),//年
                    c.get(Calendar.MONTH),//月
                    c.get(Calendar.DAY_OF_MONTH), true);//日

            dialog.show();
        }
    };
    View.OnClickListener re_member_level_settingOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogMemberLevel dialogMemberLevel = new DialogMemberLevel(MemberAddActivity.this, R.style.dialog, new DialogMemberLevel.DialogClickListener() {
                @Override
                public void closeImgBtn(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void levelUp(Dialog dialog, long levelid) {
                    dialog.dismiss();
                }
            });
            dialogMemberLevel.show();

        }
    };
    /**
     * On confirm, only the new password is kept in payPass. Cancel dismisses the dialog and leaves
     * payPass unchanged.
     */
    View.OnClickListener member_setting_passOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogMemberPass dialogMemberPass = new DialogMemberPass(MemberAddActivity.this, R.style.dialog, true,
                    new DialogMemberPass.DialogClickListener() {
                        @Override
                        public void member_pass_sure(Dialog dialog, String oldpass, String newpass) {
                            payPass = newpass;
                            dialog.dismiss();
                        }

                        @Override
                        public void member_pass_cancle(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
            dialogMemberPass.show();

        }
    };
    /**
     * Tag used in the warning logged when a save fails.
     */
    private final String TAG = getClass().getSimpleName();
    View.OnClickListener member_saveOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final MemberHttp mMemberHttp = new MemberHttp();
            final Mb_Member data = new Mb_Member();
            // Checks run in order: name, then phone, then password. Only the first missing item is
            // reported, and nothing is sent until all three are present.
            if (TextUtils.isEmpty(member_name.getText().toString())) {
                MyApp.showToast(context.getString(R.string.member_name_must));
            } else if (TextUtils.isEmpty(member_phone.getText().toString())) {
                MyApp.showToast(context.getString(R.string.member_phone_must));
            } else if (TextUtils.isEmpty(payPass)) {
                MyApp.showToast(context.getString(R.string.member_passpwrd_must));
            } else if (!TextUtils.isEmpty(member_name.getText().toString()) &&
                    !TextUtils.isEmpty(member_phone.getText().toString())) {
                data.setName(member_name.getText().toString());
                data.setPhone(member_phone.getText().toString());
                // Optional fields are copied only when non-empty, so blank inputs leave the
                // matching Mb_Member properties unset instead of empty strings.
                if (!TextUtils.isEmpty(member_Flavor.getText().toString()))
                    data.setLove(member_Flavor.getText().toString());

                if (!TextUtils.isEmpty(member_remark.getText().toString()))
                    data.setRemark(member_remark.getText().toString());
                if (!TextUtils.isEmpty(member_QQ.getText().toString()))
                    data.setQq(member_QQ.getText().toString());
                if (!TextUtils.isEmpty(member_weixin.getText().toString()))
                    data.setWx(member_weixin.getText().toString());
                if (!TextUtils.isEmpty(member_invoice.getText().toString()))
                    data.setInvoice(member_invoice.getText().toString());
                if (!TextUtils.isEmpty(member_address.getText().toString()))
                    data.setAddress(member_address.getText().toString());
                if (birthday != null)
                    data.setBirthday(new Date(birthday));
                // The stored password goes through RequestCommon.descryptEx before it is placed on
                // the record.
                if (!TextUtils.isEmpty(payPass))
                    data.setPaypassword(RequestCommon.descryptEx(payPass));
                data.setSex(sex);
                // Every member created here gets level id 1.
                data.setLevelid(1l);

                // The HTTP call runs off the UI thread because Android rejects network I/O on the
                // main thread. The data object is fully built before the thread starts.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isSuccess = mMemberHttp.AddMember(data);
                        // On success the screen closes. On failure it stays open with the inputs
                        // intact, so the user can retry.
                        if (isSuccess) {
                            MyApp.showToast(context.getString(R.string.member_save_success));
                            MemberAddActivity.this.finish();
                        } else {
                            //与服务器连接异常，一般是网络异常
                            MyApp.showToast(context.getString(R.string.network_error));
                            MyLogger.warn(true, TAG, "网络错误:会员保存失败");
                        }
                    }
                }).start();

            } else {
                MyApp.showToast(context.getString(R.string.info_complete_please));
            }
        }
    };

    /**
     * Closes the screen without saving, which discards everything entered.
     */
    View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MemberAddActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before any click can reach the save listener, since that listener uses
        // context for its messages.
        context = this;
        initView();
    }

    @Override
    public int bringContentViewId() {
        // Layout resource holding the views referenced by the annotated fields.
        return R.layout.activity_add_member;
    }

    public void initView() {

        // Only these six views get listeners, and each one gets the matching listener field
        // declared above.
        member_men.setOnClickListener(member_menOnClick);
        member_women.setOnClickListener(member_womenOnClick);
        re_member_Birthday_setting.setOnClickListener(re_member_Birthday_settingOnClick);
        member_setting_pass.setOnClickListener(member_setting_passOnClick);
        member_save.setOnClickListener(member_saveOnClick);
        backImgBtn.setOnClickListener(backOnClick);
    }

}
