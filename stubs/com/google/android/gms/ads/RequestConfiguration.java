// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.RequestConfiguration and its Builder:
// the app builds one with test device ids, which no ad here reads.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        /**
         * Drops the list, where the SDK builder keeps it for build.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
