/*
 * Carries a single relative month index between Android components as a Parcelable, with CREATOR
 * rebuilding it from a Parcel.
 */
package com.telrevex.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgramEvents implements Parcelable
{
    public ProgramEvents(int relativeMonthIndex) {
        this.relativeMonthIndex = relativeMonthIndex;
    }

    /**
     * The only state; it is written to and read from the Parcel as one int.
     */
    private int relativeMonthIndex;

    public int getRelativeMonthIndex() {
        return relativeMonthIndex;
    }

    public void setRelativeMonthIndex(int relativeMonthIndex) {
        this.relativeMonthIndex = relativeMonthIndex;
    }

    @Override
    public int describeContents() {
        // Zero means the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.relativeMonthIndex);
    }

    /**
     * Reads the int in the same order writeToParcel wrote it, and any field added later must keep
     * that order in both.
     */
    protected ProgramEvents(Parcel in) {
        this.relativeMonthIndex = in.readInt();
    }

    public static final Parcelable.Creator<ProgramEvents> CREATOR = new Parcelable.Creator<ProgramEvents>() {
        @Override
        public ProgramEvents createFromParcel(Parcel source) {
            return new ProgramEvents(source);
        }

        @Override
        public ProgramEvents[] newArray(int size) {
            return new ProgramEvents[size];
        }
    };
}
