/*
 * Declares an interface with no methods or constants.
 */
package com.selrenia.domain.common.mycard;

public interface Loadlibrary {

}
