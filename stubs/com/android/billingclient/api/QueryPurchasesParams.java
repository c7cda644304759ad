// Stand-in for Google Play Billing Library (billing) com.android.billingclient.api.QueryPurchasesParams and its Builder.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    String productType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            // Builds with a null type, and queries then return no purchases; the library's build
            // throws when no product type was set.
            return new QueryPurchasesParams(productType);
        }
    }
}
