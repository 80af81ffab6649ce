// Stand-in for Google Mobile Ads' AdRequest: built from an AdRequest.Builder (http.ComponentHolder kind 26).
package ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import http.ComponentHolder;

public final class LoadRequest {
    public final Set<String> testDeviceIds;

    public LoadRequest(ComponentHolder builder) {
        Set<String> ids = new HashSet<>();
        // Unlike AdRequest, this keeps no keywords, extras or content URL.
        if (builder != null && builder.target instanceof AdRequestSettings) {
            ids.addAll(((AdRequestSettings) builder.target).testDeviceIds);
        }
        this.testDeviceIds = Collections.unmodifiableSet(ids);
    }
}
