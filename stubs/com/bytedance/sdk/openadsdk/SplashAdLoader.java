// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt:
// a splash ad "loads" as a blank view with a skip button, reports itself shown once its listener
// is set, and ends with onAdTimeOver after its display time (onAdSkip when skipped). Without init,
// or without a code id, loading fails with onError. Results come on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class SplashAdLoader implements TTAdNative {
    static final long DISPLAY_MS = 3000;
    private final Context context;
    private final TTAdConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());

    SplashAdLoader(Context context, TTAdConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        main.post(() -> {
            if (config == null || config.appId == null || config.appId.isEmpty()) {
                listener.onError(4000, "ad sdk is not initialised");
            } else if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
                listener.onError(40006, "code id is empty");
            } else {
                listener.onSplashAdLoad(new SplashAd());
            }
        });
    }

    private class SplashAd implements TTSplashAd {
        private final FrameLayout view = new FrameLayout(context);
        private AdInteractionListener listener;
        private boolean ended;

        SplashAd() {
            view.setBackgroundColor(Color.WHITE);
            TextView skip = new TextView(context);
            skip.setText("跳过");
            skip.setTextColor(Color.BLACK);
            skip.setPadding(24, 12, 24, 12);
            skip.setOnClickListener(v -> end(true));
            view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }

        private void end(boolean skipped) {
            if (ended || listener == null) {
                return;
            }
            ended = true;
            if (skipped) {
                listener.onAdSkip();
            } else {
                listener.onAdTimeOver();
            }
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public int getInteractionType() {
            return 2;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
            listener.onAdShow(view, getInteractionType());
            main.postDelayed(() -> end(false), DISPLAY_MS);
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
            listener.isSupportSplashClickEye(false);
        }

        @Override
        public void splashClickEyeAnimationFinish() {
        }
    }
}
