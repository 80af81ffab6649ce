// Stand-in for an ad SDK's status callback base (listener.StatusListener; most likely FullScreenContentCallback's shape): completion or failure with an error.
package listener;

public abstract class StatusListener {
    public void onCompleted() {
    }

    public void onFailed(ErrorInfo error) {
    }
}
