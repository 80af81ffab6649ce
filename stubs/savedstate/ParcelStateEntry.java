// Library internal referenced only by androidx/activity/result/a_2.java; no job reaches it.
package savedstate;

public final class ParcelStateEntry {
    public ParcelStateEntry(android.os.Parcel parcel) {
    }
}
