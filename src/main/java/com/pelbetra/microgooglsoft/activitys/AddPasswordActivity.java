/*
 * Screen for adding a password record or editing an existing one. onCreate binds views and
 * publishes the activity and both password inputs through static fields. It also shows a banner
 * unless the user is premium and logs a page view. If the launching intent carries a SecureElement
 * under "element", its PasswordDetails fill the form, and the update and delete controls replace
 * the add card. Otherwise the add card is shown. Clicks are handled by AddPasswordClickListener,
 * ActionClickListener and AuthenticateClickListener, each given an integer code. The name,
 * generate, hide-password and add listeners are attached in onResume. Back and destroy clear
 * isAskForLock.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.password.PasswordDetails;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;
import helpers.BundleHelper;
import listeners.ActionClickListener;

public class AddPasswordActivity extends BaseActivity {
    /**
     * Set to the most recently created instance in onCreate and not cleared in this class, so it
     * can outlive the screen it refers to.
     */
    public static AddPasswordActivity instance;
    /**
     * Static, so every instance shares these references; each onCreate rebinds passwordInput to
     * the new layout.
     */
    public static TextInputEditText passwordInput, confirmPasswordInput;
    public TextInputEditText nameInput, linkInput, serviceInput, notesInput;
    public CardView addCard, updateCard;
    public ImageView generateButton, imgCopyLink, imgCopyEmail, imgRedirect, imgPasswordCopy, imgDelete, imgBack, imgHidePassword;
    public String tempUsername, tempLink, tempService;
    public FirebaseAnalytics mFirebaseAnalytics;
    public LinearLayout mAdContainer;
    public int passwordType = 1;
    public ads.BannerAdView adView;
    public long mLastClickTime = 0;
    public boolean clickPending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_password);
        instance = this;
        generateButton = findViewById(R.id.ivPassGen);
        addCard = findViewById(R.id.cardviewAdd);
        updateCard = findViewById(R.id.btnUpdatePassword);
        imgDelete = findViewById(R.id.imgDelete);
        nameInput = findViewById(R.id.edName);
        linkInput = findViewById(R.id.edLink);
        serviceInput = findViewById(R.id.edService);
        imgBack = findViewById(R.id.imgBack);
        passwordInput = findViewById(R.id.edPassword);
        imgCopyLink = findViewById(R.id.imgCopyLink);
        imgCopyEmail = findViewById(R.id.imgCopyEmail);
        imgRedirect = findViewById(R.id.imgRedirect);
        imgPasswordCopy = findViewById(R.id.imgPasswordCopy);
        mAdContainer = findViewById(R.id.ad_view_container);
        // Non-premium users get a banner and a layout listener on its container; premium users
        // have the container hidden.
        if (!PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {
            adView = new ads.BannerAdView(this);
            mAdContainer.addView(adView);
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(this, 1));
        } else {
            mAdContainer.setVisibility(View.GONE);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = BundleHelper.createBundle("PageView", "Add or Update Password Manager");
        mFirebaseAnalytics.logEvent("Details", params);

        // Each view gets its own integer code for the shared listener class: 4 to 8 here, and 0 to
        // 3 in onResume.
        imgBack.setOnClickListener(new AddPasswordClickListener(this, 4));
        imgCopyLink.setOnClickListener(new AddPasswordClickListener(this, 5));
        imgPasswordCopy.setOnClickListener(new AddPasswordClickListener(this, 6));
        imgRedirect.setOnClickListener(new AddPasswordClickListener(this, 7));
        imgCopyEmail.setOnClickListener(new AddPasswordClickListener(this, 8));

        notesInput = findViewById(R.id.edNotes);
        imgHidePassword = findViewById(R.id.ivHidePass);

        // Starts the password field empty, so add mode never shows a value left over from an
        // earlier use of the static field.
        passwordInput.setText(null);
        new Dialog(this);
        if (getIntent() != null) {
            // The extra is read as a Serializable; if it is absent the result is null, which means
            // add mode.
            SecureElement passwordManager =
                    (SecureElement) getIntent().getSerializableExtra("element");
            if (passwordManager != null) {
                // The cast assumes the element's detail is a PasswordDetails; any other type
                // throws ClassCastException.
                PasswordDetails passwordDetails =
                        (PasswordDetails) passwordManager.getDetail();
                nameInput.setText(passwordDetails.getUsername());
                linkInput.setText(passwordDetails.getLink());
                passwordInput.setText(passwordDetails.getPassword());
                serviceInput.setText(passwordDetails.getService());
                notesInput.setText(passwordDetails.getNotes());

                // In edit mode, Update and Delete replace the Add card.
                updateCard.setVisibility(View.VISIBLE);
                addCard.setVisibility(View.GONE);
                imgDelete.setVisibility(View.VISIBLE);

                updateCard.setOnClickListener(
                        new ActionClickListener(this, passwordDetails, passwordManager, 2));
                imgDelete.setOnClickListener(
                        new AuthenticateClickListener(this, passwordManager, 0));
            } else {
                updateCard.setVisibility(View.GONE);
                addCard.setVisibility(View.VISIBLE);
                imgDelete.setVisibility(View.GONE);
            }
        } else {
            // In this branch imgDelete's visibility is left as the layout sets it.
            updateCard.setVisibility(View.GONE);
            addCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (PrefUtil.preferences == null)
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, MODE_PRIVATE);
        // Clears isAskForLock, as onDestroy also does.
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // These four listeners are re-created on every resume, replacing the ones set before.
        nameInput.setOnClickListener(new AddPasswordClickListener(this, 0));
        generateButton.setOnClickListener(new AddPasswordClickListener(this, 1));
        imgHidePassword.setOnClickListener(new AddPasswordClickListener(this, 2));
        addCard.setOnClickListener(new AddPasswordClickListener(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (PrefUtil.preferences == null)
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, MODE_PRIVATE);
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
    }
}
