// Stand-in for Google Play Billing Library (billing) com.android.billingclient.api.ConsumeResponseListener: the listener for consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
