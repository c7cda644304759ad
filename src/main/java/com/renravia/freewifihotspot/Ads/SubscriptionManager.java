package com.renravia.freewifihotspot.Ads;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.t_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import java.util.List;

import constants.PrefKeys;
import preferences.AppPreferences;

public class SubscriptionManager {
    private Context context; // your activity or application context
    private t_2<Boolean>
            subscribed = new t_2<>();

    AppPreferences prefs;

    public SubscriptionManager(Context context) {
        this.context = context;
        prefs = new AppPreferences(context, "bcon_settings");
    }

    public SubscriptionManager() {

    }

    public void checkSubscription() {
        BillingClient billingClient = BillingClient.e(context)
                .b()
                .c((billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases))
                .a();

        billingClient.h(new x1.d_2() {
            @Override
            public void a(BillingResult billingResult) {
                if (billingResult.b() == 0) {
                    billingClient.g(x1.j_2.a()
                            .b("subs")
                            .a(), (billingResult2, purchases) -> {
                        handlePurchases(billingResult2, purchases);
                    });
                }
            }

            @Override
            public void b() {
            }

            private void handlePurchases(BillingResult billingResult, List purchases) {
                if (billingResult.b() == 0) {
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

    public boolean isSubscribed() {
        return prefs.getBoolean(PrefKeys.SUBSCRIBED, false);
    }

    public void setSubscribed(boolean subscribed) {
        prefs.putBoolean(PrefKeys.SUBSCRIBED, subscribed);
        this.subscribed.i(subscribed);
    }

}
