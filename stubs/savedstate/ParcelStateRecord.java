// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package savedstate;

public final class ParcelStateRecord {
    public ParcelStateRecord(android.os.Parcel parcel) {
    }
}
