/*
 * Declares one callback, searchList, which receives a search string.
 */
package com.telrevex.fragments;

public interface SearchListener {

	public void searchList(String text);
}
