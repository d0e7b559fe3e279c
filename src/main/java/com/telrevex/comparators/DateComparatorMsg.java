/*
 * Sorts timestamps oldest first, using only the date and time up to the seconds.
 */
package com.telrevex.comparators;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public class DateComparatorMsg  implements Comparator {

    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	 // Oldest first, comparing only the first 19 characters (up to seconds)
	 @SuppressLint("SimpleDateFormat")
	 @Override
	 public int compare(Object arg0, Object arg1) {
		try {
			// "yyyy-MM-ddTHH:mm:ss" is 19 characters, so milliseconds or a zone suffix are cut
			// off. A null argument or text shorter than 19 characters throws.
			return dateFormat.parse(arg0.toString().substring(0, 19)).compareTo(dateFormat.parse(arg1.toString().substring(0, 19)));
		} catch(ParseException e) {
			throw new IllegalArgumentException(e);
		}
	  }

}
