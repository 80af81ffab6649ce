/*
 * Receives the outcome of an app-open ad load: a loaded ad is stored on the shared manager
 * together with its load time, and a failure only logs the error message.
 */
package app.actions;

import android.util.Log;

import com.pelbetra.microgooglsoft.AppOpenManager;

import java.util.Date;

import ads.LoadFailure;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** AppOpenAd load callback: keeps the loaded ad and its load time on the manager. */
public final class AppOpenAdLoadCallback extends AdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenAdLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(Object ad) {
        manager.appOpenAd = (AppOpenAd) ad;
        // Milliseconds since the epoch, taken when the ad arrived.
        manager.loadTime = new Date().getTime();
    }

    @Override
    public void onAdFailedToLoad(LoadFailure loadAdError) {
        Log.d("AppOpenManager", "App open ad failed to load: " + loadAdError.getMessage());
    }
}
