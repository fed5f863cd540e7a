// Stand-in for the ad SDK, which is not served here: it never fills, so every screen goes on without ads.
package com.facebook.ads;

public interface Ad {
}
