/*
 * Declares an empty public class with no members.
 */
package com.telrevex.ui;

public class test
{
}
