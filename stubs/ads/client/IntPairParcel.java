// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package ads.client;

public final class IntPairParcel {
    public IntPairParcel(int firstValue, int secondValue) {
    }
}
