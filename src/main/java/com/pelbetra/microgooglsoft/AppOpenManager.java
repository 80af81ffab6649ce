/*
 * Loads an app open ad and shows it each time the whole process comes to the foreground. The
 * constructor registers for per-activity callbacks, which keep currentActivity on the latest
 * started or resumed activity, and for process lifecycle events, which drive onStart. onStart
 * shows a loaded ad under four hours old unless the lock, premium or splash state in shared
 * preferences blocks it. Otherwise it asks loadAd for a new ad, which reads the ad unit id through
 * currentActivity.
 */
package com.pelbetra.microgooglsoft;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import java.util.Date;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.dynamic.ObjectWrapper;
import ads.internal.ContentCallbackBinder;
import ads.internal.n3_2;

import app.actions.AppOpenAdLoadCallback;
import app.actions.CallbackTask;

/**
 * Loads and shows App Open Ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

  private static final String LOG_TAG = "AppOpenManager";
  /**
   * 1000 * 60 * 60 * 4 = 14,400,000 ms, which fits in int arithmetic before widening to long.
   */
  private static final long FOUR_HOURS_IN_MILLISECONDS = 1000 * 60 * 60 * 4;
  public final Application application;
  public AppOpenAd appOpenAd = null;
  public AppOpenAdLoadCallback loadCallback;
  public Activity currentActivity;
  public long loadTime = 0;


  public AppOpenManager(Application application) {
    this.application = application;
    this.application.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  public final void loadAd() {
    // Do not load an ad if an unexpired one is already loaded.
    if (isAdAvailable()) {
      return;
    }

    loadCallback = new AppOpenAdLoadCallback(this);
    http.ComponentHolder componentHolder = new http.ComponentHolder(26);
    ads.LoadRequest request = new ads.LoadRequest(componentHolder);
    try {
      // If currentActivity is null here, the resulting NullPointerException is caught and dropped
      // by the catch below.
      AppOpenAd.load(application, currentActivity.getString(R.string.app_open), request, loadCallback);
    } catch (Exception e) {
      // A failed load is ignored; the next start tries again.
    }
  }


  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    if (PrefUtil.preferences == null) {
      PrefUtil.preferences = application.getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
    }
    if (isAdAvailable() && !PrefUtil.preferences.getBoolean(PrefUtil.lock, false)) {
      Log.d(LOG_TAG, "Will show ad.");
      CallbackTask callbackTask = new CallbackTask(this, 0);
      // The new CallbackTask is stored in the ad's content callback before the show call below
      // passes that callback on.
      appOpenAd.b.a = callbackTask;
      if (PrefUtil.preferences == null) {
        PrefUtil.preferences = application.getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
      }
      if (!PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false) && !PrefUtil.isSplashShow) {
        // Show the ad over the current activity through the ad service binder.
        try {
          o5.a_2 binder = appOpenAd.a;
          ObjectWrapper activityWrapper = new ObjectWrapper(currentActivity);
          ContentCallbackBinder contentCallback = appOpenAd.b;
          Parcel parcel = binder.j();
          o5.c_2.e(parcel, activityWrapper);
          o5.c_2.e(parcel, contentCallback);
          binder.x0(parcel, 4);
        } catch (RemoteException e) {
          n3_2.g(e);
        }
      }
    } else {
      Log.d(LOG_TAG, "Can not show ad.");
      // Reached when there is no unexpired ad or the lock is set; loadAd itself returns early if
      // an unexpired ad already exists.
      loadAd();
    }
    
    Log.d(LOG_TAG, "onStart");
  }


  /**
   * Check if ad exists and can be shown.
   */
  public final boolean isAdAvailable() {
    // Example: an ad loaded 3 h ago gives 10,800,000 < 14,400,000, so true; at exactly four hours
    // it is false.
    return appOpenAd != null && (new Date().getTime() - loadTime < FOUR_HOURS_IN_MILLISECONDS);
  }


  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public final void onActivityStopped(Activity activity) {
     
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    // Clears the reference on any destroy, even one for a different activity, until the next start
    // or resume sets it again.
    currentActivity = null;
  }
}
