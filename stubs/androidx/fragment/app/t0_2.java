// Library internal: fragment's FragmentState under its shortened name (androidx.fragment.app.t0_2), referenced only by androidx/activity/result/ParcelableCreator.java's Parcelable creator; no job reaches it.
package androidx.fragment.app;

import android.os.Parcel;

public final class t0_2 {
    /**
     * Reads nothing from the parcel, unlike FragmentState's parcel constructor.
     */
    public t0_2(Parcel parcel) {
    }
}
