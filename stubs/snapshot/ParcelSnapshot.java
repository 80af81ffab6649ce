// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package snapshot;

public final class ParcelSnapshot {
    public ParcelSnapshot(android.os.Parcel parcel) {
    }
}
