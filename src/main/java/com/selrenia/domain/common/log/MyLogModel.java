/*
 * Plain holder with setters only: the builder fills it, and its fields are read back only when the
 * object is serialized.
 */
package com.selrenia.domain.common.log;

import java.util.List;

/**
 * JSON payload of the log read-out built by MyLogger.readLogToJson.
 */
public class MyLogModel {
    /**
     * errorCode and errorString report the outcome of the read-out; logInfos holds one entry for
     * each time and text pair.
     */
    private int errorCode;
    private String errorString;
    private List<LogInfosBean> logInfos;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public void setLogInfos(List<LogInfosBean> logInfos) {
        this.logInfos = logInfos;
    }

    public static class LogInfosBean {
        private String logTime;
        private String logText;

        public void setLogTime(String logTime) {
            this.logTime = logTime;
        }

        public void setLogText(String logText) {
            this.logText = logText;
        }
    }
}
