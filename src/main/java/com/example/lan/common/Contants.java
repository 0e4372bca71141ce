/*
 * Shared integer and string constants plus mutable static network settings (multicast group,
 * broadcast address, ports) used by the LAN messaging services; the send-mode codes 1 to 3 are the
 * msgType values that CacheCleanUdpService switches on when it resends cached entries.
 */
package com.example.lan.common;

public class Contants {

	    //deviceType
	    //库存计算模块
	    public static final int SPOS = 21;
	    //库存展示模块
	    public static final int KDS = 22;
	    //个人KDS模块
	    public static final int KVS = 23;
	    //排队叫号模块
	    public static final int LINE_UP = 24;

	    /**
	     * Device-type code with no label of its own; the labelled module codes above run from 21
	     * to 24.
	     */
	    public static final int PRINT = 29;
	    //msgType
	    //修改消息
	    public static final int KDS_CHANGE = 2201;
	    //删除消息
	    public static final int KDS_DELETE = 2202;
	    //修改消息
	    public static final int KVS_CHANGE = 2301;
	    //删除消息
	    public static final int KVS_DELETE = 2302;
	    //修改消息
	    public static final int LINE_UP_CHANGE = 2401;
	    //删除消息
	    public static final int LINE_UP_DELETE = 2402;

	    //多播
	    public static final int SENDUDPMULTICAST = 1;
	    //广播
	    public static final int SENDUDPBROADCAST = 2;
	    //点对点
	    public static final int SENDUDPTARGETCAST = 3;
	    //重新发送

	    public static final int UPDATA = 11;
	    //错误信息重新发送
	    public static final int REPEATDATA = 12;


	    //多播IP地址

    public static String GROUPIP = "224.0.0.1";
	    //广播IP地址
    public static String BROADCASTIP = "255.255.255.255";
	    //收消息端口号

    public static int LOCAL_PORT = 7777;
	    //服务端口号,发消息的端口号

	    public static int SERVER_PORT = 8888;
	    //点对点方式的发送消息端口号

	    public static int SENDS_PORT = 9999;

	    /**
	     * Unlike the message codes, this and the other settings in this block are not final, so
	     * code can reassign them at runtime.
	     */
	    public static String TARGET_HOST_IP= "";

	    /**
	     * Defaults to the same value as LOCAL_PORT, the port ClientReceiveUdpService listens on.
	     */
	    public static int TARGET_HOST_PORT = 7777;

	    public static int SENDAGAIN = 3;

	    public static int TRYTIMES = 5;


	    /**
	     * The status codes below are Strings, not ints, so comparing against them needs equals()
	     * rather than ==.
	     */
	    public static final String NOMAKE = "101";
	    public static final String NOWMAKE = "102";
	    public static final String HASMAKE = "103";
	    public static final String NOTMAKE = "104";
	    public static final String CLEAR = "105";
		public static final String DONE = "106";
	    public static final String LOCK = "107";
	    /**
	     * The codes from here on start a second group, 2xx, separate from the 1xx codes above.
	     */
	    public static final String WAIT = "201";
	    public static final String COMPLETE = "202";
	}
