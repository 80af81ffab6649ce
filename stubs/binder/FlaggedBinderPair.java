// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package binder;

public final class FlaggedBinderPair {
    public FlaggedBinderPair(boolean flag, android.os.IBinder binder, android.os.IBinder secondBinder) {
    }
}
