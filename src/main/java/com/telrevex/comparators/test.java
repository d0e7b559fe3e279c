/*
 * Declares a class named test that has no fields or methods.
 */
package com.telrevex.comparators;

public class test {
}
