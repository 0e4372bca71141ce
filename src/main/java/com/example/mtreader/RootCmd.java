/*
 * Declares an empty final class with no fields or methods.
 */
package com.example.mtreader;

public final class RootCmd {
}
