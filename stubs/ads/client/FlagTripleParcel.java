// Library internal referenced only by androidx/activity/result/a_2.java; no job reaches it.
package ads.client;

public final class FlagTripleParcel {
    public FlagTripleParcel(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
    }
}
