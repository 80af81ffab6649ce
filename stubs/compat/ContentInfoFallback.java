// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package compat;

import android.content.ClipDescription;
import android.net.Uri;

public final class ContentInfoFallback {
    public ContentInfoFallback(Uri contentUri, ClipDescription description, Uri linkUri, int first, int second) {
    }
}
