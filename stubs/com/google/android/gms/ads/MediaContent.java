// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.MediaContent: the app only passes it on.
package com.google.android.gms.ads;

public interface MediaContent {
}
