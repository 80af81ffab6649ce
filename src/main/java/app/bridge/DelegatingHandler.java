package app.bridge;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.b2_2;
import androidx.appcompat.widget.q;
import androidx.biometric.r_2;
import androidx.biometric.s_2;
import androidx.biometric.u_2;
import androidx.fragment.app.o0_2;
import androidx.fragment.app.x_2;
import androidx.lifecycle.v0_2;

import style.FrameInfoReader;

import com.android.billingclient.api.SkuDetails;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.LanguageActivity;
import com.pelbetra.microgooglsoft.activitys.SplashActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import loader.ByteArrayConverter;
import loader.ContentUriLoader;
import loader.DataLoader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ResourceLoader;
import loader.SharedLoaders;
import loader.UriFetcherFactory;

import connection.ConnectionFailureListener;
import connection.ConnectionReportCallback;
import connection.ServiceClient;

import frame.FrameInfo;

import imageio.ByteReader;
import imageio.EndOfStreamException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import billing.BillingResult;
import billing.BillingSetupListener;
import billing.OfferDetails;
import billing.PricePhase;
import billing.ProductDetailsInfo;
import billing.ProductDetailsListener;
import billing.ResultCallback;

import ads.LoadedNativeAd;
import ads.NativeAdLoadedListener;
import ads.internal.NativeAdImpl;

import textview.TextViewHelper;

import tasks.EntryIterator;
import tasks.PendingResult;

import auth.GoogleSignInHelper;

import status.ConnectionStatus;

import client.FailureForwarder;

import state.HandlerState;

import viewmodel.ModelProvider;

/**
 * One class serves many callback roles. "kind" picks the role and decides what "wrapped" must be.
 * Every method casts "wrapped" to the type its role expects, so calling a method from another role
 * throws ClassCastException.
 */
public final class DelegatingHandler implements b2_2, q, FrameInfoReader, NativeAdLoadedListener, ResultCallback, BillingSetupListener, ProductDetailsListener, EntryIterator, ByteArrayConverter, UriFetcherFactory, LoaderFactory, ByteReader, ConnectionReportCallback, ConnectionFailureListener {
    // Selects which role this instance plays and what "wrapped" holds.
    public final int kind;
    public Object wrapped;

    /**
     * Requires "wrapped" to be the fragment manager set by the kind 5 constructor. A null
     * promptInfo throws; a missing manager or already saved state only logs and returns without
     * prompting.
     */
    public void authenticate(u_2 promptInfo) {
        if(promptInfo != null) {
            o0_2 fragmentManager = (o0_2)this.wrapped;
            if(fragmentManager == null) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
                return;
            }

            if(fragmentManager.L()) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
                return;
            }

            o0_2 manager = (o0_2)this.wrapped;
            androidx.biometric.o_2 fragment;
            // Reuses a fragment found under this tag, so repeated calls never add a second one.
            if((fragment = (androidx.biometric.o_2)manager.B("androidx.biometric.BiometricFragment")) == null) {
                fragment = new androidx.biometric.o_2();
                androidx.fragment.app.a_2 transaction;
                (transaction = new androidx.fragment.app.a_2(manager)).f(0, fragment, "androidx.biometric.BiometricFragment", 1);
                transaction.e(true);
                manager.x(true);
                manager.C();
            }

            x_2 activity;
            if((activity = fragment.m()) == null) {
                Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                return;
            }

            androidx.biometric.y_2 viewModel = fragment.k0;
            viewModel.f = promptInfo;
            int authenticators = promptInfo.g;
            // No authenticators given: the default depends on whether device credential is allowed.
            if(authenticators == 0) {
                if(promptInfo.f) {
                    authenticators = 33023;
                } else {
                    authenticators = 255;
                }
            }

            int sdk = Build.VERSION.SDK_INT;
            String credentialText = null;
            // A crypto object is created only on SDK 23 to 29 and only when authenticators is
            // exactly 15; otherwise it is null.
            viewModel.g = sdk >= 23 && sdk < 30 && authenticators == 15 ? GoogleSignInHelper.createCryptoObject() : null;

            androidx.biometric.y_2 target;
            if(fragment.f0()) {
                target = fragment.k0;
                credentialText = fragment.v(R.string.confirm_device_credential_password);
            } else {
                target = fragment.k0;
            }

