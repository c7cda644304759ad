/*
 * Checks whether the user holds an active subscription by asking Google Play Billing for owned
 * subscription purchases, then records the answer in two places. checkSubscription builds a new
 * BillingClient and connects it. Once setup succeeds, it queries purchases of type "subs", and the
 * callback turns the result into a boolean through setSubscribed. setSubscribed writes that
 * boolean to the "bcon_settings" preferences under PrefKeys.SUBSCRIBED and posts it to a LiveData.
 * So isSubscribed answers at once from the last stored result, while observers of getSubscribed
 * receive later updates. checkSubscription and the preference methods rely on the context and
 * prefs that only the Context constructor sets.
 */
package com.renravia.freewifihotspot.Ads;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

import constants.PrefKeys;
import preferences.AppPreferences;

public class SubscriptionManager {
    private Context context; // your activity or application context
    private MutableLiveData<Boolean>
            subscribed = new MutableLiveData<>();

    AppPreferences prefs;

    public SubscriptionManager(Context context) {
        this.context = context;
        prefs = new AppPreferences(context, "bcon_settings");
    }

    public SubscriptionManager() {

    }

    public void checkSubscription() {
        BillingClient billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener((billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases))
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A response code of 0 is BillingClient's OK code; on any other setup result no
                // query is made and the stored flag keeps its previous value.
                if (billingResult.getResponseCode() == 0) {
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType("subs")
                            .build(), (billingResult2, purchases) -> {
                        handlePurchases(billingResult2, purchases);
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }

            // Any non-empty purchase list counts as subscribed, whatever the purchase states are;
            // if the query itself fails, nothing is written.
            private void handlePurchases(BillingResult billingResult, List purchases) {
                if (billingResult.getResponseCode() == 0) {
                    if (purchases.size() > 0) {
                        // Abonelik aktif
                        Log.d("SubscriptionManager", "onBillingSetupFinished: Abonelik aktif");
                        setSubscribed(true);
                    } else {
                        Log.d("SubscriptionManager", "onBillingSetupFinished: Abonelik aktif değil");
                        setSubscribed(false);
                    }
                }
            }
        });
    }

    private static void onPurchasesUpdated(BillingResult billingResult, List purchases) {
    }

    public LiveData<Boolean> getSubscribed() {
        return subscribed;
    }

    /**
     * Reads the persisted flag rather than the LiveData, so it returns the last completed check's
     * result, or false if none has ever finished.
     */
    public boolean isSubscribed() {
        return prefs.getBoolean(PrefKeys.SUBSCRIBED, false);
    }

    public void setSubscribed(boolean subscribed) {
        prefs.putBoolean(PrefKeys.SUBSCRIBED, subscribed);
        // postValue is used because this runs from the billing callback, which may not be on the
        // main thread.
        this.subscribed.postValue(subscribed);
    }

}
