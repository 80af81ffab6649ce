// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package encoding;

import java.io.File;

public interface DataEncoder {
    boolean encode(Object data, File file, EncodeOptions options);
}
