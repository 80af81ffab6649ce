package app.actions;

import android.util.Log;

import com.pelbetra.microgooglsoft.AppOpenManager;

import java.util.Date;

import ads.LoadFailure;
import ads.internal.f_2;

/** AppOpenAd load callback: keeps the loaded ad and its load time on the manager. */
public final class AppOpenAdLoadCallback extends t4.b_2 {
    public final AppOpenManager manager;

    public AppOpenAdLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void n(Object ad) {
        manager.appOpenAd = (f_2) ad;
        manager.loadTime = new Date().getTime();
    }

    @Override
    public void m(LoadFailure loadAdError) {
        Log.d("AppOpenManager", "App open ad failed to load: " + loadAdError.getMessage());
    }
}
