/*
 * Parcelable value for one scale reading, built only from a parcel through CREATOR, which is how
 * it crosses the binder. The private constructor reads in the same order writeToParcel writes:
 * net, tare, then stable. Changing one order without the other scrambles the reading.
 */
package com.zenvatec.weightservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One scale reading as IWeight.getWeight returns it: net and tare weight and whether the reading is
 * stable, parcelled in that order.
 */
public class Weight implements Parcelable {
    private final float net;
    private final float tare;
    private final boolean stable;

    private Weight(Parcel in) {
        net = in.readFloat();
        tare = in.readFloat();
        // The flag travels as an int: writeToParcel writes 1 or 0, and any nonzero value reads
        // back as stable.
        stable = in.readInt() != 0;
    }

    public float getNet() {
        return net;
    }

    public float getTare() {
        return tare;
    }

    public boolean isStable() {
        return stable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(net);
        dest.writeFloat(tare);
        dest.writeInt(stable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Weight> CREATOR = new Creator<Weight>() {
        @Override
        public Weight createFromParcel(Parcel in) {
            return new Weight(in);
        }

        @Override
        public Weight[] newArray(int size) {
            return new Weight[size];
        }
    };
}
