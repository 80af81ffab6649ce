// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package ads.client;

public final class NamedIntPairParcel {
    public NamedIntPairParcel(String name, int firstValue, int secondValue) {
    }
}
