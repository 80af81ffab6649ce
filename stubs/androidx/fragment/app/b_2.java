// Library internal: fragment's BackStackState under its shortened name (androidx.fragment.app.b_2), referenced only by androidx/activity/result/ParcelableCreator.java's Parcelable creator; no job reaches it.
package androidx.fragment.app;

import android.os.Parcel;

public final class b_2 {
    /**
     * Reads nothing from the parcel, unlike BackStackState's parcel constructor.
     */
    public b_2(Parcel parcel) {
    }
}
