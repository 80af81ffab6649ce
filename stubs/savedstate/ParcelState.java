// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package savedstate;

public final class ParcelState {
    public ParcelState(android.os.Parcel parcel) {
    }
}
