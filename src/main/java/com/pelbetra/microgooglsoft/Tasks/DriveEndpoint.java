/*
 * Lets a system property redirect the Drive client's base address: apply reads drive.root.url on
 * every call and sets it on the builder; otherwise the builder's own root URL stays.
 */
package com.pelbetra.microgooglsoft.Tasks;

import com.google.api.services.drive.Drive;

/**
 * Where the Drive client sends its requests. By default the builder keeps Google's address; the
 * system property {@code drive.root.url} (for example the local Drive server's address) replaces it.
 */
public final class DriveEndpoint {
    public static final String ROOT_URL_PROPERTY = "drive.root.url";

    private DriveEndpoint() {
    }

    /** Applies the configured root URL, if any, to a Drive builder and returns the builder. */
    public static Drive.Builder apply(Drive.Builder builder) {
        String rootUrl = System.getProperty(ROOT_URL_PROPERTY);
        if (rootUrl != null && !rootUrl.isEmpty()) {
            // A value without a final '/' has one appended, so request paths are joined after a
            // separator.
            builder.setRootUrl(rootUrl.endsWith("/") ? rootUrl : rootUrl + "/");
        }
        return builder;
    }
}
