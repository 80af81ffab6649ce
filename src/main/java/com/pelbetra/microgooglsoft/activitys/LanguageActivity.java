/*
 * Shows a fixed list of seven languages, stores the one the user picks in the shared preferences
 * and then opens MainActivity, rebuilding the task when the screen was opened from the main
 * screen. Users who are not marked premium also get a native ad. onCreate picks one of two loading
 * paths by screen height, and populateNativeAd binds the loaded ad's texts, media and icon into a
 * NativeAdView. The static preferences in PrefUtil are shared state: onCreate fills them if they
 * are null, and onResume and onClick rely on that. wrapContextWithLanguage and onResume apply a
 * language code to the locale, and onClick calls the former once a choice is confirmed.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.LanguageAdapter;
import compat.LocaleHelper;
import com.pelbetra.microgooglsoft.Model.Language;
import com.pelbetra.microgooglsoft.Model.LanguageMarker;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Tasks.AppResultCallback;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import listeners.NativeAdLoadedHandler;

import java.util.ArrayList;
import java.util.Locale;

import ads.internal.j2_2;
import ads.internal.NativeAdImpl;
import ads.internal.m1_2;
import ads.internal.n3_2;
import ads.internal.v0_2;
import ads.internal.z0_2;

import ads.client.b2_2;
import ads.client.p1_2;
import ads.client.r1_2;
import ads.client.s1_2;

public class LanguageActivity extends LocalizedActivity implements LanguageMarker, View.OnClickListener {

    public ImageView backButton, doneButton;
    public RecyclerView languageList;
    public LanguageAdapter languageAdapter;
    public LanguageActivity languageActivity;
    /**
     * Raw list of Language items. The adapter's selectedPosition indexes into it, so its order
     * defines what each position means.
     */
    public ArrayList languages = new ArrayList();
    /**
     * Comes from the intent extra. It decides whether the back button is shown and how onClick
     * leaves the screen.
     */
    public boolean openedFromMain = false;
    public static final int NO_FLAGS = 0;
    /**
     * Read in onCreate's shorter-screen path: if it is already non-null there, the ad is shown at
     * once and no new load starts.
     */
    public ads.LoadedNativeAd nativeAd;
    public FrameLayout adPlaceholder;
    /**
     * Returns a wrapper around a context whose configuration uses lan. Example: the device is on
     * "en" and lan is "es", so a new Locale("es") becomes the default and a new configuration
     * context is wrapped. If lan is "en" on API 24+, or lan is empty, the original context is
     * wrapped unchanged.
     */
    public static ContextWrapper wrapContextWithLanguage(Context context, String lan) {
        // The static preferences may still be null when this static helper runs, so they are
        // filled here.
        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = context.getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        Locale localeToSwitchTo = null;
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24+ the current locale is taken from the configuration's locale list, so a
            // matching language skips the switch.
            localeToSwitchTo = LocaleHelper.firstLocale(configuration.getLocales());
        }

        // Before API 24 the current locale is not read, so the requested one is always applied
        if (!lan.equals("") && (localeToSwitchTo == null || !localeToSwitchTo.getLanguage().equals(lan))) {
            localeToSwitchTo = new Locale(lan);
            // Besides building the context, this changes the process-wide default locale, which
            // lasts beyond the returned wrapper.
            Locale.setDefault(localeToSwitchTo);
            configuration.setLocale(localeToSwitchTo);
            // createConfigurationContext returns a new context. The caller's original context is
            // not modified.
            context = context.createConfigurationContext(configuration);
        }

        return new ContextWrapper(context);
    }

    /**
     * Registers every asset view first and then fills it, and binds the ad to the view last. The
     * layout must contain all five ids, and nativeAd must be a NativeAdImpl or the casts fail.
     * Missing body or call-to-action text hides that view but keeps its space, and a missing icon
     * removes its space.
     */
    public static void populateNativeAd(ads.LoadedNativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));

        TextView headlineView = (TextView) nativeAdView.getHeadlineView();
        NativeAdImpl adImpl = (NativeAdImpl) nativeAd;
        String callToAction = null;
        // Ad texts are read from the ads service by transaction code: 2 headline, 4 body, 6 call to action
        String headline;
        // A RemoteException leaves headline null, so the TextView shows an empty headline instead
        // of the method failing.
        try {
            o5.a_2 service = adImpl.a;
            Parcel parcel = service.w0(service.j(), 2);
            headline = parcel.readString();
            parcel.recycle();
        } catch (RemoteException e) {
            n3_2.d("", e);
            headline = null;
        }
        headlineView.setText(headline);
        MediaView mediaView = nativeAdView.getMediaView();
        v0_2 adService = adImpl.a;
        p1_2 mediaContent;
        // A null result or a RemoteException gives the media view null content instead of
        // throwing.
        try {
            if (adService.B0() != null) {
                mediaContent = new p1_2(adService.B0());
            } else {
                mediaContent = null;
            }
        } catch (RemoteException e) {
            n3_2.d("", e);
            mediaContent = null;
        }
        mediaView.setMediaContent(mediaContent);
        String body;
        try {
            o5.a_2 service = adImpl.a;
            Parcel parcel = service.w0(service.j(), 4);
            body = parcel.readString();
            parcel.recycle();
        } catch (RemoteException e) {
            n3_2.d("", e);
            body = null;
        }
        // INVISIBLE, not GONE, so the ad layout keeps its shape when the body is absent.
        if (body == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            TextView bodyView = (TextView) nativeAdView.getBodyView();
            NativeAdImpl bodyAd = (NativeAdImpl) nativeAd;
            String bodyText;
            try {
                o5.a_2 service = bodyAd.a;
                Parcel parcel = service.w0(service.j(), 4);
                bodyText = parcel.readString();
                parcel.recycle();
            } catch (RemoteException e) {
                n3_2.d("", e);
                bodyText = null;
            }
            bodyView.setText(bodyText);
        }
        o5.a_2 callToActionService = ((NativeAdImpl) nativeAd).a;
        String callToActionCheck;
        try {
            Parcel parcel = callToActionService.w0(callToActionService.j(), 6);
            callToActionCheck = parcel.readString();
            parcel.recycle();
        } catch (RemoteException e) {
            n3_2.d("", e);
            callToActionCheck = null;
        }
        // The text is read once to decide visibility and again to fill the button. If the second
        // read fails, callToAction stays null and the button shows no text.
        if (callToActionCheck == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            TextView callToActionView = (Button) nativeAdView.getCallToActionView();
            try {
                Parcel parcel = callToActionService.w0(callToActionService.j(), 6);
                String value = parcel.readString();
                parcel.recycle();
                callToAction = value;
            } catch (RemoteException e) {
                n3_2.d("", e);
            }
            callToActionView.setText(callToAction);
        }
        // Only the icon is removed with GONE when it is absent.
        j2_2 icon = adImpl.c;
        if (icon == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.b);
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called after all views are registered and filled, so the ad is attached to a fully
        // populated view.
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        backButton = findViewById(R.id.backBtn);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        doneButton = findViewById(R.id.doneLanguageBtn);
        languageList = findViewById(R.id.mRvLanguages);

        // Filled here because onResume and onClick read PrefUtil.preferences without a null check,
        // and onCreate always runs before them.
        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }

        // Ads are skipped entirely when the premium flag is true. A missing key counts as not
        // premium.
        if (!PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Height in dp. Example: 2340 px at density 3.0 gives 780 dp, which is above 653 and
            // takes the first path. 1920 px at 3.0 gives 640 dp and takes the second. The two log
            // calls only report values.
            float heightDp = displayMetrics.heightPixels / displayMetrics.density;
            Log.e("toastMsg", String.valueOf(heightDp));
            //Navigation bar
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                Log.e("toastMsg",
                        String.valueOf(getResources().getDimensionPixelSize(resourceId) / displayMetrics.density));
            }
            // Taller screens always start a fresh load with handler code 6 and listener variant 0.
            if ((double) heightDp > 653.0) {
                String adUnitId = getString(R.string.lang_native);
                r4.l_2 adClient = r4.n_2.e.b;
                m1_2 adapterFactory = new m1_2();
                r4.y_2 loaderBuilder = (r4.y_2) new r4.i_2(adClient, this, adUnitId, adapterFactory).d(this, false);
                AppResultCallback adLoadedHandler = new AppResultCallback(this, 6);
                try {
                    loaderBuilder.t(new z0_2(adLoadedHandler, 1));
                } catch (RemoteException ex) {
                    n3_2.f("Failed to add google native ad listener", ex);
                }
                SimpleAdListener adListener = new SimpleAdListener(0);
                try {
                    loaderBuilder.z(new b2_2(adListener));
                } catch (RemoteException ex) {
                    n3_2.f("Failed to set AdListener.", ex);
                }

                AdLoader adLoader;
                // If building the loader throws, a second AdLoader is built so loadAd below still
                // has a loader to call.
                try {
                    adLoader = new AdLoader(this, loaderBuilder.a());
                } catch (RemoteException ex) {
                    n3_2.d("Failed to build AdLoader.", ex);
                    s1_2 params = new s1_2();
                    adLoader = new AdLoader(this, new r1_2(params));
                }
                http.ComponentHolder requestBuilder = new http.ComponentHolder(26);
                adLoader.loadAd(new ads.LoadRequest(requestBuilder));

            } else {
                // Shorter screens use a different handler class with code 10 and listener variant
                // 1. They only load when no ad is held yet.
                String adUnitId = getString(R.string.lang_native);
                r4.l_2 adClient = r4.n_2.e.b;
                m1_2 adapterFactory = new m1_2();
                r4.y_2 loaderBuilder = (r4.y_2) new r4.i_2(adClient, this, adUnitId, adapterFactory).d(this, false);
                SimpleAdListener adListener = new SimpleAdListener(1);
                try {
                    loaderBuilder.z(new b2_2(adListener));
                } catch (RemoteException ex) {
                    n3_2.f("Failed to set AdListener.", ex);
                }
                NativeAdLoadedHandler adLoadedHandler = new NativeAdLoadedHandler(this, 10);
                try {
                    loaderBuilder.t(new z0_2(adLoadedHandler, 1));
                } catch (RemoteException ex) {
                    n3_2.f("Failed to add google native ad listener", ex);
                }

                AdLoader adLoader;
                try {
                    adLoader = new AdLoader(this, loaderBuilder.a());
                } catch (RemoteException ex) {
                    n3_2.d("Failed to build AdLoader.", ex);
                    s1_2 params = new s1_2();
                    adLoader = new AdLoader(this, new r1_2(params));
                }

                if (nativeAd == null) {
                    http.ComponentHolder requestBuilder = new http.ComponentHolder(26);
                    adLoader.loadAd(new ads.LoadRequest(requestBuilder));
                }

                if (nativeAd != null) {
                    // An ad already held is inflated into the exit ad layout. It replaces whatever
                    // the placeholder contained.
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_exit, null);
                    populateNativeAd(nativeAd, adView);
                    adPlaceholder.removeAllViews();
                    adPlaceholder.addView(adView);
                }
            }
        }

        // Recreated on every onCreate. Each code is the language part later passed to new Locale,
        // and position 0 is English.
        languages = new ArrayList();
        languages.add(new Language("en", "English", 0, R.drawable.ic_flag_uk, "English"));
        languages.add(new Language("es", "Español", 85, R.drawable.ic_flag_spanish, "Spanish"));
        languages.add(new Language("fr", "Français", 18, R.drawable.ic_flag_france, "French"));
        languages.add(new Language("pt", "Português", 60, R.drawable.ic_flag_portugues, "Portuguese"));
        languages.add(new Language("ar", "عربي", 2, R.drawable.ic_flag_arabic, "Arabic"));
        languages.add(new Language("de", "Deutsch", 82, R.drawable.ic_flag_german, "German"));
        languages.add(new Language("hi", "हिंदी", 96, R.drawable.ic_flag_india, "Hindi"));

        // Without extras the flag stays false, which hides the back button.
        if (getIntent().getExtras() != null) {
            openedFromMain = getIntent().getBooleanExtra(PrefUtil.isFromMain, false);
        }

        languageActivity = this;
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        if (!openedFromMain) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }

        languageList.setLayoutManager(new LinearLayoutManager(LanguageActivity.this, LinearLayoutManager.VERTICAL, false));
        languageAdapter = new LanguageAdapter(this, languages);
        languageList.setAdapter(languageAdapter);
        // The saved language is the one selected, so Done without a tap keeps it.
        String savedLanguage = PrefUtil.preferences.getString(PrefUtil.SELECTED_LANGUAGE, "en");
        // Falls back to 0, English, when the saved code is not in the list. Example: a saved "hi"
        // matches at index 6. The loop does not break, but the codes are distinct, so at most one
        // position matches.
        languageAdapter.selectedPosition = 0;
        for (int i = 0; i < languages.size(); i++) {
            if (((Language) languages.get(i)).code.equals(savedLanguage)) {
                languageAdapter.selectedPosition = i;
            }
        }
        // The listener is set after the saved selection is applied.
        languageAdapter.languageListener = this;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the stored language on every resume. Example: a stored "PT" is lowercased to
        // "pt" before building the Locale.
        String language = PrefUtil.preferences.getString("selected_language", "en");
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale(language.toLowerCase());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, displayMetrics);
        // Calls onConfigurationChanged directly so the activity reacts to the updated
        // configuration without being recreated.
        this.onConfigurationChanged(configuration);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.doneLanguageBtn:
                // Guards against an empty list, because selectedPosition would index nothing.
                if (languages.size() > 0) {
                    String lan = ((Language) languages.get(languageAdapter.selectedPosition)).code;
                    // Only the side effect on the default locale matters here, since the returned
                    // wrapper is not kept.
                    wrapContextWithLanguage(getApplicationContext(), lan);
                    // commit writes synchronously, so the choice is stored before MainActivity is
                    // started below. The last flag uses apply and is written asynchronously.
                    PrefUtil.preferences.edit().putString("selected_language", lan).commit();
                    PrefUtil.preferences.edit().putBoolean("language_selected_first_time", true).commit();

                    PrefUtil.preferences.edit().putBoolean(PrefUtil.isFirstTimeLanguage, true).apply();

                    // From first launch, only this screen is finished. When opened from main,
                    // finishAffinity also finishes the activities below it in the task, leaving
                    // the newly started MainActivity.
                    if (!openedFromMain) {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        backButton.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    }
                }
                break;
        }
    }
}
