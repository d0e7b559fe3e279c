/*
 * Event object describing a swipe through three ints (fragmentNumber, facilityCount,
 * relativeMonth) and a swipeDirection string. The constructor sets all four, and each has its own
 * getter and setter.
 */
package com.telrevex.appevents;

public class ProgramSwipeEvents {
    int fragmentNumber,facilityCount,relativeMonth;
    String swipeDirection;

    /**
     * Arguments run fragmentNumber, facilityCount, swipeDirection, relativeMonth. The direction
     * string sits between the ints and relativeMonth comes last, unlike the field declaration
     * order.
     */
    public ProgramSwipeEvents(int fragmentNumber, int facilityCount, String swipeDirection, int relativeMonth) {
        this.fragmentNumber = fragmentNumber;
        this.facilityCount = facilityCount;
        this.swipeDirection = swipeDirection;
        this.relativeMonth = relativeMonth;
    }

    public int getFragmentNumber() {
        return fragmentNumber;
    }

    public void setFragmentNumber(int fragmentNumber) {
        this.fragmentNumber = fragmentNumber;
    }

    public int getFacilityCount() {
        return facilityCount;
    }

    public void setFacilityCount(int facilityCount) {
        this.facilityCount = facilityCount;
    }

    public String getSwipeDirection() {
        return swipeDirection;
    }

    public void setSwipeDirection(String swipeDirection) {
        this.swipeDirection = swipeDirection;
    }

    public int getRelativeMonth() {
        return relativeMonth;
    }

    public void setRelativeMonth(int relativeMonth) {
        this.relativeMonth = relativeMonth;
    }
}
