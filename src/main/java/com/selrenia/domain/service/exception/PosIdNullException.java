package com.selrenia.domain.service.exception;

/**
 * 说明：posId 空异常
 */
public class PosIdNullException extends Exception {

}
