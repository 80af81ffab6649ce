// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package androidx.appcompat.widget;

public final class u0_2 {
    public u0_2(android.os.Parcel parcel) {
    }
}
