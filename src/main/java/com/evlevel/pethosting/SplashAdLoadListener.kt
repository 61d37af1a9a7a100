/*
 * Handles the result of a splash ad request made by activity_splash. Errors and timeouts send the
 * user on to the main screen. A loaded ad is stored on the activity and wired for click-eye. Its
 * view then goes into the half-size or full-size container, as mIsHalfSize selects, before
 * interaction and download listeners are attached.
 */
package com.evlevel.pethosting

import android.view.View

import androidx.annotation.MainThread
import androidx.compose.foundation.ExperimentalFoundationApi

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd

@ExperimentalFoundationApi
@MainThread
internal class SplashAdLoadListener(private val activity: activity_splash) : TTAdNative.SplashAdListener {
    /**
     * Any load error ends the splash screen after the message is passed to showToast.
     */
    override fun onError(code: Int, message: String) {
        activity.showToast(message)
        activity.goToMainActivity()
    }

    override fun onTimeout() {
        activity.goToMainActivity()
    }

    override fun onSplashAdLoad(ad: TTSplashAd) {
        activity.mSplashAd = ad
        val view = ad.splashView
        // Runs before the view is placed, using the ad just stored; initSplashClickEyeData returns
        // at once when the view is null.
        activity.initSplashClickEyeData(activity.mSplashAd, view)
        if (activity.mIsHalfSize) {
            // A missing view or container, or an activity already finishing, skips showing the ad
            // and moves on to the main screen.
            if (view == null || activity.mHalfSplashContainer == null || activity.isFinishing) {
                activity.goToMainActivity()
            } else {
                activity.mSplashHalfSizeLayout!!.visibility = View.VISIBLE
                activity.mHalfSplashContainer!!.visibility = View.VISIBLE
                if (activity.mSplashContainer != null) {
                    activity.mSplashContainer!!.visibility = View.GONE
                }
                // Clearing first means the container holds only this ad's view, even if it was
                // filled before.
                activity.mHalfSplashContainer!!.removeAllViews()
                activity.mHalfSplashContainer!!.addView(view)
            }
        } else {
            if (view == null || activity.mSplashContainer == null || activity.isFinishing) {
                activity.goToMainActivity()
            } else {
                activity.mSplashContainer!!.visibility = View.VISIBLE
                if (activity.mSplashHalfSizeLayout != null) {
                    activity.mSplashHalfSizeLayout!!.visibility = View.GONE
                }
                // Same clearing step as the half-size branch, so the full-size container ends up
                // with exactly one ad view.
                activity.mSplashContainer!!.removeAllViews()
                activity.mSplashContainer!!.addView(view)
            }
        }
        // Attached in both layouts, so skip and time-over events lead back to goToMainActivity.
        ad.setSplashInteractionListener(SplashInteractionListener(activity))
        // 4: 下载类广告
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(AppDownloadListener())
        }
    }


}
