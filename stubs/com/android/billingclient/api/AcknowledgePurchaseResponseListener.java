// Stand-in for Google Play Billing Library (billing) com.android.billingclient.api.AcknowledgePurchaseResponseListener: the listener for acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
