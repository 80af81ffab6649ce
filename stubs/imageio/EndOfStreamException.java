// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package imageio;

import java.io.IOException;

public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
