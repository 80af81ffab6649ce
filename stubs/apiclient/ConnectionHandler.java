// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package apiclient;

public interface ConnectionHandler {
    void onConnected();

    void onConnectionSuspended(int cause);
}
