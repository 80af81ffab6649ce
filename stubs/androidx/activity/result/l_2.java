// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package androidx.activity.result;

public final class l_2 {
    public l_2(android.os.Parcel parcel) {
    }
}
