// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package loader;

import android.content.res.Resources;

public final class ResourceLoader implements DataLoader {
    public final Resources resources;
    public final DataLoader uriLoader;

    public ResourceLoader(Resources resources, DataLoader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
