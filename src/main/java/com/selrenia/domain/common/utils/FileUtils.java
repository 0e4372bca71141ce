package com.selrenia.domain.common.utils;

import android.util.Log;

import com.selrenia.domain.common.Constant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 文件操作工具类
 */
public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName() ;
    public static final String CHARSET_GB2312 = "GB2312" ;

    public static final String CHARSET_UTF_8 = "UTF-8" ;

    public interface FileUtilLisenter {
        public boolean searchCallback(String tag, String content) ;
    }

    /**
     * 写文件
     * @param text 写入的数据
     * @param destPath 文件路径
     * @return
     */
    public static synchronized boolean writeTxt(String text, String destPath, boolean isMore) {
        // Static synchronized, so every call through this class takes turns on FileUtils.class.
        // Returns true only if write, flush and close all completed.
        boolean flag = false;
        File file = new File(destPath);
        OutputStream out = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // isMore true appends to the file; false truncates it first.
            out = new FileOutputStream(file, isMore);
            // getBytes uses the platform default charset, not the GB2312 or UTF-8 constants above.
            out.write(text.getBytes());
            out.flush();
            out.close();
            flag = true;
        } catch(Exception e) {
            e.printStackTrace();
            // On a full device the target file is deleted to free space, so its earlier contents
            // are lost and false is returned.
            if (e.getMessage().indexOf("No space left on device") > -1) {
                deleteFile(destPath) ;
                System.out.println(destPath + "文件占用空间过大，导致空间不足，删除文件");
            }
        }
        return flag;
    }



    /**
     * 写Log日志
     * @param fileName
     * @param context
     * @return
     */
    public static boolean writeLogToFile(String fileName, String context) {
        String path = Constant.SDCARD_LOG_DIRECTORY ;
        // No separator is added, so SDCARD_LOG_DIRECTORY must end with one. For example "/log/"
        // plus "a" gives "/log/a.txt".
        String fullName = path+fileName+".txt" ;
        File f = new File(path) ;
        if (!f.exists())
            f.mkdirs() ;
        // Log writes always append.
        boolean rtn = writeTxt(context, fullName, true) ;
        if (rtn) Log.d(TAG, "write test result to SDCard, file path is " + fullName);
        return rtn ;
    }

    /**
     * searchTxt 搜索文件
     * @param sourceFile
     * @param search
     * @return
     */
    public static boolean searchTxt(String sourceFile, String search, FileUtilLisenter fileUtilLisenter) {
        boolean flag = false ;
        InputStreamReader isr = null ;
        BufferedReader br = null ;
        try {
            File file = new File(sourceFile);
            // A missing file returns false without calling the listener.
            if (file.exists()) {
                // Read as UTF-8 whatever the file was written with.
                isr = new InputStreamReader(new FileInputStream(file), "UTF-8");
                br = new BufferedReader(isr);
                String line = "";
                while ((line = br.readLine()) != null) {
                    // Each line goes to the listener with the search text. The first true stops
                    // the scan and becomes the result.
                    flag = fileUtilLisenter.searchCallback(search, line) ;
                    if (flag) break ;
                }
            }
        }  catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) isr.close() ;
                if (br != null) br.close() ;
            } catch (Exception e) {

            }
        }
        return flag ;
    }

    /**
     * 删除文件
     * @param destPath
     */
    public static void deleteFile(String destPath) {
        try {
            File file = new File(destPath);
            // The result of delete is ignored, so a missing or locked file passes silently.
            file.delete();
        }  catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     * @param file
     */
    public static void deleteFile(File file) {
        if(file.exists()) {
            try {
                file.delete();
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * 复制文件
     * @param files 源文件
     * @param targetDir 目录文件
     */
    public static void copyFile(List<File> files, String targetDir) {
        if(files!=null && !files.isEmpty()) {
            File f = new File(targetDir) ;
            if (!f.exists()) f.mkdirs() ;
            for(File file: files) {
                // targetDir is joined directly to the name, so it must end with a separator.
                // Same-named sources overwrite each other. A null or empty list does nothing.
                copyFile(file.getPath(), targetDir+file.getName());
            }
        }
    }

    /**
     * 复制文件
     * @param targetFile 源文件
     * @param destFile 目录文件
     */
    public static void copyFile(String targetFile, String destFile) {
        File target = new File(targetFile);
        // A missing source is skipped silently.
        if(target.exists()) {
            try {
                FileInputStream input = new FileInputStream(targetFile);
                // The destination is truncated, not appended to.
                FileOutputStream output = new FileOutputStream(destFile);
                byte[] buff = new byte[1024];
                int len = 0;
                // Copies 1 KB at a time until read returns -1 at end of file.
                while((len = input.read(buff)) > 0) {
                    output.write(buff, 0, len);
                }
                input.close();
                output.close();
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据路径获得文件
     * @param targetDir
     * @param fn
     * @return
     */
    public static List<File> getFilesByPath(String targetDir,  FilenameFilter fn) {
        List<File> files = new ArrayList<File>();
        try {
            File all = new File(targetDir);
            // listFiles returns null when targetDir is not a readable directory. The resulting
            // exception is caught, so an empty list comes back.
            File[] rtn = all.listFiles(fn) ;
            for(File f: rtn) {
                // Subdirectories are skipped, not searched.
                if(f.isFile()) files.add(f);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * 根据路径获得文件列表
     * @param targetDir
     * @return
     */
    public static List<File> getFilesByPath(String targetDir) {
        List<File> files = new ArrayList<File>();
        try {
            File all = new File(targetDir);
            // Same rules as the filtered version: a bad directory gives an empty list, and only
            // plain files are kept.
            File[] rtn = all.listFiles() ;
            for(File f: rtn) {
                if(f.isFile()) files.add(f);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * 获得文件大小 单位byte
     * @param filePath
     * @return
     */
    public static Long getFileSize(String filePath) {
        Long size = 0L ;
        try {
            File f = new File(filePath) ;
            // Missing paths and directories both give 0, so 0 cannot tell an empty file from no
            // file.
            if (f.exists() && f.isFile()) {
                size = f.length() ;
            }
        }  catch(Exception e) {
            e.printStackTrace();
        }
        return size ;
    }



    /**
     * 读取配置文件的Key值
     * @param filePath
     * @param key 键
     * @return
     */
    public static String readFileKeyValue(String filePath, String key) {
        String rtn = null ;
        if (filePath != null && new File(filePath).exists()) {
            FileInputStream fis = null;
            Properties pt = new Properties(); // 属性集合对象
            try {
                fis = new FileInputStream(filePath);
                // The properties file is decoded as GB2312, so it must be stored in that encoding.
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis,
                        CHARSET_GB2312));
                if (fis != null) {
                    pt.load(reader); // 将属性文件流装载到Properties对象中
                    // Null comes back when the path is null, the file is missing, the key is
                    // absent or reading fails.
                    rtn = pt.getProperty(key);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return rtn;
    }

}
