// Stand-in for Google Play Billing Library (billing) com.android.billingclient.api.PurchasesUpdatedListener: the listener for purchases made through a billing flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
