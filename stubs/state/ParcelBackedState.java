// Library internal referenced only by androidx/activity/result/a_2.java; no job reaches it.
package state;

public final class ParcelBackedState {
    public ParcelBackedState(android.os.Parcel parcel) {
    }
}
