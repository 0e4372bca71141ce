/*
 * Reports whether a given moment lies at least two whole seconds in the past.
 */
package com.example.lan.utils;

import java.util.Date;

public class TimeUtil {
    //判断指定时间距今是否已达到两秒
    //返回值为类型为boolean
    public static boolean getTimeOut(Date sendTime){
        boolean isOutTime=false;
        //获取当前系统时间
        long currentTime=System.currentTimeMillis();
        //通过Date.getTime()获取指定时间的毫秒数
        long sendCaedTime=sendTime.getTime();
        //超时阈值：2秒
        long isOutLine=2L;
        //当前时间-指定时间=经过的秒数
        long survivalTime=(currentTime-sendCaedTime)/1000L;
        //判断经过时间是否达到2秒
        if (survivalTime>=isOutLine){
            // Integer division drops fractions: 1999 ms gives 1 and false, while 2000 ms gives 2
            // and true. A future time stays false.
            isOutTime=true;
        }
        return isOutTime;
    }
}
