/*
 * Shows four setup steps for the platform named in the launching intent's "name" extra. onCreate
 * binds views and logs a page view. It adds a banner ad unless the premium flag is true, then
 * writes the name into the description, toolbar title and heading and attaches a still empty step
 * list to GuideStepAdapter. A switch on the exact name adds four StepModel entries and calls the
 * adapter's refresh; a name with no matching case leaves the list empty. On back press and on
 * destroy the shared isAskForLock preference is reset to false.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.GuideStepAdapter;
import ads.BannerAdView;
import helpers.BundleHelper;
import com.pelbetra.microgooglsoft.Model.StepModel;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class GuideLineStepActivity extends LocalizedActivity {
    public static final int DEFAULT_POSITION = 0 /* 0x0 */;
    /**
     * This list is empty when the adapter receives it and is filled only by the switch in
     * onCreate, four entries per matched platform, each built from a title, a description, an
     * image and a short instruction line.
     */
    public final ArrayList steps = new ArrayList();

    public GuideStepAdapter stepAdapter;
    public boolean initialized = false;
    public RecyclerView stepRecyclerView;
    public TextView nameText;
    public TextView toolbarTitle;
    public TextView headingText;
    public ImageView backButton;
    public BannerAdView adView;
    public LinearLayout adContainer;
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_line_step);
        stepRecyclerView = findViewById(R.id.stepRecycleview);

        /*Firebase anlytics*/
        analytics = FirebaseAnalytics.getInstance(GuideLineStepActivity.this);
        // Same event name as the guide list screen; the "Guideline Steplist" label is what
        // separates this screen's page views from that screen's.
        Bundle bundle = BundleHelper.createBundle("PageView", "Guideline Steplist");
        analytics.logEvent("Details", bundle);

        nameText = findViewById(R.id.txname);
        toolbarTitle = findViewById(R.id.toolbarName);
        headingText = findViewById(R.id.txtHeadingDec);
        backButton = findViewById(R.id.iv_back);
        adContainer = findViewById(R.id.ad_view_container);

        /*Ad*/
        boolean adEnabled = PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false);
        // The flag is the stored premium setting, false when missing, so free users get the
        // banner; PrefUtil.preferences has to be loaded already, because this read does not reload
        // it.
        if (!adEnabled) {
            adView = new BannerAdView(this);
            adContainer.addView(this.adView);
            adContainer.setVisibility(View.VISIBLE);
            // Registered after the banner is added and the container shown, so the observed layout
            // passes include the ad view.
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener((new AdLayoutListener(this, 4)));
        } else {
            adContainer.setVisibility(View.GONE);
        }

        /**
         *  Getting selected name from Main list
         * */
        final String name;
        Bundle extra = getIntent().getExtras();
        // With no extras at all, name falls back to an empty string, which matches no case in the
        // switch, so the step list stays empty while the texts above show only their fixed parts.
        if (extra != null) {
            name = extra.getString("name");
            extra.getInt("position");
        } else {
            name = "";
        }
        // Logs the received name at error level under the tag "type", once for every screen
        // opened.
        Log.e("type", name);

        // The name is appended after a single space, so a name of "Twitter" yields the
        // steps_to_enable_for_google text followed by " Twitter".
        nameText.setText(getString(R.string.steps_to_enable_for_google) + " " + name);
        toolbarTitle.setText(name);
        // getString(int, Object...) formats heading_dec with the name as its argument, so the
        // string resource needs a placeholder for the name to appear.
        headingText.setText(getResources().getString(R.string.heading_dec, name));

        /**
         * Setting adapter and Layout Manager to view
         * */
        stepAdapter = new GuideStepAdapter(this, steps, 0);
        // The adapter is created and attached while steps is still empty; unlike the guide list,
        // setHasFixedSize is not called here.
        LinearLayoutManager stepManager = new LinearLayoutManager(this);
        // Orientation 1 is LinearLayoutManager.VERTICAL, so steps stack top to bottom.
        stepManager.setOrientation(1);
        stepRecyclerView.setLayoutManager(stepManager);
        stepRecyclerView.setAdapter(stepAdapter);

        /**
         * Switch case through Selection of item
         *  Adding string to array list
         * */
        switch (name) {
            // A switch on a String compares with equals, so matching is exact and case sensitive:
            // "google" or "GOOGLE" adds nothing, and the labels below keep their own casing.
            case "Google":
                // Every branch uses the same order: titles Step1 to Step4 and descriptions
                // step1_dec to step4_dec are shared by all platforms, and only the drawable and
                // the instruction line differ.
                steps.add(new StepModel(
                        getString(R.string.Step1),
                        getString(R.string.step1_dec),
                        R.drawable.google_step1,
                        "Account > Security > Step Verification")
                );
                steps.add(new StepModel(
                        getString(R.string.Step2),
                        getString(R.string.step2_dec),
                        R.drawable.google_step2,
                        "Enable Authentication App and Setup 2 Factor Auth.")
                );
                steps.add(new StepModel(
                        getString(R.string.Step3),
                        getString(R.string.step3_dec),
                        R.drawable.google_step3,
                        "“Scan QR Code” or “Enter Code Manually” to add account to Authenticator App.")
                );
                steps.add(new StepModel(getString(R.string.Step4),
                        getString(R.string.step4_dec),
                        R.drawable.google_step4,
                        "Return to Google and enter the code to vetify.")
                );
                // The adapter got the list before these adds, so each branch ends with refresh
                // once all four steps are in; a step added after this call would not be covered by
                // it.
                stepAdapter.refresh();
                break;
            // The label needs the capital B; "Facebook" matches no case.
            case "FaceBook":
                steps.add(new StepModel(
                        getString(R.string.Step1),
                        getString(R.string.step1_dec),
                        R.drawable.fb_step1,
                        "Settings & privacy > Settings > Security and login > Two-factor authentication")
                );
                steps.add(new StepModel(
                        getString(R.string.Step2),
                        getString(R.string.step2_dec),
                        R.drawable.fb_step2,
                        "Enable Authentication app and Setup 2 Factor Auth.")
                );
                steps.add(new StepModel(
                        getString(R.string.Step3),
                        getString(R.string.step3_dec),
                        R.drawable.fb_step3,
                        "“Scan QR Code\" or \"Enter Code Manually\" to add account to Authenticator App.")
                );
                steps.add(new StepModel(getString(R.string.Step4),
                        getString(R.string.step4_dec),
                        R.drawable.fb_step4,
                        "Return to Facebook and enter the Code to verify.")
                );
                stepAdapter.refresh();
                break;
            // Instagram's third step asks for the key to be entered manually, where most other
            // platforms offer scanning a QR code or manual entry.
            case "Instagram":
                steps.add(new StepModel(
                        getString(R.string.Step1),
                        getString(R.string.step1_dec),
                        R.drawable.insta_step1,
                        "Settings > Security > Two-factor authentication > Get Started")
                );
                steps.add(new StepModel(
                        getString(R.string.Step2),
                        getString(R.string.step2_dec),
                        R.drawable.insta_step2,
                        "Enable Authentication app and Setup 2 Factor Auth.")
                );
                steps.add(new StepModel(
                        getString(R.string.Step3),
                        getString(R.string.step3_dec),
                        R.drawable.insta_step3,
                        "Copy key and \"Enter Code Manually\" to add account to Authenticator App manually.")
                );
                steps.add(new StepModel(getString(R.string.Step4),
                        getString(R.string.step4_dec),
                        R.drawable.insta_step4,
                        "Return to Instagram and enter the Code to verify.")
                );
                stepAdapter.refresh();
                break;
            // This branch's first instruction uses "->" between menu levels where the others use
            // ">"; the strings are passed to StepModel exactly as written.
            case "Twitter":
                steps.add(new StepModel(
                        getString(R.string.Step1),
                        getString(R.string.step1_dec),
                        R.drawable.twitter_step1,
                        "Profile -> Settings and privacy -> Security and account access -> Security -> 2 Factor Auth")
                );
                steps.add(new StepModel(
                        getString(R.string.Step2),
                        getString(R.string.step2_dec),
                        R.drawable.twitter_step2,
                        "Enable Authentication app and Setup 2 Factor Auth.")
                );
                steps.add(new StepModel(getString(R.string.Step3),
                        getString(R.string.step3_dec),
                        R.drawable.twitter_step3,
                        "\"Scan QR Code\" or \"Enter Code Manually\" to add account to Authenticator App.")
                );
                steps.add(new StepModel(getString(R.string.Step4),
                        getString(R.string.step4_dec),
                        R.drawable.twitter_step4,
                        "Return to Twitter and enter the Code to verify.")

                );
                stepAdapter.refresh();
                break;

            // Amazon's second step tells the user to choose a different authenticator app instead
            // of the generic enable line; the LinkedIn and Microsoft branches use the same text.
            case "Amazon":
                steps.add(new StepModel(
                        getString(R.string.Step1),
                        getString(R.string.step1_dec),
                        R.drawable.amazon_step1,
                        "Home > Your Account > Login & Security > Two-Step verification")
                );
                steps.add(new StepModel(
                        getString(R.string.Step2),
                        getString(R.string.step2_dec),
                        R.drawable.amazon_step2,
                        "Click \"set up a different Authenticator app\", then add account to our App.")
                );
                steps.add(new StepModel(getString(R.string.Step3),
                        getString(R.string.step3_dec),
                        R.drawable.amazon_step3,
                        "\"Scan QR Code\" or \"Enter Code Manually\" to add account to Authenticator App.")
                );
                steps.add(new StepModel(getString(R.string.Step4),
                        getString(R.string.step4_dec),
                        R.drawable.amazon_step4,
                        "Return to Amazon and enter the Code to verify.")
                );
                stepAdapter.refresh();
                break;
            // The label is all lowercase, so a caller passing "LinkedIn" or "Linkedin" reaches no
            // branch and sees an empty list.
            case "linkedin":
                steps.add(new StepModel(
                        getString(R.string.Step1),
                        getString(R.string.step1_dec),
                        R.drawable.linkd_step1,
                        "Profile > Sign in & Security > Two-Step verification")
                );
                steps.add(new StepModel(
                        getString(R.string.Step2),
                        getString(R.string.step2_dec),
                        R.drawable.linkd_step2,
                        "Click \"set up a different Authenticator app\", then add account to our App.")
                );
                // Like Instagram, LinkedIn's third step offers manual code entry only.
                steps.add(new StepModel(getString(R.string.Step3),
                        getString(R.string.step3_dec),
                        R.drawable.linkd_step3,
                        "Enter Code Manually to add account to Authenticator App.")
                );
                steps.add(new StepModel(getString(R.string.Step4),
                        getString(R.string.step4_dec),
                        R.drawable.linkd_step4,
                        "Return to Linkedin and enter the Code to verify.")
                );

                stepAdapter.refresh();
                break;
            // Matches "Github" with a lowercase h; "GitHub" adds nothing.
            case "Github":
                steps.add(new StepModel(
                        getString(R.string.Step1),
                        getString(R.string.step1_dec),
                        R.drawable.git_step1,
                        "Settings > Password and authentication > Two-factor authentication")
                );
                steps.add(new StepModel(
                        getString(R.string.Step2),
                        getString(R.string.step2_dec),
                        R.drawable.git_step2,
                        "Enable Authentication app and Setup 2 Factor Auth.")
                );
                steps.add(new StepModel(getString(R.string.Step3),
                        getString(R.string.step3_dec),
                        R.drawable.git_step3,
                        "\"Scan QR Code\" or \"Enter Code Manually\" to add account to Authenticator App.")
                );
                steps.add(new StepModel(getString(R.string.Step4),
                        getString(R.string.step4_dec),
                        R.drawable.git_step4,
                        "Return to Github and enter the Code to verify.")
                );
                stepAdapter.refresh();
                break;

            // The Microsoft branch has the shortest first path, a single menu level under
            // Security.
            case "Microsoft":
                steps.add(new StepModel(
                        getString(R.string.Step1),
                        getString(R.string.step1_dec),
                        R.drawable.microsoft_step1,
                        "Security > Two-step Verification")
                );
                steps.add(new StepModel(
                        getString(R.string.Step2),
                        getString(R.string.step2_dec),
                        R.drawable.microsoft_step2,
                        "Click \"set up a different Authenticator app\", then add account to our App.")
                );
                steps.add(new StepModel(getString(R.string.Step3),
                        getString(R.string.step3_dec),
                        R.drawable.microsoft_step3,
                        "\"Scan QR Code\" or \"Enter Code Manually\" to add account to Authenticator App.")
                );
                steps.add(new StepModel(getString(R.string.Step4),
                        getString(R.string.step4_dec),
                        R.drawable.microsoft_step4,
                        "Return to Microsoft and enter the Code to verify.")
                );
                stepAdapter.refresh();
                break;
            // The label is "DropBox" with a capital B, while its drawables use the drop_box_
            // prefix.
            case "DropBox":
                steps.add(new StepModel(
                        getString(R.string.Step1),
                        getString(R.string.step1_dec),
                        R.drawable.drop_box_step1,
                        "Settings > Personal account > Security > Two-step Verification")
                );
                steps.add(new StepModel(
                        getString(R.string.Step2),
                        getString(R.string.step2_dec),
                        R.drawable.drop_box_step2,
                        "Enable Authentication app and Setup 2 Factor Auth.")
                );
                steps.add(new StepModel(getString(R.string.Step3),
                        getString(R.string.step3_dec),
                        R.drawable.drop_box_step3,
                        "\"Scan QR Code\" or \"Enter Code Manually\" to add account to Authenticator App.")
                );
                steps.add(new StepModel(getString(R.string.Step4),
                        getString(R.string.step4_dec),
                        R.drawable.drop_box_step4,
                        "Return to Dropbox and enter the Code to verify.")
                );
                stepAdapter.refresh();
                break;
            // The last case; there is no default branch, so any unmatched name skips both the adds
            // and the refresh.
            case "Discord":
                steps.add(new StepModel(
                        getString(R.string.Step1),
                        getString(R.string.step1_dec),
                        R.drawable.discord_step1,
                        "My Account > Two-Factor Authentication")
                );
                steps.add(new StepModel(
                        getString(R.string.Step2),
                        getString(R.string.step2_dec),
                        R.drawable.discord_step2,
                        "Enable Authentication app and Setup 2 Factor Auth.")
                );
                steps.add(new StepModel(getString(R.string.Step3),
                        getString(R.string.step3_dec),
                        R.drawable.discord_step3,
                        "\"Scan QR Code\" or \"Enter Code Manually\\\" to add account to Authenticator App.")
                );
                steps.add(new StepModel(getString(R.string.Step4),
                        getString(R.string.step4_dec),
                        R.drawable.discord_step4,
                        "Return to Discord and enter the Code to verify.")
                );
                stepAdapter.refresh();
                break;
        }

        // Set after the switch, so the back button works whichever branch ran, including none.
        backButton.setOnClickListener(new ToolbarClickListener(this, 4));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The static preferences are reloaded only when null, so the put below always has an
        // instance to write to; apply() saves without blocking.
        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, MODE_PRIVATE);
        }
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The same reset runs on destroy, so it also covers exits other than the back key; after a
        // back press the flag is written twice with the same value.
        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, MODE_PRIVATE);
        }
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
    }
}
