/*
 * Gives UI observers the subscription LiveData of its own SubscriptionManager, fetched once at
 * construction so every caller shares the same instance.
 */
package com.renravia.freewifihotspot.Ads;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public class SubscriptionViewModel extends ViewModel {
    private SubscriptionManager subscriptionManager;
    private LiveData<Boolean> subscriptionStatus;

    public SubscriptionViewModel() {
        subscriptionManager = new SubscriptionManager();
        subscriptionStatus = subscriptionManager.getSubscribed();
    }

    public LiveData<Boolean> getSubscriptionStatus() {
        return subscriptionStatus;
    }
}
