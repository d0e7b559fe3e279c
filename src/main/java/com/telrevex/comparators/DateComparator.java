/*
 * Sorts objects newest first by parsing each one's toString() as a timestamp accurate to the
 * second.
 */
package com.telrevex.comparators;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public class DateComparator implements Comparator {

    /**
     * No zone appears in the pattern, so text is read in the device's default time zone; the
     * format is a shared mutable field, so one comparator should not be used from several threads
     * at once.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    // Newest first; empty or null values compare as equal
    @SuppressLint("SimpleDateFormat")
    @Override
    public int compare(Object arg0, Object arg1) {
        try{

            if ( arg0!=null&&arg0.toString().length()>0 &&arg1!=null&&arg1.toString().length()>0){
                // Parsing arg1 before arg0 reverses the natural order. If arg0 is the later time,
                // the result is negative and arg0 sorts first.
                return  dateFormat.parse(arg1.toString()).compareTo(dateFormat.parse(arg0.toString()));
            }else{
                return 0;
            }
        } catch(ParseException e) {
            // Text whose start does not match the pattern stops the whole sort with an unchecked
            // exception.
            throw new IllegalArgumentException(e);
        }
    }

}
