/*
 * Downloads an APK with the xUtils HTTP client into the storage directory under apk/, driving a
 * horizontal, non-cancellable progress dialog from the download callbacks, then opens the file
 * with an install intent. onFinished dismisses the dialog after success, error or cancel alike.
 * Errors are logged through CrashHandler, and both failure paths show the same toast.
 */
package com.selrenia.domain.service.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.selrenia.domain.common.Constant;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.utils.Utils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Downloads the new APK named by the upgrade check, showing the progress, and hands it to the
 * package installer.
 */
public class LoadAppHttp {

    public void loadApp(String url, final Context context) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(context.getString(R.string.update_prompt));
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();

        // The file takes the last path segment of url, so a path ending in app.apk saves as
        // apk/app.apk; with no segment it becomes update.apk.
        String name = Uri.parse(url).getLastPathSegment();
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(Constant.SDCARD_STORAGE_DIRECTORY + "/apk/" + (name == null ? "update.apk" : name));
        params.setAutoRename(false);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                dialog.setIndeterminate(true);
            }

            @Override
            public void onStarted() {
                dialog.setIndeterminate(false);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Converts bytes to the dialog's 0 to 100 range: 512 of 2048 gives 25. A total of
                // zero or less is skipped, which avoids dividing by zero.
                if (total > 0) dialog.setProgress((int) (current * 100 / total));
            }

            @Override
            public void onSuccess(File file) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The file is exposed as a URI through Utils.getUriForFile, and the read grant
                // lets the installer open it; NEW_TASK is required because context need not be an
                // activity.
                intent.setDataAndType(Utils.getUriForFile(context, file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CrashHandler.getInstance().collsave(MyApp.context, ex, "下载安装包");
                MyApp.showToast(context.getString(R.string.update_fial));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                MyApp.showToast(context.getString(R.string.update_fial));
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }
}
