/*
 * Bridges many callback and reader interfaces to one target object held in "wrapped"; each
 * constructor picks a role code in "kind" and a matching target, and each method casts "wrapped"
 * to the type it needs, so a call made outside the instance's role fails with a
 * ClassCastException. Only onSkuDetailsResponse and createDecoder branch on "kind". The stream
 * methods treat "wrapped" as an InputStream and read bytes, big-endian pairs, skips and buffer
 * fills. The billing callbacks store the first product's price details in shared preferences.
 */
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
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import style.FrameInfoReader;

import com.android.billingclient.api.SkuDetails;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.BiometricCallback;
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
import billing.SubscriptionOffer;
import com.android.billingclient.api.SkuDetailsResponseListener;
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


import status.ConnectionStatus;

import client.FailureForwarder;

import state.HandlerState;


public final class DelegatingHandler implements b2_2, q, FrameInfoReader, NativeAdLoadedListener, ResultCallback, SkuDetailsResponseListener, ProductDetailsListener, EntryIterator, ByteArrayConverter, UriFetcherFactory, LoaderFactory, ByteReader, ConnectionReportCallback, ConnectionFailureListener {
    // Selects which role this instance plays and what "wrapped" holds.
    public final int kind;
    public Object wrapped;

    /**
     * Only valid on an instance built with the three-argument constructor, where "wrapped" is the
     * BiometricPrompt; a null prompt info is rejected before any cast.
     */
    public void authenticate(BiometricPrompt.PromptInfo promptInfo) {
        if(promptInfo != null) {
            ((BiometricPrompt)this.wrapped).authenticate(promptInfo);
        } else {
            throw new IllegalArgumentException("PromptInfo cannot be null.");
        }
    }

    @Override
    public void attachNativeAd(NativeAdImpl ad) {
        ((LanguageActivity)this.wrapped).nativeAd = ad;
        // The layout is inflated with no parent, so it takes no layout params until it is added to
        // the placeholder below.
        NativeAdView adView = (NativeAdView)((LanguageActivity)this.wrapped).getLayoutInflater().inflate(R.layout.ad_unified_exit, null);
        LanguageActivity activity = (LanguageActivity)this.wrapped;
        // Reads back the field set two lines above, so that assignment must come first.
        LoadedNativeAd loadedAd = activity.nativeAd;
        LanguageActivity.populateNativeAd(loadedAd, adView);
        ((LanguageActivity)this.wrapped).adPlaceholder.removeAllViews();
        ((LanguageActivity)this.wrapped).adPlaceholder.addView(adView);
    }

    /**
     * Matches wrapBytes, which produces ByteBuffer instances.
     */
    @Override
    public Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public int getDuration(Object item) {
        // The item must be a FrameInfo.
        return ((FrameInfo)item).duration;
    }

    @Override
    public boolean isTransparent(Object item) {
        return ((FrameInfo)item).transparent;
    }

    @Override
    public com.bumptech.glide.load.data.e_2 buildFetcher(Uri uri) {
        // The fetcher reads through the ContentResolver held in "wrapped".
        return new com.bumptech.glide.load.data.a_2((ContentResolver)this.wrapped, uri, 0);
    }

    @Override
    public void onDataReady(ConnectionStatus status) {
        ((FailureForwarder)this.wrapped).onDataReady(status);
    }

    @Override
    public void onReady(PendingResult result) {
    }

