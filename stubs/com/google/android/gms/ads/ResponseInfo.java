// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.ResponseInfo: the app only names the type.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String responseId;

    private ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
