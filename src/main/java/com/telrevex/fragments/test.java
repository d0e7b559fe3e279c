/*
 * Declares an empty class with no fields or methods.
 */
package com.telrevex.fragments;

public class test  {
}
