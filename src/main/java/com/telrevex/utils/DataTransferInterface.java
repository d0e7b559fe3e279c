package com.telrevex.utils;

/**
 * Passes a value from the calendar cells back to the calendar view, e.g. which week day title
 * to highlight and whether the shown month is the current one.
 */
public interface DataTransferInterface {
    void setValue(int index, boolean booleanValue);
}
