// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package state;

public final class ParcelBackedState {
    public ParcelBackedState(android.os.Parcel parcel) {
    }
}
