/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.selrenia.domain.entity.http;

public class ORderVerRquest {
}
