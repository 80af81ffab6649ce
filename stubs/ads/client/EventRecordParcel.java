// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package ads.client;

public final class EventRecordParcel {
    public EventRecordParcel(String f1, long f2, ChainedInfoParcel f3, android.os.Bundle f4, String f5, String f6, String f7, String f8) {
    }
}
