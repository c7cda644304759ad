// Stand-in for Google Play Billing Library (billing) com.android.billingclient.api.BillingClientStateListener: the setup callback.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
