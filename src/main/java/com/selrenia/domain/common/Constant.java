package com.selrenia.domain.common;

import android.os.Environment;

/**
 * Constant 全局常量类
 */
public class Constant {
    /**
     * 单个日志文件文件大小
     */
    public final static int LOG_FILE_MAX_MEMORY = 35 * 1024 * 1024;



    /**
     * sd卡存储路径
     */
    public static final String SDCARD_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory().getPath()
            + "/ShaXian";

    /**
     * sd卡日志存储路径
     */
    public static final String SDCARD_LOG_DIRECTORY = SDCARD_STORAGE_DIRECTORY + "/logs/";

    /**
     * sd卡缓存存储路径
     */
    public static final String SDCARD_CACHE_DIRECTORY = SDCARD_STORAGE_DIRECTORY + "/cache/";


}
