package clickeye

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTSplashAd

/**
 * Keeps the splash ad while it shrinks into its small "click-eye" window, and whether the ad SDK
 * supports that window at all.
 */
class SplashClickEyeManager private constructor() {
    private var supportSplashClickEye = false
    private var splashAd: TTSplashAd? = null
    private var splashView: View? = null
    private var decorView: View? = null

    interface AnimationCallBack {
        fun animationStart(animationTime: Int)
        fun animationEnd()
    }

    fun isSupportSplashClickEye(): Boolean = supportSplashClickEye

    fun setSupportSplashClickEye(isSupport: Boolean) {
        supportSplashClickEye = isSupport
    }

    fun setSplashInfo(splashAd: TTSplashAd, splashView: View, decorView: View) {
        this.splashAd = splashAd
        this.splashView = splashView
        this.decorView = decorView
    }

    /**
     * Moves the splash view into a window a third of the container's size in its bottom-right
     * corner, then reports the end of the move.
     */
    fun startSplashClickEyeAnimation(splashView: View, decorView: ViewGroup?, container: ViewGroup?, callBack: AnimationCallBack?) {
        if (decorView == null || container == null) return
        (splashView.parent as? ViewGroup)?.removeView(splashView)
        val width = decorView.width / 3
        val height = decorView.height / 3
        container.addView(splashView, FrameLayout.LayoutParams(width, height, Gravity.BOTTOM or Gravity.END))
        callBack?.animationStart(ANIMATION_TIME)
        splashView.alpha = 0f
        splashView.animate().alpha(1f).setDuration(ANIMATION_TIME.toLong()).withEndAction { callBack?.animationEnd() }.start()
    }

    fun clearSplashData() {
        splashAd = null
        splashView = null
        decorView = null
    }

    companion object {
        private const val ANIMATION_TIME = 300
        private val instance = SplashClickEyeManager()

        @JvmStatic
        fun getInstance(): SplashClickEyeManager = instance
    }
}
