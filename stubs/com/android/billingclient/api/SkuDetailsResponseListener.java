// Stand-in for Google Play Billing's SkuDetailsResponseListener.
package com.android.billingclient.api;

import java.util.ArrayList;

import billing.BillingResult;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, ArrayList skuDetailsList);
}
