/*
 * Base activity that applies the language stored under "selected_language", defaulting to "en", to
 * every subclass. attachBaseContext wraps the incoming context with that language before the
 * activity is created. onResume reapplies it to the current Resources, so a choice made on another
 * screen shows on return. Each entry point first fills the static PrefUtil.preferences if it is
 * still null, because attachBaseContext can run before anything else has loaded it.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;

import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import java.util.Locale;

import compat.CompatActivity;

/**
 * Abstract activity class containing methods required for language
 * localization throughout the app.
 */
public abstract class LocalizedActivity extends CompatActivity {
    @Override
    public void onResume() {
        super.onResume();

        if (PrefUtil.preferences == null)
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);

        String langCode = PrefUtil.preferences.getString("selected_language", "en");
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The code is lower-cased here before the Locale is built; attachBaseContext passes it
        // unchanged.
        conf.setLocale(new Locale(langCode.toLowerCase()));
        res.updateConfiguration(conf, dm);
        // Calling onConfigurationChanged lets subclasses react to the updated locale at once.
        onConfigurationChanged(conf);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        if (PrefUtil.preferences == null)
            PrefUtil.preferences = newBase.getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        String languageCode = PrefUtil.preferences.getString("selected_language", "en");
        Context context = LanguageActivity.wrapContextWithLanguage(newBase, languageCode);
        super.attachBaseContext(context);
    }

    /**
     * This is the two-argument variant; the one-argument onCreate in TaskHostActivity makes its
     * own null check.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        if (PrefUtil.preferences == null)
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
    }
}
