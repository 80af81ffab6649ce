/*
 * Builds a vertical list of ten platform guides and hands it to GuideStepAdapter; each guide is a
 * thumbnail paired with a localized title. onCreate binds the views and adds a banner ad unless
 * the stored premium flag is true. It then logs a page view to Firebase Analytics, fills the list
 * and only after that attaches the adapter. The preferences held in the static
 * PrefUtil.preferences field are read on create and written on back press and on destroy, where
 * the isAskForLock flag is reset to false.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.GuideStepAdapter;
import ads.BannerAdView;
import helpers.BundleHelper;
import com.pelbetra.microgooglsoft.Model.GuideModel;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class GuideActivity extends LocalizedActivity {
    public static final int DEFAULT_POSITION = 0 /* 0x0 */;
    public final ArrayList guides = new ArrayList();

    public GuideStepAdapter adapter;
    public boolean initialized = false;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public BannerAdView adView;
    public LinearLayout adContainer;
    public FirebaseAnalytics analytics;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        recyclerView = findViewById(R.id.guieRecycleview);
        backButton = findViewById(R.id.iv_back);
        adContainer = findViewById(R.id.ad_view_container);

        /*Ad*/
        boolean adEnabled = PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false);
        // The value read above is the premium setting, defaulting to false when the key is absent,
        // so the banner is shown unless true was stored; PrefUtil.preferences has to be loaded
        // before this activity is created, since this read does not reload it.
        if (!adEnabled) {
            adView = new BannerAdView(this);
            adContainer.addView(this.adView);
            adContainer.setVisibility(View.VISIBLE);
            // The listener is registered only after the banner is added and the container made
            // visible, so the layout passes it observes already include the ad.
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener((new AdLayoutListener(this, 3)));
        } else {
            adContainer.setVisibility(View.GONE);
        }
        /*Firebase anlytics*/
        analytics = FirebaseAnalytics.getInstance(GuideActivity.this);
        // The event name "Details" is the same one the step screen logs; only the "Guideline
        // MainList" label in the bundle tells the two screens apart.
        Bundle bundle = BundleHelper.createBundle("PageView", "Guideline MainList");
        analytics.logEvent("Details", bundle);

        /*OnClcikListener*/
        backButton.setOnClickListener(new ToolbarClickListener(this, 3));


        /**
         * Adding array list variables into List
         * */
        if (guides.size() <= 0) {
            // The size guard keeps the ten entries from being added a second time if onCreate runs
            // again on this instance; each model takes a drawable thumbnail and a localized title
            // string.
            guides.add(new GuideModel(R.drawable.thumb_google, getString(R.string.Glid_Google)));
            guides.add(new GuideModel(R.drawable.thumb_fb, getString(R.string.Glid_FaceBook)));
            guides.add(new GuideModel(R.drawable.thumb_inta, getString(R.string.Glid_Instagram)));
            guides.add(new GuideModel(R.drawable.thumb_twitter, getString(R.string.Glid_Twitter)));
            guides.add(new GuideModel(R.drawable.thumb_amazone, getString(R.string.Glid_Amazon)));
            guides.add(new GuideModel(R.drawable.thumb_linkedin, getString(R.string.Glid_linkedin)));
            guides.add(new GuideModel(R.drawable.thumb_microsoft, getString(R.string.Glid_microsoft)));
            guides.add(new GuideModel(R.drawable.thumb_dropbox, getString(R.string.Glid_DropBox)));
            guides.add(new GuideModel(R.drawable.thumb_git, getString(R.string.Glid_github)));
            guides.add(new GuideModel(R.drawable.thumb_discord, getString(R.string.Glid_discord)));
        }


        /**
         * Setting adapter and Layout Manager to view
         * */
         adapter = new GuideStepAdapter(this, guides, 1);
        // The list is already complete when the adapter is built, so no refresh call is needed
        // after attaching it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change,
        // which fits a list that is never changed after this point.
        this.recyclerView.setHasFixedSize(true);
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Screen was Resume*/
    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() runs first; the static preferences are reloaded if they are null,
        // then isAskForLock is written with apply(), which does not block the main thread.
        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, MODE_PRIVATE);
        }
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The same reset as on back press, so it also covers exits that don't pass through the
        // back key; after a back press the same value is written twice.
        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, MODE_PRIVATE);
        }
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
    }
}