    /**
     * A status code of 0 connects the service with the client's own arguments; any other code goes
     * to the client's failure listener, and is dropped if no listener is set.
     */
    @Override
    public void onResult(ConnectionStatus status) {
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

    @Override
    public void onSkuDetailsResponse(BillingResult result, ArrayList details) {
        // Role 13 and every other role take identical paths: only a zero response code with a
        // non-empty list stores the first SKU's price, and commit() writes it synchronously;
        // anything else stores nothing.
        switch(this.kind) {
            case 13:
                if(result.responseCode == 0 && details != null && !details.isEmpty()) {
                    String price = ((SkuDetails)details.get(0)).getPrice();
                    PrefUtil.preferences.edit().putString(PrefUtil.PRODUCT_PRICE, price).commit();
                    return;
                }

                return;
            default:
                if(result.responseCode == 0 && details != null && !details.isEmpty()) {
                    String price = ((SkuDetails)details.get(0)).getPrice();
                    PrefUtil.preferences.edit().putString(PrefUtil.PRODUCT_PRICE, price).commit();
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Only index 0 of the product list, its offer list and the pricing phase list is read, so the
     * first offer's first phase sets the stored price and trial text.
     */
    @Override
    public void onProductDetailsResponse(BillingResult result, ArrayList products) {
        // A non-zero response code is only logged, and the stored preferences are left as they
        // were.
        if(result.responseCode == 0) {
            if(!products.isEmpty()) {
                ProductDetailsInfo product = (ProductDetailsInfo)products.get(0);
                String price = ((PricePhase)((SubscriptionOffer)product.offerDetails.get(0)).pricingPhases.phaseList.get(0)).formattedPrice;
                List offers = product.offerDetails;
                String period = ((SubscriptionOffer)offers.get(0)).subscriptionPeriod;
                String freeTrial = ((PricePhase)((SubscriptionOffer)offers.get(0)).pricingPhases.phaseList.get(0)).freeTrial;
                Log.e("Product Details", "Price: " + price + ", Subscription Period: " + period + ", Free Trial: " + freeTrial);
                // apply() writes asynchronously, unlike the commit() used for SKU prices.
                PrefUtil.preferences.edit().putString(PrefUtil.PRODUCT_PRICE, price).apply();
                // An empty free-trial string stores false here and an empty offer text next, so ""
                // means no offer.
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
        // ByteBuffer.wrap shares the array, so later writes to "bytes" show through the buffer.
        return ByteBuffer.wrap(bytes);
    }

    /**
     * Returns one byte as 0 to 255, not two; the end of the stream throws instead of returning -1.
     */
    @Override
    public short readShort() throws IOException {
        int value;
        if((value = ((InputStream)this.wrapped).read()) != -1) {
            return (short)value;
        } else {
            throw new EndOfStreamException();
        }
    }

    /**
     * Returns how many bytes were actually passed over. If skip reports 0, one read() decides
     * between a stalled stream (counted as 1 skipped) and the end. Example: total 10, skip gives
     * 4, then 0, a byte is read, then skip gives 5, so 10 is returned; if the end came after the
     * first 4, the result is 4.
     */
    @Override
    public long skipBytes(long total) throws IOException {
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

    /**
     * Repeats reads until "length" bytes fill the buffer from offset 0 or the stream ends.
     * Example: length 8, reads of 5 then -1 return 5. Only a stream already at its end throws;
     * length 0 returns 0 without reading.
     */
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
        // The first byte is the high one, since Java evaluates left to right: bytes 0x12 then 0x34
        // give 0x1234, which is 4660.
        return this.readShort() << 8 | this.readShort();
    }

    @Override
    public DataLoader createDecoder(LoaderRegistry registry) {
        DataLoader loader;
        // Role 23 decodes through the Resources in "wrapped"; every other role passes this
        // instance as the ContentUriLoader's factory, so its fetchers come from buildFetcher.
        switch(this.kind) {
            case 23:
                loader = new ResourceLoader((Resources)this.wrapped, SharedLoaders.DEFAULT);
                break;
            default:
                loader = new ContentUriLoader(this);
        }

        return loader;
    }

    /**
     * Role 22; the state object gets this instance as its back-reference, and "owner" is not
     * stored.
     */
    public DelegatingHandler(Object owner) {
        this.kind = 22;
        this.wrapped = new HandlerState(this);
    }
    /**
     * The caller must pair "kind" with a target whose type the role's methods cast "wrapped" to.
     */
    public DelegatingHandler(Object target, int kind) {
        this.kind = kind;
        this.wrapped = target;
    }

    public DelegatingHandler(FragmentActivity activity, Executor executor, BiometricCallback callback) {
        super();
        this.kind = 5;
        // The activity is checked first, then the executor. The prompt goes into "wrapped" for
        // authenticate; it delivers its answer to the callback on the executor.
        if(activity != null) {
            if(executor != null) {
                this.wrapped = new BiometricPrompt(activity, executor, callback);
            } else {
                throw new IllegalArgumentException("Executor must not be null.");
            }
        } else {
            throw new IllegalArgumentException("FragmentActivity must not be null.");
        }
    }

    /**
     * Role 9; a null view throws NullPointerException before a helper is built.
     */
    public DelegatingHandler(TextView textView) {
        this.kind = 9;
        if(textView != null) {
            this.wrapped = new TextViewHelper(textView);
        } else {
            throw new NullPointerException("textView cannot be null");
        }
    }
}
