/*
 * Declares an empty class with no fields or methods.
 */
package com.ralrevel.qposshangmi.fragment;

public class MemberCashFragment {
}
