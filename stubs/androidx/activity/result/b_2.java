// Library internal referenced only by androidx/activity/result/a_2.java and http/ComponentHolder.java; no job reaches it.
package androidx.activity.result;

import android.content.Intent;
import android.os.Parcel;

/** ActivityResult under its shortened name: p is the result code, q the data. */
public final class b_2 {
    public int p;
    public Intent q;

    public b_2(int resultCode, Intent data) {
        this.p = resultCode;
        this.q = data;
    }

    public b_2(Parcel parcel) {
        this.p = parcel.readInt();
        this.q = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }
}
