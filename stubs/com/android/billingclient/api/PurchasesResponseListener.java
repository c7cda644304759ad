// Stand-in for Google Play Billing Library (billing) com.android.billingclient.api.PurchasesResponseListener: the listener for queryPurchasesAsync.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
