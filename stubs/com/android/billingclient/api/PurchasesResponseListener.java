// Stand-in for Google Play Billing's PurchasesResponseListener.
package com.android.billingclient.api;

import java.util.List;

import billing.BillingResult;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
