/*
 * Static logging facade for the app. Each level method builds a message prefixed with the thread
 * ID and calling class.method, echoes it to logcat when DEBUG is on, and hands it to
 * writeLogToFile. That method appends one line on a new background thread to a per-day text file
 * on external storage, moving to a higher-numbered file past 35 MiB using a counter kept in Prefs.
 * A separate database path shares the lazily loaded allInfo list with LogInfoDb: entries are
 * appended there, exported as JSON, or pruned after seven days.
 */
package com.selrenia.domain.common.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.selrenia.domain.common.Constant;
import com.selrenia.domain.common.utils.DateTimeUtils;
import com.selrenia.domain.common.utils.FileUtils;
import com.selrenia.domain.dao.log.LogInfoDb;
import com.selrenia.domain.entity.log.LogInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyLogger {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    private static final String TAG = "MyLogger";
    /**
     * Only gates the logcat echo; file writes happen whatever this flag is.
     */
    private static boolean DEBUG = true;  //true打印所有的log，false隐藏所有的log
    /**
     * Single shared DAO used by the allInfo-based methods; deleteLogAll makes its own instance
     * instead.
     */
    private static LogInfoDb mLogInfoDB = new LogInfoDb();
    /**
     * Null means not loaded yet. deleteLogCache, readLogToJson or logToWriteSQL fill it from the
     * database on first use and then keep reusing it, so it is reloaded only while it is still
     * null.
     */
    private static List<LogInfo> allInfo = null;

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void setDEBUG(boolean DEBUG) {
        MyLogger.DEBUG = DEBUG;
    }

    /**
     * duration is passed straight to Toast, so LENGTH_SHORT and LENGTH_LONG (0 and 1) line up with
     * Toast's own constants.
     */
    public static void makeText(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }


    public static void deleteLogAll() {
        LogInfoDb logInfoDb = new LogInfoDb();
        // Clears the database only; any entries already loaded into allInfo stay there.
        logInfoDb.deleteAll();
    }


    public static void deleteLogCache() {
        if (allInfo == null) {
            allInfo = mLogInfoDB.getAllLogData();
        }
        if (allInfo == null) {
            return;
        }
        for (LogInfo _logInfo : allInfo) {
            long _time = _logInfo.getLogTimeStamp();
            long _currentTime = System.currentTimeMillis();
            SimpleDateFormat _day = new SimpleDateFormat("yyyyMMdd");
            long lognowtime = Long.parseLong(_day.format(new Date(Long.parseLong(String.valueOf(_time)))));
            long nownowtime = Long.parseLong(_day.format(new Date(Long.parseLong(String.valueOf(_currentTime)))));
            // 7L * 24 * 60 * 60 * 1000 = 604,800,000 ms, so an entry logged eight days ago is
            // deleted and one from six days ago is kept; deleted entries are not removed from
            // allInfo.
            if (_currentTime - _time > 7L * 24 * 60 * 60 * 1000) {
                mLogInfoDB.delete(_logInfo);
            }
        }

    }

    public static String readLogToJson() {
        List<MyLogModel.LogInfosBean> myLogInfosList = new ArrayList<>();
        MyLogModel myLogModel = new MyLogModel();
        Gson gson = new Gson();
        if (allInfo == null) {
            allInfo = mLogInfoDB.getAllLogData();
        }
        // errorCode 0 and the success text are set inside the loop, so a non-null but empty list
        // leaves both unset and produces an empty logInfos.
        if (allInfo != null) {
            for (LogInfo _logInfo : allInfo) {
                myLogModel.setErrorCode(0);
                myLogModel.setErrorString("日志获取成功");
                long _time = _logInfo.getLogTimeStamp();

                SimpleDateFormat _day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String _timeStr = _day.format(new Date(Long.parseLong(String.valueOf(_time))));
                MyLogModel.LogInfosBean myLogInfosBean = new MyLogModel.LogInfosBean();
                myLogInfosBean.setLogTime(_timeStr);
                String _logLeve = "";
                // Maps the android.util.Log priority constants to a label; any other stored level,
                // ASSERT included, gets an empty prefix.
                switch (_logInfo.getLogLevel()) {
                    case Log.VERBOSE:
                        _logLeve = "详细信息:";
                        break;
                    case Log.DEBUG:
                        _logLeve = "调试信息:";
                        break;
                    case Log.INFO:
                        _logLeve = "普通信息:";
                        break;
                    case Log.WARN:
                        _logLeve = "警告信息:";
                        break;
                    case Log.ERROR:
                        _logLeve = "错误信息:";
                        break;
                }
                // Level label, tag and content are joined with no separator, e.g. tag "Pay" and
                // content "ok" at Log.ERROR give "错误信息:Payok".
                myLogInfosBean.setLogText(_logLeve + _logInfo.getLogTAG() + _logInfo.getLogContent());
                myLogInfosList.add(myLogInfosBean);
            }
        } else {
            myLogModel.setErrorCode(1);
            myLogModel.setErrorString("没有任何日志内容");
        }
        myLogModel.setLogInfos(myLogInfosList);
        String _logsResultJson = gson.toJson(myLogModel);
        // Going through info means the whole JSON is also appended to the log file.
        MyLogger.info(TAG, _logsResultJson);
        return _logsResultJson;

    }

    /**
     * Gives the new entry the id of the last cached entry (0 when there is none), appends it to
     * allInfo and hands it to saveOrUpdate.
     */
    private static void logToWriteSQL(int type, String tag, String msg) {
        long _id;
        LogInfo _loginfo = new LogInfo();
        if (allInfo == null) {
            allInfo = mLogInfoDB.getAllLogData();
        }
        if (allInfo != null) {
            if (allInfo.size() > 0) {
                _id = allInfo.get(allInfo.size() - 1).getId();
            } else {
                _id = 0;
            }
        } else {
            // A null load becomes an empty list so the append below always has a list to add to.
            allInfo = new ArrayList<>();
            _id = 0;
        }
        _loginfo.setId(_id);
        _loginfo.setLogTimeStamp(System.currentTimeMillis());
        _loginfo.setLogLevel(type);  //日志级别
        _loginfo.setLogTAG(tag);
        _loginfo.setLogContent(msg);
        allInfo.add(_loginfo);
        mLogInfoDB.saveOrUpdate(_loginfo);
    }

    public static void verbose(Boolean logable, String tag, String format, Object... args) {
        String msg = buildMessage(format, args);
        if (DEBUG) {
            android.util.Log.v(tag, msg);
        }
        // In the verbose, debug, info and error overloads that take logable, the file line is
        // written only when it is true.
        if (logable) {
            // The file line carries this class's TAG; the caller's tag reaches only logcat, while
            // the caller's class and method are already inside msg.
            writeLogToFile(Level.VERBOSE, TAG, msg);
        }
    }

    public static void verbose(String tag, String format, Object... args) {
        String msg = buildMessage(format, args);
        if (DEBUG) {
            android.util.Log.v(tag, msg);
        }
        // Without a logable flag the message is always written to file.
        writeLogToFile(Level.VERBOSE, TAG, msg);
    }

    public static void debug(Boolean logable, String tag, String format, Object... args) {
        String msg = buildMessage(format, args);
        if (DEBUG) {
            android.util.Log.d(tag, msg);
        }
        if (logable) {
            writeLogToFile(Level.DEBUG, TAG, msg);
        }
    }

    public static void debug(String tag, String format, Object... args) {
        String msg = buildMessage(format, args);
        if (DEBUG) {
            android.util.Log.d(tag, msg);
        }
        writeLogToFile(Level.DEBUG, TAG, msg);
    }

    public static void info(Boolean logable, String tag, String format, Object... args) {
        String msg = buildMessage(format, args);
        if (DEBUG) {
            android.util.Log.i(tag, msg);
        }
        if (logable) {
            writeLogToFile(Level.INFO, TAG, msg);
        }
    }

    public static void info(String tag, String format, Object... args) {
        String msg = buildMessage(format, args);
        if (DEBUG) {
            android.util.Log.i(tag, msg);
        }
        writeLogToFile(Level.INFO, TAG, msg);
    }

    public static void warn(Boolean logable, String tag, String format, Object... args) {
        String msg = buildMessage(format, args);
        if (DEBUG) {
            android.util.Log.w(tag, msg);
        }
        writeLogToFile(Level.WARN, TAG, msg);
    }

    public static void warn(String tag, String format, Object... args) {
        String msg = buildMessage(format, args);
        if (DEBUG) {
            android.util.Log.w(tag, msg);
        }
        writeLogToFile(Level.WARN, TAG, msg);
    }

    public static void error(Boolean logable, String tag, String format, Object... args) {
        String msg = buildMessage(format, args);
        if (DEBUG) {
            android.util.Log.e(tag, msg);
        }
        if (logable) {
            writeLogToFile(Level.ERROR, TAG, msg);
        }
    }

    public static void error(String tag, String format, Object... args) {
        String msg = buildMessage(format, args);
        if (DEBUG) {
            android.util.Log.e(tag, msg);
        }
        writeLogToFile(Level.ERROR, TAG, msg);
    }

    /**
     * The stack trace text is logged as is, not through buildMessage, so it gets no thread or
     * caller prefix.
     */
    public static void error(String tag, Throwable ex) {
        String msg = getStackTraceAsString(ex);
        if (DEBUG) {
            android.util.Log.e(tag, msg);
        }
        writeLogToFile(Level.ERROR,TAG,msg);

    }

    public static void error(boolean logable, String tag, Throwable ex) {
        String msg = getStackTraceAsString(ex);
        if (DEBUG) {
            android.util.Log.e(tag, msg);
        }
        if (logable) {
            writeLogToFile(Level.ERROR,TAG,msg);
        }
    }

    /**
     * A null or empty format yields a fixed placeholder. String.format in Locale.US runs only when
     * at least one arg is given, so a format containing % with no args is kept verbatim.
     */
    private static String buildMessage(String format, Object... args) {

        if (TextUtils.isEmpty(format)) {
            return "format is null ";
        }
        String msg = ((args == null) || (args != null && args.length <= 0))
                ? format
                : String.format(Locale.US, format, args);
        // Frame 0 is buildMessage and frame 1 the public log method, so index 2 is the code that
        // called MyLogger; the loop reads that single frame and breaks.
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

        // 取调用方的类名和方法名
        String caller = "<unknown>";
        for (int i = 2; i < trace.length; i++) {
            String callingClass = trace[i].getClassName();

            // Drops the package, then any outer-class prefix: class com.a.Foo$Bar with method run
            // becomes "Bar.run".
            callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
            callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

            caller = callingClass + "." + trace[i].getMethodName();

            break;
        }
        // Result looks like "[12] Bar.run: hello" for thread 12.
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
    }


    public static String getStackTraceAsString(Throwable ex) {


        // This debug call goes through the normal path, so every conversion first writes its own
        // line to logcat and the file.
        MyLogger.debug(TAG, "getStackTraceAsString()>>>>>>>>ex = " + ex);
        if (ex == null) {
            return "Sorry , throwable is Null!!! Unknown throwable info!!!";
        }

        // printStackTrace into a StringWriter captures the trace, causes included, as text.
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        ex.printStackTrace(writer);
        StringBuffer error = new StringBuffer();
        error.append(stringWriter.getBuffer());
        return error.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static void writeLogToFile(final Level level,final String tag,final String content) {
        // Each call starts its own thread, so lines from concurrent calls may land in the file in
        // any order.
        Runnable writeRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Nothing is written unless external storage is mounted; any exception here is
                    // printed and dropped.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        File log = new File(Constant.SDCARD_LOG_DIRECTORY);
                        if (!log.exists()) {
                            log.mkdirs();
                        }

                        //每天生成一个日志专门记录消息
                        //日志文件超限制后新建文件
                        String fileName = "log_"+sdf.format(new Date())+"_"+getLogFileVer()+".txt";
                        String filePath = Constant.SDCARD_LOG_DIRECTORY +fileName;
                        Long size = FileUtils.getFileSize(filePath);
                        Log.v(TAG,"fileName = "+fileName + " , size = " + size);
                        // 1024*1024*35 = 36,700,160 bytes. Past that the Prefs counter is bumped
                        // and this line goes to the next file, e.g. log_<yyyyMMdd>_1.txt becomes
                        // log_<yyyyMMdd>_2.txt.
                        if (size > (1024*1024*35)){
                            fileName = "log_"+sdf.format(new Date())+"_"+upgradeLogFileVer()+".txt";
                            filePath = Constant.SDCARD_LOG_DIRECTORY + fileName;
                        }
                        StringBuilder sb = new StringBuilder();
                        // Line layout is timestamp, level name, tag and content, with no space
                        // between tag and content.
                        sb.append(DateTimeUtils.now().toDateTimeString()).append(" ").append(level).append(" ").append(tag).append(content).append("\n");
                        boolean result = FileUtils.writeTxt(sb.toString(), filePath, true);
                        if (result) {
                            Log.d(TAG, "write test result to SDCard, file path is " + filePath);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread writeThread = new Thread(writeRunnable);
        writeThread.start();
    }

    @SuppressLint("SimpleDateFormat")
    private static int getLogFileVer(){
        // Defaults to 1 when never stored; only upgradeLogFileVer changes it, so the stored number
        // is used whatever the day.
        int ver = Prefs.getInt("log_file_ver",1);
        return ver;
    }

    @SuppressLint("SimpleDateFormat")
    private static int upgradeLogFileVer(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String s = sdf.format(new Date());
        int ver = Prefs.getInt("log_file_ver",1);
        String time = Prefs.getString("log_file_ver_time",s);
        // On a new day the counter resets to 1 and today's date is saved, but the previous value
        // is returned. On the same day it increments and returns the new value, e.g. 1 becomes 2.
        // With no date stored yet, today is assumed, so it increments.
        if (!s.equals(time)){
            Prefs.putInt("log_file_ver",1);
            Prefs.putString("log_file_ver_time",s);     //新的一天
        }else {
            Prefs.putInt("log_file_ver",++ver);
        }
        return ver;
    }

    /**
     * The constant's name is what appears in each file line; the database path stores
     * android.util.Log int levels instead.
     */
    public enum Level {
        VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT
    }
}
