/*
 * Receives whether a lookup succeeded; DriveSecretsLookup queries Drive only on true.
 */
package com.pelbetra.microgooglsoft.fragments;

public interface LookupCallback {
    void onLookupResult(boolean success);
}
