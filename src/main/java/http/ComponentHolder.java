/*
 * Holds a kind code and one untyped target, and serves many unrelated callback roles. Most methods
 * cast target to the type their role needs, so a holder must only be used in the role matching how
 * it was built. The constructors choose the target from the kind or take it as given. The roles
 * span cascading-menu hover timing, billing setup and product queries, a pooled WriteLock queue,
 * Lottie network cache files, a pooled-buffer stream encoder, loader factories and the Google
 * sign-in result flow.
 */
package http;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.g1_2;
import androidx.appcompat.widget.o2_2;
import executors.HandlerExecutor;

import ads.AdRequestSettings;

import apiclient.ConnectionHandler;

import billing.BillingConnection;
import billing.BillingResult;
import billing.BillingSetupListener;
import billing.PriceOffer;
import billing.Product;
import billing.ProductBuilder;
import billing.ProductDetailsInfo;
import billing.ProductDetailsListener;
import billing.PurchasesUpdateListener;
import billing.QueryParamsBuilder;
import billing.QueryProductDetailsParams;
import billing.ResultCallback;

import bufferpool.ArrayPool;

import caching.CacheContextHolder;

import callbacks.CallbackSource;
import callbacks.StateCallback;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.PremiumActivity;
import com.pelbetra.microgooglsoft.activitys.PurchaseUpdateHandler;
import com.pelbetra.microgooglsoft.fragments.AuthenticatorFragment;
import com.pelbetra.microgooglsoft.fragments.GoogleSignInCallback;
import com.pelbetra.microgooglsoft.fragments.SyncBackupFragment;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import signin.SignInRequest;
import com.google.android.gms.internal.play_billing.q2_2;

import compat.ContentInfoFallback;

import connection.ConnectionCallback;

import connectivity.ConnectionStateCallback;

import diskcache.WriteLock;

import dispatch.CallbackDispatcher;

import encoding.DataEncoder;
import encoding.EncodeOptions;

import httploaders.HttpUrlLoader;

import inputcontent.PlatformContentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import loaders.AssetFetcherFactory;
import loaders.AssetLoader;
import loaders.DelegateLoader;
import loaders.Loader;
import loaders.LoaderFactory;
import loaders.MultiLoaderFactory;

import menu.CascadingMenu;
import menu.HoverRunnable;
import menu.MenuEntry;
import menu.MenuGroup;
import menu.MenuInfo;

import services.ServiceHandle;

import signin.GoogleSignInHelper;

import tasks.SuccessListener;
import tasks.Task;
import tasks.TaskExecutors;

import urlcache.UrlCache;

