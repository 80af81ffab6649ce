// Library internal: fragment's LaunchedFragmentInfo under its shortened name (androidx.fragment.app.l0_2), referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package androidx.fragment.app;

import android.os.Parcel;

/** Who asked, with which code. */
public final class l0_2 {

    public final String a;
    public final int b;

    public l0_2(String who, int requestCode) {
        this.a = who;
        this.b = requestCode;
    }

    public l0_2(Parcel parcel) {
        this.a = parcel.readString();
        this.b = parcel.readInt();
    }
}
