// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package ads.client;

public final class TimedRecordParcel {
    public TimedRecordParcel(int firstValue, int secondValue, long longValue, String text) {
    }
}
