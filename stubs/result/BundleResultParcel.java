// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package result;

public final class BundleResultParcel {
    public BundleResultParcel(int firstValue, int secondValue, android.os.Bundle bundle) {
    }
}
