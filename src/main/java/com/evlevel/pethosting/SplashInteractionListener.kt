/*
 * Forwards splash ad interaction events to activity_splash. Skipping the ad or letting its
 * countdown run out both call goToMainActivity, while click and show events are ignored.
 */
package com.evlevel.pethosting

import android.view.View

import androidx.compose.foundation.ExperimentalFoundationApi

import com.bytedance.sdk.openadsdk.TTSplashAd

internal class SplashInteractionListener(private val activity: activity_splash) : TTSplashAd.AdInteractionListener {

    override fun onAdClicked(view: View, i: Int) {
    }

    override fun onAdShow(view: View, i: Int) {
    }

    @ExperimentalFoundationApi
    override fun onAdSkip() {
        activity.goToMainActivity()
    }

    @ExperimentalFoundationApi
    override fun onAdTimeOver() {
        activity.goToMainActivity()
    }
}
