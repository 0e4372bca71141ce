/*
 * Declares an empty service class with no fields or methods.
 */
package com.selrenia.domain.service;

public class TableSynService {

}
