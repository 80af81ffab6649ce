// Library internal referenced only by androidx/activity/result/a_2.java; no job reaches it.
package result;

public final class BundleResultParcel {
    public BundleResultParcel(int firstValue, int secondValue, android.os.Bundle bundle) {
    }
}
