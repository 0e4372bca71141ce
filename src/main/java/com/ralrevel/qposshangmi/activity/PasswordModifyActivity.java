/*
 * Changes the logged-in person's password. Three fields are checked in a fixed order, and the
 * first failing check shows its own toast. The request then runs in an AsyncTask that sends the
 * login code with the old and new password through SalesHttp behind a spinner. When the server
 * returns status 1, the new password is saved locally and the active terminal is marked inactive.
 * The app is then relaunched and the current process killed.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.entity.bs.Bs_Term;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.entity.mb.Mb_Person;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsTermBus;
import com.selrenia.domain.service.http.SalesHttp;
import com.selrenia.domain.service.mb.MbPersonBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 密码修改
 *
 *
 */
public class PasswordModifyActivity extends BaseActivity {

    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;

    @ViewInject(R.id.oldPasswordEdt)
    EditText oldPasswordEdt;
    @ViewInject(R.id.newPsword1Edt)
    EditText newPsword1Edt;
    @ViewInject(R.id.newPsword2Edt)
    EditText newPsword2Edt;

    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;

    Context context;
    /**
     * Created in onPreExecute and cancelled in onPostExecute, so the spinner is kept as a field
     * that both callbacks can reach.
     */
    ProgressDialog m_pDialog;


    @Override
    public int bringContentViewId() {
        return R.layout.passowrd_modify_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        confirmBtn.setOnClickListener(confirmBtnOnClick);
        backImgBtn.setOnClickListener(backImgBtnOnClick);

    }


    private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private View.OnClickListener confirmBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checks run old, new, then confirm. An empty field stops the chain at its own
            // toast, and nothing later is checked.
            if(oldPasswordEdt.getText() != null && !oldPasswordEdt.getText().toString().equals("")){
                if(newPsword1Edt.getText() != null && !newPsword1Edt.getText().toString().equals("")){
                    if(newPsword2Edt.getText() != null && !newPsword2Edt.getText().toString().equals("")){
                        // All three inputs must be exactly 6 characters. A 5- or 7-character entry
                        // in any field gives the password_six toast.
                        if(oldPasswordEdt.getText().length() == 6  &&
                                newPsword1Edt.getText().length() == 6 &&
                                newPsword2Edt.getText().length()== 6){
                            final String oldPassword = oldPasswordEdt.getText().toString();
                            final String newPassword1 = newPsword1Edt.getText().toString();
                            final String newPassword2 = newPsword2Edt.getText().toString();

                            // A mismatch between the two new passwords is reported locally, before
                            // any network call.
                            if(!newPassword1.equals(newPassword2)){
                                showToast(context.getString(R.string.password_sure_error));
                            }else{
                                // doInBackground runs off the UI thread for the HTTP call, while
                                // the pre and post callbacks run on the UI thread and can touch
                                // views.
                                new AsyncTask<Object, Void, Object>() {
                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                        m_pDialog = new ProgressDialog(context);
                                        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        m_pDialog.setMessage(context.getString(R.string.password_editing));
                                        m_pDialog.setIndeterminate(false);
                                        // The spinner cannot be dismissed while the request is in
                                        // flight, so the user cannot start a second change
                                        // meanwhile.
                                        m_pDialog.setCancelable(false);
                                        m_pDialog.show();
                                    }

                                    @Override
                                    protected final Object doInBackground(Object... params) {
                                        SalesHttp salesHttp = new SalesHttp();
                                        // params[0] is the old password and params[1] the new one,
                                        // in the order they are passed to execute. The login code
                                        // comes from the PmtService singleton's current person.
                                        return salesHttp.resetPassWord(PmtService.getInstance().getPerson().getLogincode(),
                                                (String)params[0],
                                                (String)params[1]);
                                    }

                                    @Override
                                    protected void onPostExecute(Object obj) {
                                        // The spinner is closed before the result is examined, so
                                        // it also goes away on a null response.
                                        m_pDialog.cancel();
                                        CommonRspsParm commonRspsParm = (CommonRspsParm)obj;
                                        // A null response or a status other than 0 or 1 closes the
                                        // spinner and shows nothing.
                                        if(commonRspsParm!=null){
                                            if (commonRspsParm.getStatus() == 1) {
                                                showToast(context.getString(R.string.password_edit_success_logout));
                                                MbPersonBus mbPersonBus = new MbPersonBus();
                                                Mb_Person mb_Person = mbPersonBus.getById(PmtService.getInstance().getPersonId());
                                                // The local record stores the value
                                                // RequestCommon.descryptEx returns for the new
                                                // password, not the raw text typed in.
                                                mb_Person.setPassword(RequestCommon.descryptEx(newPassword1));
                                                mbPersonBus.saveOrUpdate(mb_Person);
                                                //终端解绑
                                                Bs_Term bs_Term = new BsTermBus().getTermByActiva();
                                                // The currently active terminal record is saved with
                                                // isactiv set to false.
                                                bs_Term.setIsactiv(false);
                                                new BsTermBus().saveOrUpdate(bs_Term);

                                                // The app's launch intent restarts it from its entry
                                                // activity, and killing the process means no
                                                // in-memory state such as the PmtService person
                                                // carries into the restarted app.
                                                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                android.os.Process.killProcess(android.os.Process.myPid());
                                                finish();

                                            } else if (commonRspsParm.getStatus() == 0) {
                                                // For status 0 the server's info text is shown as
                                                // is, and the screen stays open for another try.
                                                showToast(commonRspsParm.getInfo());
                                            }
                                        }

                                    }
                                }.execute(oldPassword, newPassword1);
                            }
                        }else{
                            showToast(context.getString(R.string.password_six));
                        }
                    }else{
                        showToast(context.getString(R.string.input_surepassword_please));
                    }
                }else{
                    showToast(context.getString(R.string.input_newpassword_please));
                }
            }else{
                showToast(context.getString(R.string.input_oldpassword_please));
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Applies the same exit animation as the other screens on back and after a change.
        overridePendingTransition(R.anim.logoutin,R.anim.logoutout);
    }
}
