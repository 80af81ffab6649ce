// Stand-in for an ad SDK's error record (listener.ErrorInfo; most likely AdError): its message.
package listener;

public class ErrorInfo {
    public Object message;

    public ErrorInfo(Object message) {
        this.message = message;
    }
}
