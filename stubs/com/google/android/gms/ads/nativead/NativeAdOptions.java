// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.nativead.NativeAdOptions and its Builder.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions(Builder builder) {
    }

    /**
     * Has no setters, unlike the SDK builder.
     */
    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
