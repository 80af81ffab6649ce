/*
 * Writes to the log, under the tag ASD, whether a native ad loaded or failed. The kind number goes
 * into each message so the two layouts' loads can be told apart, and no view is changed.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.util.Log;

import ads.AdLoadListener;
import ads.LoadFailure;

/** The language screen's native-ad listener: logs the loader's outcome (0 tall screen, 1 short). */
public final class SimpleAdListener extends AdLoadListener {
    public final int kind;

    public SimpleAdListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAdLoaded() {
        Log.d("ASD", "Language native ad loaded (" + kind + ")");
    }

    @Override
    public void onAdFailedToLoad(LoadFailure error) {
        Log.d("ASD", "Language native ad failed (" + kind + ")");
    }
}
