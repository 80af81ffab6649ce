/*
 * Serves two callback interfaces from one object, with kind and owner fixed at construction.
 * onFailure treats owner as a Fragment and shows a toast only while that fragment has an activity.
 * onProductDetailsResponse stops on a non-zero response code. Otherwise, for each product with the
 * monthly subscription id, it reads the formatted price of the first pricing phase of the first
 * offer and saves it under PrefUtil.PRODUCT_PRICE. For kind 10 it also hands the product and the
 * price to PremiumActivity.
 */
package dispatch;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelbetra.microgooglsoft.R;

import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.PremiumActivity;

import java.util.ArrayList;

import billing.BillingResult;
import billing.PricePhase;
import billing.ProductDetailsInfo;
import billing.ProductDetailsListener;
import billing.SubscriptionOffer;
import tasks.FailureListener;

/**
 * The app's small billing callbacks, merged into one class; {@code kind} picks the callback and
 * {@code owner} is the object it works for.
 * 9: holder of the premium screen's setup listener (a ComponentHolder) for PurchaseUpdateHandler.
 * 10: product details for the premium screen (owner PremiumActivity).
 * 12: product details for Settings (owner SettingsFragment).
 * 13: sign-in failure for the backup screen (owner SyncBackupFragment).
 * 18: data-URL opener handed to the image loader (no app behaviour).
 */
public final class CallbackDispatcher implements ProductDetailsListener, FailureListener {
    public final Object owner;
    public final int kind;

    public CallbackDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Kind 13: the Google sign-in for backup failed. */
    @Override
    public void onFailure(Exception exception) {
        Log.e("signIn", "Google sign-in failed", exception);
        // getActivity returns null once the fragment is detached, so the toast is skipped in that
        // case.
        Activity activity = ((Fragment) owner).getActivity();
        if (activity != null) {
            Toast.makeText(activity, R.string.signing_fail_please_try_again, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, ArrayList productDetailsList) {
        // Response code 0 means success. Any other code is logged and ends the call, so the stored
        // price and the screen keep their old values.
        if (billingResult.responseCode != 0) {
            Log.e("Product Details Error", "Response Code: " + billingResult.responseCode);
            return;
        }
        for (Object item : productDetailsList) {
            ProductDetailsInfo product = (ProductDetailsInfo) item;
            if (!"com.authenticator.monthlysub".equals(product.productId)) {
                continue;
            }
            // Precondition: the product has at least one offer, and that offer has at least one
            // pricing phase. The first phase's formatted text is taken as the displayed price.
            final String priceText = ((PricePhase) ((SubscriptionOffer) product.offerDetails.get(0))
                    .pricingPhases.phaseList.get(0)).formattedPrice;
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            PrefUtil.preferences.edit().putString(PrefUtil.PRODUCT_PRICE, priceText).apply();
            switch (kind) {
                case 10:
                    final PremiumActivity premiumActivity = (PremiumActivity) owner;
                    premiumActivity.productDetails = product;
                    // The text view is changed through runOnUiThread because views may only be
                    // touched on the main thread, and the thread this callback runs on is not
                    // fixed here.
                    premiumActivity.runOnUiThread(() -> premiumActivity.priceText.setText(priceText));
                    break;
                // Every other kind, 12 included, only gets the price saved in preferences.
                default:
                    break;
            }
        }
    }
}
