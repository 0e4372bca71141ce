/*
 * Sends a log file to a fixed endpoint as the multipart field uploadlog, with a constant
 * uploadlogFileName value, using xUtils' callback-based post. It also deletes a file, or a
 * directory tree recursively.
 */
package com.selrenia.domain.common.log;

import android.content.Context;
import android.util.Log;

import com.ralrevel.qposshangmi.app.MyApp;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadLog {
    Thread thread;


    /**
     * Always returns null; the upload outcome reaches only logcat through the callback.
     */
    public String upload(String fileName, Context mContext) {

        // The context must be the MyApp application object, or this cast throws
        // ClassCastException.
        MyApp mMyApp = ((MyApp) mContext);

        Log.v("logdev2", fileName);
        RequestParams params = new RequestParams("http://203.0.113.10/service/data/ErrorLogUpload.do");
        params.addHeader("Content-Type", "text/plain");
        File f = new File(fileName);
        params.addBodyParameter("uploadlog", f);
        params.addBodyParameter("uploadlogFileName", "1.txt");
        // A final copy so the anonymous Thread below can capture the parameters.
        final RequestParams params1 = params;

        thread = new Thread() {
            @Override
            public void run() {
                // This post is callback-based, so the thread only starts the request and ends;
                // results arrive in the callbacks below.
                x.http().post(params1, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.v("logdev11", "111111");
                        Log.v("logdev11", result.toString());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                        ex.printStackTrace();
                        Log.v("logdev11", "error");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                        Log.v("logdev11", cex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                        Log.v("logdev11", "onFinished");
                    }
                });
                super.run();
            }
        };
        // The Thread subclass is passed as a Runnable to a new Thread, so its run executes on that
        // outer thread.
        new Thread(thread).start();
        return null;
    }

    /**
     * Directories are emptied depth-first, children before the parent, since a non-empty directory
     * cannot be deleted; a missing path is only logged.
     */
    public void deleteFile(File file){
        if(file.exists()){
            if(file.isFile()){
                file.delete();
                Log.v("logdevfile","删除文件"+file.toString());
            }

            else if(file.isDirectory()){
                File files[] = file.listFiles();
                for(int i=0;i<files.length;i++){
                    deleteFile(files[i]);
                }

            }
            file.delete();
        }
        else{
            Log.v("logdevfile","文件不存在");
        }

    }
}
