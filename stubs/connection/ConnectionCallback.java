// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package connection;

public interface ConnectionCallback {
    void onConnected();

    void onConnectionSuspended(int cause);
}
