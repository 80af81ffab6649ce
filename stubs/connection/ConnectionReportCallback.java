// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package connection;

import status.ConnectionStatus;

public interface ConnectionReportCallback {
    void onResult(ConnectionStatus status);
}
