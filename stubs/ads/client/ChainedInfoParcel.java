// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package ads.client;

public final class ChainedInfoParcel {
    public static final android.os.Parcelable.Creator CREATOR = new androidx.activity.result.ParcelableCreator(19);

    public ChainedInfoParcel(int code, String firstText, String secondText, ChainedInfoParcel cause, android.os.IBinder binder) {
    }
}
