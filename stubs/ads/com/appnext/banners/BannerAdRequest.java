// Stand-in for the ad SDK, which is not served here: it never fills, so every screen goes on without ads.
package com.appnext.banners;

public class BannerAdRequest {
}
