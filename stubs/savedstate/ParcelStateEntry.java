// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package savedstate;

public final class ParcelStateEntry {
    public ParcelStateEntry(android.os.Parcel parcel) {
    }
}
