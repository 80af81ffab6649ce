// Library internal: fragment's FragmentManagerState under its shortened name (androidx.fragment.app.p0_2), referenced only by androidx/activity/result/ParcelableCreator.java's Parcelable creator; no job reaches it.
package androidx.fragment.app;

import android.os.Parcel;

public final class p0_2 {
    /**
     * Reads nothing from the parcel, unlike FragmentManagerState's parcel constructor.
     */
    public p0_2(Parcel parcel) {
    }
}
