/*
 * Callback that hands each incoming raw byte array to a receiver.
 */
package com.selrenia.domain.common.RongDaUtils;

public  interface HsReceive {
   void onReceiveMsg(byte[] data);

}
