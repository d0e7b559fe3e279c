/*
 * Sorts feed items newest first by parsing their string form as second-precision timestamps, and
 * passes each result to FNSLogger under the shared tag.
 */
package com.telrevex.comparators;

import android.annotation.SuppressLint;

import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class DateMyFeedsComparator implements Comparator {
    /**
     * No zone appears in the pattern, so the default time zone applies. The instance is shared
     * across calls, so concurrent sorts must not share this comparator.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    // Newest first; empty or null values compare as equal
    @SuppressLint("SimpleDateFormat")
    @Override
    public int compare(Object object1, Object object2) {
        try {
            if (object1!=null&&object1.toString().length()>0&&object2!=null&&object2.toString().length()>0) {
                // date1 comes from object2 and date2 from object1, so date1.compareTo(date2) is
                // negative when object1 is later, placing it first.
                Date date1 = dateFormat.parse(object2.toString());
                Date date2 = dateFormat.parse(object1.toString());
                // This call runs compareTo once for the log message, and the return line below
                // runs it again.
                FNSLogger.i(SharedInstance.getTag(),"Inside Comparator- return :" + date1.compareTo(date2));
                return date1.compareTo(date2);
            } else {
                FNSLogger.i(SharedInstance.getTag(),"Inside Comparator- return :"+0);
                return 0;
            }
        } catch (ParseException e) {
            // A parse failure is rethrown unchecked, which aborts the calling sort.
            throw new IllegalArgumentException(e);
        }
    }

}
