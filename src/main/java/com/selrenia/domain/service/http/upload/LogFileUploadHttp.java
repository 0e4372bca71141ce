/*
 * Uploads the device's log files when the back end has asked for them. logFileUpload first fetches
 * a task holding a date range and a version. It copies the log files whose names fall in that
 * range into the cache directory, then walks the cached copies one by one. For each file it asks
 * checkLogUploadTask whether the server wants it. Depending on the status code it uploads the file
 * with uploadLogFile, drops it, waits and asks again, or gives up on it. All three requests are
 * blocking signed POSTs, so the whole run occupies the calling thread.
 */
package com.selrenia.domain.service.http.upload;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selrenia.domain.common.Constant;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.FileUtils;
import com.selrenia.domain.dao.bs.BsPosLogTaskDb;
import com.selrenia.domain.entity.bs.Bs_PosLogTask;
import com.selrenia.domain.service.PmtService;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

public class LogFileUploadHttp {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Status codes that the check endpoint returns in its status field; getStatus gives the
     * integer compared with the server's value.
     */
    public enum Status {

        OK(1), WAIT(2), DUPLICATE(3), NOT_LATEST(4), OUT_OF_RANGE(5);
        private int status;

        Status(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void logFileUpload() {
        // Nothing happens unless MyApp.perSynReport.getPosPushLog() returns exactly 1.
        if (MyApp.perSynReport.getPosPushLog() == 1) {
            Bs_PosLogTask task = getLogUploadTask();
            if (task == null) {
                MyLogger.warn(true, TAG, "没有上传日志任务");
                return;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            try {
                // Task start and end are epoch milliseconds formatted as yyyyMMdd. Both become
                // digit strings that can be compared as numbers with the digits in a file name.
                final String startTime = sdf.format(new Date(task.getStartdate()));
                final String endTime = sdf.format(new Date(task.getEnddate()));

                // Accepts only regular files named log_*.txt. The text after the first underscore,
                // up to the next underscore or .txt, is parsed as a number and must lie within
                // start..end inclusive. A name with nothing after log_, such as log_.txt, splits
                // into a single element and is always accepted. A non-numeric part makes
                // Long.valueOf throw NumberFormatException.
                FilenameFilter filter = new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        boolean flag = false;
                        File file = new File(dir, name);
                        if (file.isFile() && (name.startsWith("log_") && name.endsWith(".txt"))) {
                            int index = name.indexOf(".txt");
                            String array[] = name.substring(0, index).split("_");
                            if (array.length > 1) {
                                Long time = Long.valueOf(array[1]);
                                Long start = Long.valueOf(startTime);
                                Long end = Long.valueOf(endTime);
                                if (time >= start && time <= end) {
                                    flag = true;
                                }
                            } else {
                                flag = true;
                            }
                        }
                        return flag;
                    }
                };

                // Matching files are copied into the cache directory, and the cache is then listed
                // again with the same filter. The loop therefore works on the cached copies,
                // including any older cached files in range.
                List<File> fileList = FileUtils.getFilesByPath(Constant.SDCARD_LOG_DIRECTORY, filter);
                FileUtils.copyFile(fileList, Constant.SDCARD_CACHE_DIRECTORY);
                List<File> cache = FileUtils.getFilesByPath(Constant.SDCARD_CACHE_DIRECTORY, filter);
                Iterator<File> iterator = cache.iterator();
                while (iterator.hasNext()) {
                    File file = iterator.next();
                    int result;
                    boolean flag = false;
                    // retry the check until the server gives a final answer for this file
                    while (true) {
                        result = checkLogUploadTask(file.getName(), task.getVer());

                        // On OK the file is uploaded. If that upload reports failure and a fresh
                        // check still says OK, it is uploaded once more and that result is not
                        // looked at. Either way the file is marked for deletion when the JVM exits
                        // and dropped from the list.
                        if (result == Status.OK.getStatus()) {
                            flag = uploadLogFile(file, task.getVer());
                            if (!flag && checkLogUploadTask(file.getName(), task.getVer()) == Status.OK.getStatus()) {
                                uploadLogFile(file, task.getVer());
                            }
                            file.deleteOnExit();
                            iterator.remove();
                            break;
                        } else if (result == Status.DUPLICATE.getStatus() || result == Status.NOT_LATEST.getStatus() || result == Status.OUT_OF_RANGE.getStatus()) {
                            file.deleteOnExit();
                            iterator.remove();
                            break;
                        } else {
                            // WAIT sleeps three seconds and repeats the check. checkLogUploadTask
                            // also returns WAIT when its request fails or the reply is empty, so
                            // the loop goes on until another code comes back. Any other value,
                            // including 0 from a reply without a status field, ends the loop for
                            // this file and leaves it in the cache.
                            if (result == Status.WAIT.getStatus()) {
                                try {
                                    Thread.sleep(3 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                    }

                }
            } catch (Exception e) {
                // An exception from the filter, the copying or a request stops the remaining files
                // and is only logged.
                MyLogger.error(true, TAG, e);
            }
        }
    }


    /**
     * 获取日志上传任务
     */
    private Bs_PosLogTask getLogUploadTask() {

        // The reply body is parsed straight into Bs_PosLogTask and stored through BsPosLogTaskDb
        // before being returned. An empty body, a null parse result or any thrown error yields
        // null, which logFileUpload treats as no task.
        try {
            String timestamp = RequestCommon.getTimestamp();

            StringBuilder url = new StringBuilder();
            url.append("http://pos-api.example/api/getLogUploadTask")
                    .append("?appkey=")
                    .append("APP_KEY")
                    .append("&posid=")
                    .append(PmtService.getInstance().getPOSID())
                    .append("&timestamp=")
                    .append(timestamp);

            String sign = Sign.getSign(url.toString());
            url.append("&sig=").append(sign);
            MyLogger.info(true, TAG, "获取上传日志任务接口url = " + url.toString());
            RequestParams params = new RequestParams(url.toString());
            params.addHeader("Content_Type", "application/x-www-form-urlencoded");

            String result = x.http().postSync(params, String.class);
            MyLogger.debug(true, TAG, "获取上传日志任务接口结果result = " + result);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                Bs_PosLogTask task = gson.fromJson(result, Bs_PosLogTask.class);

                if (task == null) {
                    return null;
                }
                BsPosLogTaskDb.getInstance().saveOrUpdate(task);
                return task;
            }
        } catch (Throwable e) {
            MyLogger.error(true, TAG, e);
        }
        return null;
    }

    /**
     * 检查文件是否能上传后台服务器
     *
     * @param fileName 文件名
     * @param ver      任务版本号
     * @return 服务器返回的状态码，请求失败时为 WAIT
     */
    private int checkLogUploadTask(String fileName, Long ver) {
        // Sends filename and ver as form fields and returns the reply's status field. optInt gives
        // 0 when that field is missing or not a number, while an empty body or unparsable JSON
        // falls through to WAIT.
        try {
            String timestamp = RequestCommon.getTimestamp();
            StringBuilder url = new StringBuilder();
            url.append("http://pos-api.example/api/checkLogUploadTask")
                    .append("?appkey=")
                    .append("APP_KEY")
                    .append("&posid=")
                    .append(PmtService.getInstance().getPOSID())
                    .append("&timestamp=")
                    .append(timestamp);

            String sign = Sign.getSign(url.toString());
            url.append("&sig=").append(sign);
            MyLogger.info(true, TAG, "检查文件是否能上传后台服务器url = " + url.toString());
            RequestParams params = new RequestParams(url.toString());
            params.addHeader("Content_Type", "application/x-www-form-urlencoded");
            params.addBodyParameter("filename", fileName);
            // ver is sent as its decimal text; a null ver becomes the text "null".
            params.addBodyParameter("ver", String.valueOf(ver));
            MyLogger.info(true, TAG, "检查文件是否能上传后台服务器参数filename = " + fileName + " , ver = " + ver);
            String result = x.http().postSync(params, String.class);
            MyLogger.debug(true, TAG, "检查文件是否能上传后台服务器结果result = " + result);
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                return json.optInt("status");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return Status.WAIT.getStatus();
    }

    /**
     * 上传文件
     *
     * @param file 文件
     * @param ver  任务版本号
     * @return true 上传成功 false 上传失败
     */
    private boolean uploadLogFile(File file, Long ver) {
        // Builds and signs the URL the same way as the other requests, but the body is multipart
        // instead of form fields.
        try {
            String timestamp = RequestCommon.getTimestamp();
            StringBuilder url = new StringBuilder();
            url.append("http://pos-api.example/api/logUpload")
                    .append("?appkey=")
                    .append("APP_KEY")
                    .append("&posid=")
                    .append(PmtService.getInstance().getPOSID())
                    .append("&timestamp=")
                    .append(timestamp);

            String sign = Sign.getSign(url.toString());
            url.append("&sig=").append(sign);
            MyLogger.info(true, TAG, "日志文件上传请求地址url = " + url.toString());

            RequestParams params = new RequestParams(url.toString());
            params.addHeader("Content_Type", "multipart/form-data");
            // The multipart body carries the file under the field name files and the version under
            // ver, encoded as UTF-8.
            List<KeyValue> list = new ArrayList<>();
            list.add(new KeyValue("files", file));
            list.add(new KeyValue("ver", ver));
            MultipartBody multipartBody = new MultipartBody(list, "UTF-8");
            params.setRequestBody(multipartBody);
            // Connect timeout is 5 * 60 * 1000 = 300000 ms, that is five minutes.
            params.setConnectTimeout(5 * 60 * 1000);

            MyLogger.info(true, TAG, "日志文件上传，版本号：ver = " + ver + " , 文件名称name = " + file
                    .getName() + "，文件路径path = " + file.getPath());
            String result = x.http().postSync(params, String.class);
            MyLogger.debug(true, TAG, "日志文件上传结果result = " + result);

            // Success is judged only from the reply: both filename and filepath must be non-empty.
            // A reply missing either, an empty body or any error gives false.
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                String filename = json.optString("filename");
                String filepath = json.optString("filepath");
                if (!TextUtils.isEmpty(filename) && !TextUtils.isEmpty(filepath)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            MyLogger.error(true, TAG, e);
        }
        return false;
    }
}
