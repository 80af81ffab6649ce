// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public final class PlatformContentInfo {
    public PlatformContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
