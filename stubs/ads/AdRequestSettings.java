// Stand-in for Google Mobile Ads' AdRequest.Builder state (built by http.ComponentHolder kind 26): the settings a request carries.
package ads;

import java.util.HashSet;
import java.util.Set;

public final class AdRequestSettings {
    public final Set<String> testDeviceIds = new HashSet<>();
}
