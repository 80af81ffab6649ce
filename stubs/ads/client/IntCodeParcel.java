// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package ads.client;

public final class IntCodeParcel {
    public IntCodeParcel(int code) {
    }
}
