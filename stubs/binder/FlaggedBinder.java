// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package binder;

public final class FlaggedBinder {
    public FlaggedBinder(boolean flag, android.os.IBinder binder) {
    }
}
