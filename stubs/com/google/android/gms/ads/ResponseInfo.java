// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.ResponseInfo: the app only names the type.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {
    }
}
