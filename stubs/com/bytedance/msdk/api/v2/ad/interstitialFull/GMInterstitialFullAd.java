// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), an ad service that is not rebuilt:
// a full-screen interstitial. It loads once the SDK is started and an ad unit id is given; shown,
// it reports itself shown and closes after its display time. Results come on the main thread.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public class GMInterstitialFullAd {
    static final long DISPLAY_MS = 3000;
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private GMInterstitialFullAdListener listener;
    private boolean loaded;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        main.post(() -> {
            loaded = GMMediationAdSdk.isInitialized() && adUnitId != null && !adUnitId.isEmpty();
            if (loaded) {
                callback.onInterstitialFullAdLoad();
            } else {
                callback.onInterstitialFullLoadFail(GMMediationAdSdk.isInitialized() ? "ad unit id is empty" : "ad sdk is not initialised");
            }
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        GMInterstitialFullAdListener shown = listener;
        main.post(shown::onInterstitialFullShow);
        main.postDelayed(shown::onInterstitialFullClosed, DISPLAY_MS);
    }
}
