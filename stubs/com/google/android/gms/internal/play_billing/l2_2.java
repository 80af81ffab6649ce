// Library internal referenced only by billing/RemoteBundleCall.java; no job reaches it.
package com.google.android.gms.internal.play_billing;

import android.os.Parcel;
import android.os.Parcelable;

public final class l2_2 {
    public static int a;

    /** Reads a present-flag and then the object, or null. */
    public static Object a(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