            target.k = credentialText;
            if(fragment.f0() && (new s_2(new r_2(activity, 0))).a() != 0) {
                fragment.k0.n = true;
                fragment.h0();
                return;
            }

            // When this flag is set, the launch is posted 600 ms later instead of running now.
            if(fragment.k0.p) {
                fragment.j0.postDelayed(new androidx.biometric.n_2(fragment), 600L);
                return;
            }

            fragment.m0();
        } else {
            throw new IllegalArgumentException("PromptInfo cannot be null.");
        }
    }

    @Override
    public void attachNativeAd(NativeAdImpl ad) {
        ((LanguageActivity)this.wrapped).nativeAd = ad;
        NativeAdView adView = (NativeAdView)((LanguageActivity)this.wrapped).getLayoutInflater().inflate(R.layout.ad_unified_exit, null);
        LanguageActivity activity = (LanguageActivity)this.wrapped;
        LoadedNativeAd loadedAd = activity.nativeAd;
        LanguageActivity.populateNativeAdView(loadedAd, adView);
        ((LanguageActivity)this.wrapped).adContainer.removeAllViews();
        ((LanguageActivity)this.wrapped).adContainer.addView(adView);
    }

    @Override
    public Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public int getDuration(Object item) {
        return ((FrameInfo)item).duration;
    }

    @Override
    public boolean isTransparent(Object item) {
        return ((FrameInfo)item).transparent;
    }

    @Override
    public com.bumptech.glide.load.data.e_2 buildFetcher(Uri uri) {
        // Requires "wrapped" to be a ContentResolver.
        return new com.bumptech.glide.load.data.a_2((ContentResolver)this.wrapped, uri, 0);
    }

    @Override
    public void onDataReady(ConnectionStatus status) {
        ((FailureForwarder)this.wrapped).onDataReady(status);
    }

    @Override
    public void onReady(PendingResult result) {
    }

    @Override
    public void onResult(ConnectionStatus status) {
        // Code 0 means success and connects. Any other code goes to the failure listener; with no
        // listener set, the failure is dropped.
        if(status.code == 0) {
            ServiceClient client = (ServiceClient)this.wrapped;
            client.connectService(null, client.getServiceArgs());
        } else {
            ConnectionFailureListener listener = ((ServiceClient)this.wrapped).failureListener;
            if(listener != null) {
                listener.onDataReady(status);
            }
        }

    }

    @Override
    public void onResult(BillingResult result) {
    }

    public void onSkuDetailsResponse(BillingResult result, ArrayList details) {
        switch(this.kind) {
            case 13:
                // Only the first entry's price is stored, with a synchronous commit. A non-zero
                // code or a null or empty list leaves the stored price unchanged.
                if(result.responseCode == 0 && details != null && !details.isEmpty()) {
                    String price = ((SkuDetails)details.get(0)).b.optString("price");
                    PrefUtil.preferences.edit().putString(PrefUtil.PRODUCT_PRICE, price).commit();
                    return;
                }

                return;
            default:
                if(result.responseCode == 0 && details != null && !details.isEmpty()) {
                    String price = ((SkuDetails)details.get(0)).b.optString("price");
                    PrefUtil.preferences.edit().putString(PrefUtil.PRODUCT_PRICE, price).commit();
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, ArrayList products) {
        // Reads only the first product, its first offer and that offer's first pricing phase, so
        // each list must be non-empty. The offer flag is true exactly when the free-trial text is
        // non-empty. A non-zero code only logs.
        if(result.responseCode == 0) {
            if(!products.isEmpty()) {
                ProductDetailsInfo product = (ProductDetailsInfo)products.get(0);
                String price = ((PricePhase)((OfferDetails)product.offers.get(0)).pricing.phases.get(0)).price;
                List offers = product.offers;
                String period = ((OfferDetails)offers.get(0)).subscriptionPeriod;
                String freeTrial = ((PricePhase)((OfferDetails)offers.get(0)).pricing.phases.get(0)).freeTrial;
                Log.e("Product Details", "Price: " + price + ", Subscription Period: " + period + ", Free Trial: " + freeTrial);
                PrefUtil.preferences.edit().putString(PrefUtil.PRODUCT_PRICE, price).apply();
                PrefUtil.preferences.edit().putBoolean(PrefUtil.IS_OFFER_PRODUCT, !freeTrial.isEmpty()).apply();
                PrefUtil.preferences.edit().putString(PrefUtil.OFFER_TEXT, freeTrial).apply();
                SplashActivity activity = (SplashActivity)this.wrapped;
                Toast.makeText(activity,
                        activity.getString(R.string.price) + price
                        + activity.getString(R.string.sub_period) + period, Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("Product Details Error", "Response Code: " + result.responseCode);
        }
    }

    @Override
    public Object wrapBytes(byte[] bytes) {
        return ByteBuffer.wrap(bytes);
    }

    @Override
    public short readShort() throws IOException {
        int value;
        if((value = ((InputStream)this.wrapped).read()) != -1) {
            return (short)value;
        } else {
            throw new EndOfStreamException();
        }
    }

    @Override
    public long skipBytes(long total) throws IOException {
        // A negative count skips nothing. skip() may return 0 before the end, so a one-byte read
        // probes: -1 stops the loop, anything else counts as one byte skipped. The result falls
        // short of total only at end of stream; total 10 on a 4-byte stream returns 4.
        if(total < 0L) {
            return 0L;
        } else {
            long remaining;
            long skipped;
            for(remaining = total; remaining > 0L; remaining -= skipped) {
                skipped = ((InputStream)this.wrapped).skip(remaining);
                if(skipped <= 0L) {
                    if(((InputStream)this.wrapped).read() == -1) {
                        break;
                    }

                    skipped = 1L;
                }
            }

            return total - remaining;
        }
    }

    @Override
    public int readFully(int length, byte[] buffer) throws IOException {
        int offset = 0;
        int count = 0;
        for(; offset < length; offset += count) {
            count = ((InputStream)this.wrapped).read(buffer, offset, length - offset);
            if(count == -1) {
                break;
            }
        }

        if(offset == 0 && count == -1) {
            throw new EndOfStreamException();
        } else {
            return offset;
        }
    }

    @Override
    public int readUnsignedShort() throws IOException {
        // The first byte is the high byte: bytes 0x12 then 0x34 give 0x1234.
        return this.readShort() << 8 | this.readShort();
    }

    @Override
    public DataLoader createDecoder(LoaderRegistry registry) {
        DataLoader loader;
        // Kind 23 requires "wrapped" to be Resources; every other kind builds a ContentUriLoader
        // around this instance.
        switch(this.kind) {
            case 23:
                loader = new ResourceLoader((Resources)this.wrapped, SharedLoaders.DEFAULT);
                break;
            default:
                loader = new ContentUriLoader(this);
        }

        return loader;
    }

    public DelegatingHandler(Object owner) {
        this.kind = 22;
        this.wrapped = new HandlerState(this);
    }
    public DelegatingHandler(Object target, int kind) {
        this.kind = kind;
        this.wrapped = target;
    }

    public DelegatingHandler(x_2 activity, Executor executor, androidx.biometric.v_2 callback) {
        super();
        this.kind = 5;
        // The activity is checked first, then the executor. The fragment manager goes into
        // "wrapped" for authenticate, and the executor and callback are stored on the activity's
        // view model.
        if(activity != null) {
            if(executor != null) {
                o0_2 fragmentManager = activity.p();
                androidx.biometric.y_2 viewModel = (androidx.biometric.y_2)(new ModelProvider((v0_2)activity)).get(androidx.biometric.y_2.class);
                this.wrapped = fragmentManager;
                if(viewModel != null) {
                    viewModel.d = executor;
                    viewModel.e = callback;
                }

            } else {
                throw new IllegalArgumentException("Executor must not be null.");
            }
        } else {
            throw new IllegalArgumentException("FragmentActivity must not be null.");
        }
    }

    public DelegatingHandler(TextView textView) {
        this.kind = 9;
        // A null textView throws NullPointerException instead of leaving "wrapped" unset.
        if(textView != null) {
            this.wrapped = new TextViewHelper(textView);
        } else {
            throw new NullPointerException("textView cannot be null");
        }
    }
}
