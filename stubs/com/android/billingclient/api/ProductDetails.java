// Stand-in for Google Play Billing Library (billing) com.android.billingclient.api.ProductDetails with its offer and
// pricing classes: the getters the app calls. A test makes one with createSubscriptionForTest (a test hook, not
// library API) and hands it to BillingClient.setProductsForTest.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Gives only id, description and subscription offers; the library's also gives name, title,
 * product type and one-time purchase offers.
 */
public final class ProductDetails {
    public @interface RecurrenceMode {
        int INFINITE_RECURRING = 1;
        int FINITE_RECURRING = 2;
        int NON_RECURRING = 3;
    }

    private final String productId;
    private final String description;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    private ProductDetails(String productId, String description, List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.productId = productId;
        this.description = description;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    public String getProductId() {
        return productId;
    }

    public String getDescription() {
        return description;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /**
     * Test hook: a subscription with one offer (token "offer-" + productId) of one infinitely recurring pricing phase,
     * e.g. ("mobile_personal_wifi_hotspot_weekly", "Weekly", "TRY 29.99", "P1W").
     */
    public static ProductDetails createSubscriptionForTest(String productId, String description, String formattedPrice,
                                                           String billingPeriod) {
        PricingPhase phase = new PricingPhase(formattedPrice, billingPeriod, RecurrenceMode.INFINITE_RECURRING);
        SubscriptionOfferDetails offer = new SubscriptionOfferDetails("offer-" + productId,
                new PricingPhases(Collections.singletonList(phase)));
        return new ProductDetails(productId, description, Collections.singletonList(offer));
    }

    /**
     * Lacks the library's base plan id, offer id and offer tags.
     */
    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        private SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        private PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    /**
     * Lacks the library's price in micros, currency code and billing cycle count.
     */
    public static final class PricingPhase {
        private final String formattedPrice;
        private final String billingPeriod;
        private final int recurrenceMode;

        private PricingPhase(String formattedPrice, String billingPeriod, int recurrenceMode) {
            this.formattedPrice = formattedPrice;
            this.billingPeriod = billingPeriod;
            this.recurrenceMode = recurrenceMode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }

        public int getRecurrenceMode() {
            return recurrenceMode;
        }
    }
}
