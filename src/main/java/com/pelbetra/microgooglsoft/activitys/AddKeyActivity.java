/*
 * Form for entering an OTP key by hand: label, account, secret, refresh seconds, OTP type and hash
 * algorithm. onCreate binds the views, adds a banner ad for non-premium users and logs a page
 * view. onResume fills both spinners and attaches the Add listener. onClick checks the fields in
 * order. If an interstitial is set and the user is not premium, it hands off to a CallbackTask;
 * otherwise it builds an Entry, adds it to MainActivity.keyManager and finishes. Back and destroy
 * both reset isAskForLock in the shared PrefUtil.preferences, which is loaded lazily wherever it
 * may still be null.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;

import com.pelbetra.microgooglsoft.Database.Entry;
import com.pelbetra.microgooglsoft.Database.OtpType;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.HashAlgorithm;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import ads.BannerAdView;
import app.actions.CallbackTask;
import helpers.BundleHelper;
import ads.internal.AdManagerProxy;
import ads.internal.j1;
import ads.internal.n3_2;

/**
 * Acts as the click listener for both the Add card and the back image, and tells them apart by
 * view id in onClick.
 */
public class AddKeyActivity extends LocalizedActivity implements View.OnClickListener {
    public TextInputEditText labelInput, accountNameInput, secretKeyInput, refreshInput;
    public CardView addCard;
    public Spinner typeSpinner, algorithmSpinner;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ImageView backButton;
    /**
     * An InterstitialAd that is not assigned within this class, so unless something else sets it,
     * onClick always takes the direct save branch.
     */
    public InterstitialAd premiumBilling;
    public BannerAdView adView;
    public LinearLayout mAdContainer;
    /**
     * Time of the last accepted Add tap, used for the 500 ms debounce.
     */
    public long mLastClickTime = 0;
    public boolean clickPending = false;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cardAdd) {
            // Ignores taps that come too fast. For example, a previous tap at 10000 ms and a new
            // one at 10300 ms differ by 300, which is under 500, so the new tap returns here.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            // Updated before validation, so a tap that fails validation still starts a new 500 ms
            // window.
            mLastClickTime = SystemClock.elapsedRealtime();

            Bundle bundle = BundleHelper.createBundle("Button", "Add");
            // Logged for every accepted tap, whether or not the input later passes validation.
            mFirebaseAnalytics.logEvent("Setupkey", bundle);

            // Only the first failing field gets an error, and the fields after it are not checked.
            // The trim test catches input made only of whitespace, which isEmpty lets through.
            if (TextUtils.isEmpty(labelInput.getText().toString()) || labelInput.getText().toString().trim().equals("")) {
                labelInput.setError(getString(R.string.labelName));
            } else if (TextUtils.isEmpty(accountNameInput.getText().toString()) || accountNameInput.getText().toString().trim().equals("")) {
                accountNameInput.setError(getString(R.string.accountName));
            } else if (TextUtils.isEmpty(secretKeyInput.getText().toString()) || secretKeyInput.getText().toString().trim().equals("")) {
                secretKeyInput.setError(getString(R.string.secretKey));
            } else if (refreshInput.getText().toString().trim().equals("") || Double.parseDouble(refreshInput.getText().toString()) < 10) {
                refreshInput.setError(getString(R.string.minimum_second));
            } else if (Double.parseDouble(refreshInput.getText().toString()) > 120) {
                refreshInput.setError(getString(R.string.max_second));
            } else {
                OtpType type;
                // Must be loaded before the premium flag is read just below.
                if (PrefUtil.preferences == null)
                    PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, MODE_PRIVATE);
                // In this branch no entry is built or saved; what follows is left to the callback
                // passed to premiumBilling.setFullScreenContentCallback.
                if (premiumBilling != null && !PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {
                    // show the interstitial through its ad manager, then register the callback
                    j1 interstitial = (j1) premiumBilling;
                    try {
                        AdManagerProxy adManager = interstitial.c;
                        if (adManager != null) {
                            adManager.r(new ObjectWrapper(this));
                        }
                    } catch (RemoteException e) {
                        n3_2.g(e);
                    }
                    premiumBilling.setFullScreenContentCallback(new CallbackTask(this, 2));
                } else {
                    // Removes every whitespace character, so "abcd efgh" becomes "abcdefgh" before
                    // validation.
                    String secretKey = secretKeyInput.getText().toString().replaceAll("\\s+", "");
                    // These literals must match the strings added to the type spinner in onResume;
                    // any other selection falls back to TOTP.
                    if (typeSpinner.getSelectedItem().equals("Time-Based(TOTP)")) {
                        type = OtpType.TOTP;
                    } else if (typeSpinner.getSelectedItem().equals("Counter-Based(HOTP)")) {
                        type = OtpType.HOTP;
                    } else {
                        type = OtpType.TOTP;
                    }

                    // Besides Entry.validateSecret, the literal secret "1" is rejected outright.
                    if (Entry.validateSecret(secretKey, type) && !secretKey.equals("1")) {
                        // The cast holds because onResume gives this spinner an adapter of
                        // HashAlgorithm values.
                        HashAlgorithm algorithm = (HashAlgorithm) algorithmSpinner.getSelectedItem();
                        Entry entry;
                        String label = labelInput.getText().toString().trim();
                        String account = accountNameInput.getText().toString().trim();
                        Log.i("TAG", "steupkey: " + label);
                        Log.i("TAG", "steupkey: " + account);

                        if (type == OtpType.TOTP) {
                            // The refresh period is truncated to whole seconds, so 30.9 becomes
                            // 30.
                            int t = (int) Double.parseDouble(refreshInput.getText().toString());
                            entry = new Entry(type, secretKey, t, label, account, algorithm);
                            Log.i("TAG", "entry: " + entry);
                        } else if (type != OtpType.HOTP) {
                            return;
                        } else {
                            entry = new Entry(type, secretKey, label, account, algorithm);
                        }
                        // The OTP is updated and the last-used time set before the entry is added,
                        // so the stored entry already carries both.
                        entry.updateOTP(false);
                        entry.setLastUsed(System.currentTimeMillis());
                        MainActivity.keyManager.addEntry(entry);
                        // Closes the form only after a successful save; a rejected secret keeps it
                        // open with an error instead.
                        finish();
                        return;
                    } else {
                        secretKeyInput.setError(getString(R.string.error_invalid_secret));
                    }
                }
            }
        } else if (id == R.id.imgBack) {
            // The back image closes the form without saving anything.
            finish();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_key);

        labelInput = findViewById(R.id.ed_Name);
        accountNameInput = findViewById(R.id.ed_AccName);
        secretKeyInput = findViewById(R.id.ed_KeyName);
        refreshInput = findViewById(R.id.ed_refresh);
        typeSpinner = findViewById(R.id.spi_type);
        algorithmSpinner = findViewById(R.id.spi_algorithm);
        addCard = findViewById(R.id.cardAdd);
        backButton = findViewById(R.id.imgBack);
        // Loaded here because the premium check below reads it.
        if (PrefUtil.preferences == null)
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, MODE_PRIVATE);
        backButton.setOnClickListener(this);
        RelativeLayout layoutType = findViewById(R.id.type);
        mAdContainer = findViewById(R.id.ad_view_container);

        // Non-premium users get a banner in the container, and a layout listener is registered on
        // it; premium users have the container hidden.
        if (!PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {
            adView = new BannerAdView(this);
            mAdContainer.addView(adView);
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(this, 0));
        } else {
            mAdContainer.setVisibility(View.GONE);
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = BundleHelper.createBundle("PageView", "Add Setup Key");
        mFirebaseAnalytics.logEvent("Details", params);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (PrefUtil.preferences == null)
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, MODE_PRIVATE);
        // Clears isAskForLock. onDestroy does the same, so it ends up cleared whichever way the
        // screen closes.
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Attached in onResume rather than onCreate, so the Add card responds only once the
        // spinners below have been given adapters.
        addCard.setOnClickListener(this);

        ArrayAdapter<HashAlgorithm> adapter = new ArrayAdapter<>(this, android.R.layout.simple_expandable_list_item_1, HashAlgorithm.values());
        ArrayList<String> keyType = new KeyList();
        // These two strings are the exact values onClick compares against to choose TOTP or HOTP.
        keyType.add("Time-Based(TOTP)");
        keyType.add("Counter-Based(HOTP)");
        ArrayAdapter<String> keyTypes = new ArrayAdapter<>(this, android.R.layout.simple_expandable_list_item_1, keyType);

        typeSpinner.setAdapter(keyTypes);
        algorithmSpinner.setAdapter(adapter);

        typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (PrefUtil.preferences == null)
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, MODE_PRIVATE);
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
    }

}
