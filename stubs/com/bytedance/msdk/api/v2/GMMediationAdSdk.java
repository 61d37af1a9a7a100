// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), an ad service that is not rebuilt:
// starting the SDK. Ads load only once it has been started with an app id.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    private static GMAdConfig config;

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInitialized() {
        return config != null && config.appId != null && !config.appId.isEmpty();
    }
}
