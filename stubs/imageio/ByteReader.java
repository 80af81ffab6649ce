// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package imageio;

import java.io.IOException;

public interface ByteReader {
    short readShort() throws IOException;

    int readUnsignedShort() throws IOException;

    long skipBytes(long total) throws IOException;

    int readFully(int length, byte[] buffer) throws IOException;
}
