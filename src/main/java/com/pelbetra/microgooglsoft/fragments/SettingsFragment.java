package com.pelbetra.microgooglsoft.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Tasks.DriveEndpoint;
import com.pelbetra.microgooglsoft.Utilities.FileHelper;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.AutoLockActivity;
import com.pelbetra.microgooglsoft.activitys.GuideActivity;
import com.pelbetra.microgooglsoft.activitys.LanguageActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.firebase.analytics.FirebaseAnalytics;

import auth.AuthHelper;
import signin.GoogleSignInHelper;

import java.util.Collections;

import base.BaseFragment;

/**
 * Settings screen with premium rows, app lock, language, Drive backup, delete backup, policy
 * links, rate and share. Plain rows are routed through onClick by view id.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    public LinearLayout goPremiumLayout;
    public LinearLayout managePremiumLayout;
    public RelativeLayout appLockLayout;
    public RelativeLayout languageLayout;
    public RelativeLayout backupLayout;
    public RelativeLayout appLanguageLayout;
    public RelativeLayout privacyPolicyLayout;
    public RelativeLayout termsLayout;
    public RelativeLayout rateUsLayout;
    public RelativeLayout shareFriendLayout;
    public RelativeLayout guideLayout;
    public RelativeLayout deleteBackupLayout;
    public Intent rateUsIntent = null;
    public static final int DEFAULT_VALUE = 0;
    public ImageView animationImage;
    public ImageView secondAnimationImage;
    public long lastShareClickTime = 0;
    public FirebaseAnalytics analytics;
    public billing.BillingConnection billingClient;
    public GoogleSignInAccount signedInAccount;
    public Drive driveService;
    public GoogleAccountCredential accountCredential;

    public SettingsFragment() {
        new Handler();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                       @Nullable Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(com.pelbetra.microgooglsoft.R.layout.fragment_settings, container, false);
        analytics = FirebaseAnalytics.getInstance(requireContext());
        // A null account hides the delete-backup row at the end of onCreateView.
        signedInAccount = GoogleSignInHelper.getSignedInAccount(getContext());

        appLockLayout = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.applock_layout);
        guideLayout = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.guide_layout);
        animationImage = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.imgAnimation);
        secondAnimationImage = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.imgAnimation1);
        languageLayout = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.language_layout);
        ImageView googleSignIn = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.btnGoogleSignIn);
        deleteBackupLayout = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.delete_backup_layout);
        goPremiumLayout = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.layoutGoPremium);
        managePremiumLayout = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.layoutManagePremium);
        appLanguageLayout = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.layoutAppLanguage);
        backupLayout = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.backup_layout);
        Switch switchBackup = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.backup_switch);
        Switch switchAutoBackup = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.switchAutoBackup);
        privacyPolicyLayout = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.privacypolicy_layout);

        termsLayout = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.termsandcondition_layout);
        rateUsLayout = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.rateUs_layout);
        shareFriendLayout = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.sharefriend_layout);
        Button btnBackup = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.btnBackup);
        TextView txtDevice = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.txtDevice);
        TextView txtSynTime = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.txtSyncTime);
        Button btnRestore = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.btnRestore);
        LinearLayout layoutBackUp = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.layoutBackup);
        // Set first so accountCredential is never null after onCreateView, even with nobody signed in.
        accountCredential = GoogleAccountCredential.usingOAuth2(getContext(), Collections.singleton(FileHelper.AppDriveScopes));

        // Read again here. If it is null, accountCredential keeps the account-less credential
        // above and driveService is not built.
        GoogleSignInAccount signInAccount = GoogleSignInHelper.getSignedInAccount(getContext());
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(getContext(), Collections.singleton(FileHelper.AppDriveScopes));
        if (signInAccount != null) {
            credential.setSelectedAccount(signInAccount.getAccount());
            accountCredential = credential;
            driveService = DriveEndpoint.apply(new Drive.Builder(new NetHttpTransport(), new GsonFactory(), accountCredential))
                    .setApplicationName(this.getString(com.pelbetra.microgooglsoft.R.string.app_name)).build();
        }
        guideLayout.setOnClickListener(this);
        appLockLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        deleteBackupLayout.setOnClickListener(this);
        shareFriendLayout.setOnClickListener(this);
        appLanguageLayout.setOnClickListener(this);
        backupLayout.setOnClickListener(this);

        animationImage.startAnimation(AnimationUtils.loadAnimation(getContext(), com.pelbetra.microgooglsoft.R.anim.next_animation));
        secondAnimationImage.startAnimation(AnimationUtils.loadAnimation(getContext(), com.pelbetra.microgooglsoft.R.anim.next_animation));
        // Index 0 and 1 both open PremiumActivity; see PremiumClickListener.
        managePremiumLayout.setOnClickListener(new PremiumClickListener(this,0));

        goPremiumLayout.setOnClickListener(new PremiumClickListener(this,1));

        deleteBackupLayout.setVisibility(signedInAccount != null ? View.VISIBLE : View.GONE);
        Bundle args = getArguments();
        if (args != null) {
            Log.i("TAG", "keyMaterial: " + args.getByteArray("e_key"));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A new billing client is built on every onResume call and replaces the one in billingClient. The
     * premium rows are then set from the stored flag, not from any billing answer.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = helpers.BundleHelper.createBundle("PageView", "Settings");
        analytics.logEvent("Details", bundle);
        try {
            SubscriptionQueryListener subscriptionQueryListener = new SubscriptionQueryListener(this);
            Context context = getContext();
            // A null context throws here. The catch below only prints it, so billing is skipped
            // but the premium rows still update.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // The listener given to the constructor and the one passed to g are separate
            // SubscriptionQueryListener instances.
            billing.BillingConnection billingClient = new billing.BillingConnection(context, subscriptionQueryListener);
            this.billingClient = billingClient;
            billingClient.startConnection(new SubscriptionQueryListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exactly one of the two premium rows is visible, chosen by the stored flag, which
        // defaults to false.
        if (PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {
            managePremiumLayout.setVisibility(View.VISIBLE);
            goPremiumLayout.setVisibility(View.GONE);
        } else {
            managePremiumLayout.setVisibility(View.GONE);
            goPremiumLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows that open a screen set browse and fall through to startActivity at the end. Delete backup, backup
     * and share act themselves and return early, and any other id returns without doing anything.
     */
    @Override
    public void onClick(View view) {
        Intent browse;
        if (view.getId() == com.pelbetra.microgooglsoft.R.id.applock_layout) {
            browse = new Intent(getActivity(), AutoLockActivity.class);
        } else if (view.getId() == com.pelbetra.microgooglsoft.R.id.guide_layout) {
            browse = new Intent(getActivity(), GuideActivity.class);
        } else if (view.getId() == com.pelbetra.microgooglsoft.R.id.delete_backup_layout) {
            // The confirmation dialog appears only when AuthHelper.isNetworkAvailable returns true; otherwise the
            // no_internet toast is shown.
            if (AuthHelper.isNetworkAvailable(getContext())) {
                Dialog dialog = new Dialog(getContext());
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(com.pelbetra.microgooglsoft.R.layout.delete_dialog);
                // Not cancellable, so the dialog closes only through its Yes or No button.
                dialog.setCancelable(false);
                final TextView btnNo = dialog.findViewById(com.pelbetra.microgooglsoft.R.id.btnNo);
                final TextView btnYes = dialog.findViewById(com.pelbetra.microgooglsoft.R.id.btnYes);
                TextView msgText = dialog.findViewById(com.pelbetra.microgooglsoft.R.id.msgText);
                msgText.setText(com.pelbetra.microgooglsoft.R.string.delete_backup_description);
                msgText.setVisibility(View.VISIBLE);
                TextView confirmText = dialog.findViewById(com.pelbetra.microgooglsoft.R.id.confirmText);
                confirmText.setText(com.pelbetra.microgooglsoft.R.string.confirm_data_deletion);
                // No (0) only dismisses; Yes (1) starts the deletion. See
                // DeleteDialogClickListener.
                btnNo.setOnClickListener(new DeleteDialogClickListener(this,dialog,0));
                btnYes.setOnClickListener(new DeleteDialogClickListener(this,dialog,1));
                dialog.show();
                return;
            }
    Toast.makeText(getContext(),getString(com.pelbetra.microgooglsoft.R.string.no_internet) , Toast.LENGTH_LONG).show();
            return;
        } else if (view.getId() == com.pelbetra.microgooglsoft.R.id.privacypolicy_layout) {
            browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policies.example/privacy"));
        } else if (view.getId() == com.pelbetra.microgooglsoft.R.id.layoutAppLanguage || view.getId() == com.pelbetra.microgooglsoft.R.id.language_layout) {
            browse = new Intent(getContext(), LanguageActivity.class);
            browse.putExtra(PrefUtil.isFromMain, true);
        } else if (view.getId() == com.pelbetra.microgooglsoft.R.id.termsandcondition_layout) {

            browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policies.example/terms"));
        } else if (view.getId() == com.pelbetra.microgooglsoft.R.id.rateUs_layout) {
            rateUsIntent = new Intent(Intent.ACTION_VIEW);
            rateUsIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelbetra.microgooglsoft"));
            browse = Intent.createChooser(rateUsIntent, "Launch to Playstore");
        } else if (view.getId() == com.pelbetra.microgooglsoft.R.id.backup_layout) {

            // SyncBackupFragment is opened through a transaction on the activity's support fragment manager
            // rather than through startActivity, which is why this branch returns early.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.framelayout, new SyncBackupFragment());
            transaction.addToBackStack(getTag());
            transaction.commit();
            return;
        } else if (view.getId() == com.pelbetra.microgooglsoft.R.id.sharefriend_layout) {
            // Check the time difference
            if (SystemClock.elapsedRealtime() - lastShareClickTime < 500) {
                // Taps within 500 ms of the last accepted one are ignored. For example, taps at
                // 1000 ms and 1300 ms open one chooser. elapsedRealtime is monotonic, so
                // wall-clock changes do not affect the window.
                return;
            }

            // Update the last click time
            lastShareClickTime = SystemClock.elapsedRealtime();

            // Any exception while building or launching the chooser is swallowed. The tap still
            // counts for the 500 ms window because its time was stored first.
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(com.pelbetra.microgooglsoft.R.string.app_name));
                String sAux = "\nBest Two Factor Authenticator App\n\n";
                // The link uses the running package name, while the rate-us link has its package
                // written out.
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "\n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception e) {
            }
            return;
        } else {
            return;
        }
        startActivity(browse);
    }

}
