// Stand-in for the ad SDK, which is not served here: it never fills, so every screen goes on without ads.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
