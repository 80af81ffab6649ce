// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package ads.client;

public final class FlagTripleParcel {
    public FlagTripleParcel(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
    }
}
