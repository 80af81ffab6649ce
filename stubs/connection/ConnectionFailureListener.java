// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package connection;

import status.ConnectionStatus;

public interface ConnectionFailureListener {
    void onDataReady(ConnectionStatus status);
}
