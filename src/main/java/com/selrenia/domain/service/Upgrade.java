/*
 * Checks for a newer app version on a background thread and reports the result on the UI thread.
 * The check runs only when PmtService has a POS id, and the context must be a BaseActivity because
 * it is cast to one. showPialog decides whether a progress dialog is shown and whether the
 * outcomes other than "update available" produce a prompt. The update dialog itself appears
 * whether or not showPialog is set, and it cannot be dismissed without choosing a button. Choosing
 * to update passes the response message to LoadAppHttp.loadApp and shows a failure prompt if that
 * throws.
 */
package com.selrenia.domain.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selrenia.domain.entity.MessagUpgrade;
import com.selrenia.domain.service.http.LoadAppHttp;
import com.selrenia.domain.service.http.UpgradeHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;

public class Upgrade {

    private static Upgrade upgrade = null;

    /**
     * Lazily creates the single instance without synchronization.
     */
    public static Upgrade getInstance() {
        if (upgrade == null) {
            upgrade = new Upgrade();
        }
        return upgrade;
    }

    /**
     * 检测版本更新
     */
    public void checkUploadVer(final Context context, final boolean showPialog) {
        // Without a POS id the method returns at once and shows nothing, not even the progress
        // dialog.
        if (PmtService.getInstance().getPOSID() != null) {
            final BaseActivity baseActivity = (BaseActivity) context;
            if (showPialog) baseActivity.pDialogShow("检查更新中...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final UpgradeHttp upgradeHttp = new UpgradeHttp();
                    // The request runs on this worker thread; its result is only used inside
                    // runOnUiThread, because dialogs and prompts must be created on the UI thread.
                    final MessagUpgrade messagUpgrade = upgradeHttp.upgrade();
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The progress dialog is hidden before any result dialog or prompt
                            // appears.
                            if (showPialog) baseActivity.pDialogHid();
                            // An available update is always offered, even during a silent check
                            // where showPialog is false.
                            if (messagUpgrade.getState() == MessagUpgrade.State.UP.state) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                                dialog.setCancelable(false);
                                dialog.setTitle(context.getString(R.string.update_prompt));
                                dialog.setMessage(context.getString(R.string.ver_check_update));
                                dialog.setNegativeButton(context.getString(R.string.update_not), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                dialog.setPositiveButton(context.getString(R.string.update_immediately), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            LoadAppHttp loadAppHttp = new LoadAppHttp();
                                            // Any exception thrown by the download is caught so
                                            // the dialog callback does not crash, and the user
                                            // sees a failure prompt instead.
                                            loadAppHttp.loadApp(messagUpgrade.getMessg(), context);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ((BaseActivity) context).showPrompt(context.getString(R.string.update_fial));
                                        }
                                    }
                                });
                                dialog.show();
                            } else if (messagUpgrade.getState() == MessagUpgrade.State.NO_UP.state) {
                                // During a silent check the outcomes "already latest", "busy",
                                // "exception" and "server error" show nothing; a state value not
                                // listed here is also ignored.
                                if (showPialog)
                                    ((BaseActivity) context).showPrompt(context.getString(R.string.version_already_latest));
                            } else if (messagUpgrade.getState() == MessagUpgrade.State.BUSY.state) {
                                if (showPialog) ((BaseActivity) context).showPrompt(context.getString(R.string.system_busy));
                            } else if (messagUpgrade.getState() == MessagUpgrade.State.EX_CYCLE.state) {
                                if (showPialog)
                                    ((BaseActivity) context).showPrompt(context.getString(R.string.system_exception));
                            } else if (messagUpgrade.getState() == MessagUpgrade.State.ERROR.state) {
                                if (showPialog)
                                    ((BaseActivity) context).showPrompt(context.getString(R.string.server_access_error));
                            }
                        }
                    });
                }
            }).start();
        }
    }

}