public class ComponentHolder implements o2_2, g1_2, androidx.activity.result.c_2, BillingSetupListener,
        PurchasesUpdateListener, ResultCallback, ProductDetailsListener, SuccessListener, StateCallback,
        AssetFetcherFactory, LoaderFactory, DataEncoder, ConnectionCallback, ConnectionStateCallback {

    /**
     * Decides both which target the first constructor creates and which loader build() returns.
     */
    public int kind;
    /**
     * Its real type depends on kind and on the constructor used; every cast below assumes the
     * matching type.
     */
    public Object target;

    public ComponentHolder(int kind) {
        this.kind = kind;
        // Kinds without a case here get an ArrayDeque, which acquireBuffer and releaseBuffer use
        // as a WriteLock pool.
        switch (kind) {
            case 23:
                // A kind-23 holder later returns a DelegateLoader around this dispatcher from
                // build().
                target = new CallbackDispatcher(this, 18);
                break;
            case 25:
                // Kind 25 supplies the UrlCache that build() passes to HttpUrlLoader in its
                // default branch.
                target = new UrlCache((Object) null);
                break;
            case 26:
                target = new AdRequestSettings();
                AdRequestSettings startup = (AdRequestSettings) target;
                startup.testDeviceIds.add("YOUR_TEST_DEVICE_ID");
                break;
            default:
                target = new ArrayDeque<>();
                break;
        }
    }

    public ComponentHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 6;
        // API level 25 and above uses the platform-backed content info; older levels get the
        // compat fallback.
        target = (Build.VERSION.SDK_INT >= 25) ? new PlatformContentInfo(contentUri, description, linkUri) : new ContentInfoFallback(contentUri, description, linkUri, 5, 0);
    }

    public ComponentHolder(SignInHubActivity hubActivity) {
        this.kind = 27;
        target = hubActivity;
    }

    public ComponentHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The argument is not stored. target stays null until setLinks assigns it, as
     * onBillingSetupFinished does before wrapping this holder in QueryProductDetailsParams.
     */
    public ComponentHolder(Object data) {
        this.kind = 10;
    }

    public ComponentHolder(ServiceHandle service) {
        this.kind = 29;
        target = service;
    }

    public ComponentHolder(CallbackSource source) {
        // Delegates to the two-argument constructor with kind 19.
        this(source, 19);
    }

    public ComponentHolder(com.bumptech.glide.d_2 builder) {
        this.kind = 3;
        this.target = builder;
    }


    /**
     * Both connection callbacks forward to a ConnectionHandler target.
     */
    @Override
    public final void onConnectionSuspended(int cause) {
        ((ConnectionHandler) this.target).onConnectionSuspended(cause);
    }

    @Override
    public final void onConnected() {
        ((ConnectionHandler) this.target).onConnected();
    }

    /**
     * Cancels the hover callback that h() posted with this menu as its token.
     */
    @Override
    public void e(MenuGroup menu, MenuItem item) {
        ((CascadingMenu) this.target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void h(MenuGroup menu, MenuEntry callback) {
        // Any pending hover from an earlier item is dropped first, so only the latest hover can
        // fire.
        Handler handler = ((CascadingMenu) this.target).handler;
        handler.removeCallbacksAndMessages(null);
        // Finds where the hovered menu sits among the menus on screen; a menu that is not showing
        // ends the call with nothing posted.
        int i = -1;
        int size = ((CascadingMenu) this.target).showingMenus.size();
        for (int iItem = 0; iItem < size; iItem++) {
            MenuGroup s = ((MenuInfo) ((CascadingMenu) this.target).showingMenus.get(iItem)).menu;
            if (menu == s) {
                i = iItem;
                break;
            }
        }

        if (i == -1) return;

        // The menu after it, if any, goes to the runnable; it is null when the hovered menu is the
        // last one showing.
        MenuInfo allItemsIter = i + 1 < ((CascadingMenu) this.target).showingMenus.size()
                ? (MenuInfo) ((CascadingMenu) this.target).showingMenus.get(i + 1)
                : null;
        Runnable runnable = new HoverRunnable(this, allItemsIter, callback, menu, 0);
        // The runnable is posted 200 ms ahead with the menu as its token, so e() can cancel it by
        // that same token before it runs.
        long jUptimeMillis = SystemClock.uptimeMillis() + 200;
        ((CascadingMenu) this.target).handler.postAtTime(runnable, menu, jUptimeMillis);
    }


    /**
     * Rejects a null or empty list and any list that mixes product types; play_pass_subs entries
     * are left out of the type check. Example: subs plus inapp gives two types and throws, while
     * subs plus play_pass_subs gives one type and passes.
     */
    public void setLinks(List configurations) {
        if (configurations == null || configurations.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }

        HashSet<String> productTypeHashSet = new HashSet<>();
        Iterator<Product> iterator = configurations.iterator();
        while (iterator.hasNext()) {
            Product queryProductDetailsParams = iterator.next();
            if (!"play_pass_subs".equals(queryProductDetailsParams.productType)) {
                productTypeHashSet.add(queryProductDetailsParams.productType);
            }
        }
        if (productTypeHashSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }

        this.target = q2_2.n(configurations);
    }

    /**
     * Takes a pooled WriteLock, or makes a new one when the pool is empty; only the poll runs
     * under the queue's lock.
     */
    public WriteLock acquireBuffer() {
        WriteLock bufferedImage;
        synchronized ((Queue) target) {
            bufferedImage = (WriteLock) ((Queue) target).poll();
        }
        if (bufferedImage == null) {
            bufferedImage = new WriteLock();
        }
        return bufferedImage;
    }

    public void releaseBuffer(WriteLock bufferedImage) {
        synchronized ((Queue) target) {
            // The pool keeps at most 10 instances; a release past that leaves the instance out of
            // the queue.
            if (((Queue) target).size() < 10) {
                ((Queue) target).offer(bufferedImage);
            }
        }
    }

    /**
     * Every character outside letters, digits and underscore is stripped from the key. Example:
     * key "a/b c" with suffix ".json" gives lottie_cache_abc.json, or lottie_cache_abc.temp.json
     * when tempfile is true.
     */
    public static String cacheFileName(String cacheKey, FileExtension extension, boolean tempfile) {
        String name = "lottie_cache_" + cacheKey.replaceAll("\\W+", "");
        String file = extension.suffix;
        return name + (tempfile ? ".temp" + file : file);
    }

    public File writeToCache(String cacheKey, InputStream inputStream, FileExtension extension) throws IOException {
        // Data goes under the temp name, and the returned File keeps that name.
        File file = new File(networkCacheDir(), cacheFileName(cacheKey, extension, true));
        // Both streams are closed even when a read or write throws, and the exception still
        // propagates.
        try {
            FileOutputStream fo = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    fo.write(buffer, 0, read);
                }
                fo.flush();
            } finally {
                fo.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }

    public File networkCacheDir() {
        File file = new File(((CacheContextHolder) target).context.getCacheDir(), "lottie_network_cache");
        // A plain file that holds the directory's name is deleted, so mkdirs can create the
        // directory.
        if (file.isFile()) file.delete();
        if (!file.exists()) file.mkdirs();
        return file;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

        // Only response code 0 starts the queries; any other code leaves billingReady as it was
        // and queries nothing.
        if (billingResult.responseCode == 0) {
            final PremiumActivity premiumActivity = (PremiumActivity) target;
            premiumActivity.billingReady = true;

            ArrayList<Product> businessProducts = new ArrayList<>();
            ProductBuilder queryProductDetailsParamsBuilder2 = new ProductBuilder();
            queryProductDetailsParamsBuilder2.productId = "com.authenticator.monthlysub";
            queryProductDetailsParamsBuilder2.productType = "subs";
            businessProducts.add(queryProductDetailsParamsBuilder2.build());
            // A kind-10 holder is used only to validate the one-product list through setLinks and
            // carry it into the query parameters.
            ComponentHolder componentHolder = new ComponentHolder((Object) null);
            componentHolder.setLinks(businessProducts);
            final QueryProductDetailsParams queryProductDetailsParams = new QueryProductDetailsParams(componentHolder);

            // Product details are reported to a dispatcher bound to the activity.
            premiumActivity.billingClient.queryProductDetails(
                    queryProductDetailsParams, new CallbackDispatcher(premiumActivity, 10));

            final PremiumActivity premiumActivity2 = (PremiumActivity) target;
            PurchaseUpdateHandler purchaseUpdateHandler = new PurchaseUpdateHandler(
                    premiumActivity2, new CallbackDispatcher(this, 9), 0);
            BillingConnection billingClient = premiumActivity2.billingClient;
            // Asks for the existing subs purchases; the handler receives a dispatcher bound to
            // this holder.
            QueryParamsBuilder queryPurchasesParamsBuilder = new QueryParamsBuilder(0);
            queryPurchasesParamsBuilder.productType = "subs";
            billingClient.queryPurchases(queryPurchasesParamsBuilder.build(), purchaseUpdateHandler);

        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        ((PremiumActivity) target).billingReady = false;
    }


    @Override
    public void onResult(BillingResult billingResult) {
    }

    @Override
    public void a(int i) {

    }

    @Override
    public void c(int i) {
    }


    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        InputStream is = (InputStream) data;
        // Requests a 64 KiB byte array from the pool; the finally block puts it back whatever
        // happens.
        byte[] bytes = (byte[]) ((ArrayPool) target).get(64 * 1024, byte[].class);
        boolean error = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = is.read(bytes)) != -1) {
                os.write(bytes, 0, read);
            }
            os.close();
            // This is set only after every byte is written and the stream is closed, so the method
            // returns true only on a full copy. An IOException leaves it false.
            error = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Covers the failure path, where the close above never ran; errors from this close are
            // swallowed.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            ((ArrayPool) target).put(bytes);
        }
        return error;
    }


    @Override
    public void onProductDetailsResponse(BillingResult billingResult, ArrayList arrayList) {


        // Only response code 0 is handled. Of the returned products, only the monthly subscription
        // id leads to a toast with its price.
        if (billingResult.responseCode == 0) {
            Iterator<ProductDetailsInfo> it = arrayList.iterator();
            while (it.hasNext()) {
                ProductDetailsInfo productDetailsResult = it.next();
                String productId = productDetailsResult.productId;
                PriceOffer productDetails = productDetailsResult.priceOffer();

                if ("com.authenticator.monthlysub".equals(productId)) {
                    ((AuthenticatorFragment) target).getClass();
                    Toast.makeText((((AuthenticatorFragment) target).getContext()), "2131952100" + productDetails.price, Toast.LENGTH_SHORT).show();

                }
            }
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult result, List purchases) {

    }

    @Override
    public Loader build(MultiLoaderFactory multiFactory) {
        // Kind 22 needs an AssetManager target and passes this holder as the fetcher factory. Kind
        // 23 needs the dispatcher made in the constructor. Every other kind must hold a UrlCache,
        // as kind 25 does.
        switch (kind) {
            case 22:
                return new AssetLoader(((AssetManager) target), this);
            case 23:
                return new DelegateLoader((CallbackDispatcher) target, 1);
            default:
                return new HttpUrlLoader((UrlCache) target);
        }
    }


    @Override
    public com.bumptech.glide.load.data.j_2 buildFetcher(AssetManager input, String cacheKey) {
        return new com.bumptech.glide.load.data.j_2(input, cacheKey, 1);
    }

    /**
     * Handles the sign-in activity result for a SignInRequest target; nothing happens when the
     * request has no callback.
     */
    @Override
    public void g(Object obj) {
        Object obj2 = ((SignInRequest) target).callback;
        if (((GoogleSignInCallback) obj2) != null) {
            GoogleSignInCallback googleSignInCallback = (GoogleSignInCallback) obj2;
            googleSignInCallback.getClass();
            androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
            int resultCode = result.getResultCode();
            SyncBackupFragment context = googleSignInCallback.fragment;

            // Result codes other than RESULT_OK and RESULT_CANCELED are ignored.
            if (resultCode == Activity.RESULT_OK) {
                Intent data = result.getData();
                int defaultMode = SyncBackupFragment.DEFAULT_MODE;
                context.getClass();

                try {
                    // The account task gets two listeners, both run on the main executor. The
                    // success listener is a kind-18 holder whose onSuccess updates the fragment.
                    // An exception while attaching them is only printed.
                    Task signInTask = GoogleSignInHelper.getSignedInAccountFromIntent(data);
                    ComponentHolder successListener = new ComponentHolder(context, 18);
                    HandlerExecutor mainExecutor = TaskExecutors.MAIN;

                    signInTask.addOnSuccessListener(mainExecutor, successListener);
                    signInTask.addOnFailureListener(mainExecutor, new CallbackDispatcher(context, 13));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // These layouts are shown on RESULT_OK whether or not the sign-in task later
                // succeeds.
                context.syncLayout.setVisibility(View.VISIBLE);
                context.deviceLayout.setVisibility(View.VISIBLE);
                context.signInLayout.setVisibility(View.VISIBLE);
                context.backupLayout.setVisibility(View.VISIBLE);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled sign-in turns the backup switch off and saves backup as disabled in
                // preferences.
                context.backupSwitch.setChecked(false);
                PrefUtil.preferences.edit().putBoolean(PrefUtil.isBackUpEnable, false).apply();
                Toast.makeText(context.activity, R.string.signing_fail_please_try_again, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Expects the SyncBackupFragment target set by the kind-18 holder made in g(). It hides the
     * sign-in controls, shows a success toast and refreshes the fragment's sign-in state.
     */
    @Override
    public void onSuccess(Object result) {
        ((SyncBackupFragment) target).signInButton.setVisibility(View.GONE);
        ((SyncBackupFragment) target).syncButtonLayout.setVisibility(View.GONE);
        Toast.makeText(((SyncBackupFragment) target).activity, R.string.sign_in_success, Toast.LENGTH_SHORT).show();
        ((SyncBackupFragment) target).updateSignInState();
    }

}
