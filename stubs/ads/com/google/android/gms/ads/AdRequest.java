// Stand-in for the ad SDK, which is not served here: it never fills, so every screen goes on without ads.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
