// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), an ad service that is not rebuilt:
// the result of loading a full-screen interstitial.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullAdLoad();

    void onInterstitialFullLoadFail(String message);
}
