/*
 * Runs the launch screen. onCreate initializes the ad SDKs, then either prompts for an update or
 * shows a splash ad, but only when the terms are agreed and AppHelper.chineseVariant is
 * "simplified"; every other path goes straight to MainActivity. showAd checks a "noAds" flag,
 * creates the ad client, reads intent extras and loads the ad. The ad's callbacks
 * (SplashAdLoadListener, SplashInteractionListener) return to goToMainActivity. The nested
 * SplashClickEyeListener ties the ad to SplashClickEyeManager, and goToMainActivity stays on this
 * screen while click-eye is both requested and supported.
 */
package com.evlevel.pethosting

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi

import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.qq.e.comm.managers.GDTAdSdk

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText

import app.util.AdSdkHolder
import app.util.AppHelper
import app.util.GMAdConfigFactory
import util.TinyDB

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.lang.ref.SoftReference

import clickeye.SplashClickEyeManager

class activity_splash : AppCompatActivity(), df_prompt_update.PromptUpdateListener {
    /**
     * Created in showAd right before loadSplashAd dereferences it with !!, so a load must follow
     * showAd's creation step.
     */
    private var mTTAdNative: TTAdNative? = null
    var mSplashAd: TTSplashAd? = null
    /**
     * Set in onStop so that returning to this screen makes onResume jump to MainActivity instead
     * of resuming the splash flow.
     */
    private var mForceGoMain: Boolean = false
    private var mSplashClickEyeManager: SplashClickEyeManager? = null
    private var mSplashClickEyeListener: SplashClickEyeListener? = null
    private var mIsExpress = false
    /**
     * Public because SplashAdLoadListener reads it to pick between the half-size and full-size
     * containers.
     */
    var mIsHalfSize = false
    private var mIsSplashClickEye = false
    /**
     * Default ad code id, replaced only by a non-empty "splash_rit" intent extra.
     */
    private var mCodeId: String = AppHelper.secondaryCode
    /**
     * The three containers are looked up only on the simplified-Chinese path of onCreate and stay
     * null on every other path.
     */
    var mSplashContainer: FrameLayout? = null
    var mSplashHalfSizeLayout: LinearLayout? = null
    var mHalfSplashContainer: FrameLayout? = null
    /**
     * Assigned inside the coroutine in onCreate; any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var newestAPKVersionCodeResponse: HttpResponse
    lateinit var doShowAdResponse: HttpResponse
    val tinyDB = TinyDB(com.evlevel.pethosting.application.appContext)
    /**
     * Stays 1 when the package lookup fails, so any server version above 1 then triggers the
     * update prompt.
     */
    var versionCode: Int = 1

    /**
     * Reads launch options from the starting intent; missing boolean extras fall back to false,
     * and an empty or missing "splash_rit" keeps the default code id.
     */
    private fun getExtraInfo() {
        if (intent != null) {
            val codeId = intent.getStringExtra("splash_rit")
            if (!TextUtils.isEmpty(codeId)) {
                mCodeId = codeId!!
            }
            mIsExpress = intent.getBooleanExtra("is_express", false)
            mIsHalfSize = intent.getBooleanExtra("is_half_size", false)
            mIsSplashClickEye = intent.getBooleanExtra("is_splash_click_eye", false)
        }
    }

    fun showToast(msg: String?) {
    }

    /**
     * Leaves for MainActivity unless click-eye was requested and the manager reports support. In
     * that case it returns, and SplashClickEyeListener finishes the activity after the animation.
     */
    @ExperimentalFoundationApi
    fun goToMainActivity() {
        val isSupport: Boolean = SplashClickEyeManager.getInstance().isSupportSplashClickEye()
        if (mIsSplashClickEye && isSupport) {
            return
        }
        val intent = Intent(applicationContext, MainActivity::class.java)
        startActivity(intent)
        // The ad view is removed from the container before the activity finishes.
        mSplashContainer?.removeAllViews()
        finish()
    }

    /**
     * Bridges the ad's click-eye callbacks to the shared SplashClickEyeManager. The activity is
     * held through a SoftReference, and methods that use it return early once the reference is
     * cleared.
     */
    class SplashClickEyeListener(
        activity: Activity?, splashAd: TTSplashAd?, splashView: View?, isSplashClickEye: Boolean
    ) : ISplashClickEyeListener {
        private var mActivityRef: SoftReference<Activity>? = null
        private val mSplashAd: TTSplashAd?
        private val mSplashView: View?
        private var mIsSplashClickEye: Boolean

        // 结束开屏页面
        fun finishActivity() {
            if (mActivityRef!!.get() == null) {
                return
            }
            mActivityRef!!.get()!!.finish()
        }

        // 视频view点睛动画
        fun startClickEyeAnimation() {
            if (mActivityRef!!.get() == null || mSplashAd == null || mSplashView == null) {
                return
            }
            val manager: SplashClickEyeManager = SplashClickEyeManager.getInstance()
            val activity = mActivityRef!!.get()
            // The window's content root is passed as both containers for the animation.
            val finalContainerView = activity!!.findViewById<ViewGroup>(android.R.id.content)
            manager.startSplashClickEyeAnimation(mSplashView, finalContainerView, finalContainerView, object :
                SplashClickEyeManager.AnimationCallBack {
                override fun animationEnd() {
                    // Lets the ad know its click-eye animation has ended once the manager's
                    // animation completes.
                    mSplashAd?.splashClickEyeAnimationFinish()
                }

                override fun animationStart(animationTime: Int) {}
            })
        }

        /**
         * Stores the SDK's support answer in the shared manager, where goToMainActivity and
         * onSplashClickEyeAnimationFinish later read it; the method returns false regardless of
         * the input.
         */
        override fun isSupportSplashClickEye(isSupport: Boolean): Boolean {
            val manager: SplashClickEyeManager = SplashClickEyeManager.getInstance()
            manager.setSupportSplashClickEye(isSupport)
            return false
        }

        override fun onSplashClickEyeAnimationStart() {
            if (mIsSplashClickEye) {
                startClickEyeAnimation()
            }
        }

        /**
         * Finishes the activity only in the case where goToMainActivity returned early, then
         * clears the manager's splash data in either case.
         */
        override fun onSplashClickEyeAnimationFinish() {
            val manager: SplashClickEyeManager = SplashClickEyeManager.getInstance()
            val isSupportSplashClickEye: Boolean = manager.isSupportSplashClickEye()
            if (mIsSplashClickEye && isSupportSplashClickEye) {
                finishActivity()
            }
            manager.clearSplashData()
        }

        // 构造方法
        init {
            mActivityRef = SoftReference(activity)
            mSplashAd = splashAd
            mSplashView = splashView
            mIsSplashClickEye = isSplashClickEye
        }
    }

    /**
     * Registers the click-eye listener on the ad and hands the ad, its view and the window's decor
     * view to the manager. A null ad or view sets nothing up, and any exception abandons the
     * splash screen.
     */
    @ExperimentalFoundationApi
    fun initSplashClickEyeData(splashAd: TTSplashAd?, splashView: View?) {
        if (splashAd == null || splashView == null) {
            return
        }
        try {
            //splashAd为实际返回的TTSplashAd，splashContainer是开屏的布局容器
            mSplashClickEyeListener = SplashClickEyeListener(this, splashAd, mSplashContainer, mIsSplashClickEye)
            splashAd.setSplashClickEyeListener(mSplashClickEyeListener)
            mSplashClickEyeManager = SplashClickEyeManager.getInstance()
            mSplashClickEyeManager?.setSplashInfo(splashAd, splashView, window.decorView)
        } catch (e: java.lang.Exception) {
            goToMainActivity()
        }
    }

    /**
     * Builds an ad slot from mCodeId and requests the splash ad with AD_TIME_OUT;
     * SplashAdLoadListener receives success, error or timeout.
     */
    @ExperimentalFoundationApi
    private fun loadSplashAd() {
        try {
            GlobalScope.launch {
                // Click-eye support is reset before each request, so only the SDK's
                // isSupportSplashClickEye callback for this ad can turn it back on.
                SplashClickEyeManager.getInstance().setSupportSplashClickEye(false)
                // Both branches ask for a 1080 by 1920 size, express slots through
                // setExpressViewAcceptedSize and standard slots through setImageAcceptedSize.
                val adSlot = if (mIsExpress) {
                    AdSlot.Builder().setCodeId(mCodeId)
                        .setExpressViewAcceptedSize(1080f, 1920f)
                        .build()
                } else {
                    AdSlot.Builder().setCodeId(mCodeId)
                        .setImageAcceptedSize(1080, 1920)
                        .build()
                }
                mTTAdNative!!.loadSplashAd(adSlot, SplashAdLoadListener(this@activity_splash), AD_TIME_OUT)
            }
        } catch (e: Exception) {
            goToMainActivity()
        }

    }

    suspend fun getSettingFromServer() {

    }

    @ExperimentalFoundationApi
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK initializations run on every launch, before the layout is set and before the
        // terms check.
        AdSdkHolder.init(this)
        GDTAdSdk.init(applicationContext, "YOUR_GDT_APP_ID")
        val adConfig = GMAdConfigFactory.createConfig(com.evlevel.pethosting.application.appContext)
        GMMediationAdSdk.initialize(applicationContext, adConfig)
        try {
            setContentView(R.layout.activity_splash)

            // Only the exact stored string "true" counts as agreement; any other stored value goes
            // to MainActivity.
            if (tinyDB.getString("isTermsAgreed") == "true") {
                val lang = AppHelper.chineseVariant
                if (lang == "simplified") {
                    mSplashContainer = findViewById<FrameLayout>(R.id.splash_container)
                    mSplashHalfSizeLayout = findViewById<LinearLayout>(R.id.half_size_container)
                    mHalfSplashContainer = findViewById<FrameLayout>(R.id.half_splash_container)
                    try {
                        versionCode = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    val hc = HttpClient(CIO)
                    GlobalScope.launch {
                        try {
                            newestAPKVersionCodeResponse = hc.get<HttpResponse>("https://updates.example/pethosting/php/getNewestAPKVersionCode.php")
                            // The isEmpty test comes first because TextUtils.isDigitsOnly returns
                            // true for an empty string. A body with any non-digit, such as "-1" or
                            // "12 ", skips the comparison and shows the ad.
                            if (newestAPKVersionCodeResponse.readText().isEmpty() || !TextUtils.isDigitsOnly(newestAPKVersionCodeResponse.readText())) {
                                showAd()
                            } else if (Integer.parseInt(newestAPKVersionCodeResponse.readText()) > versionCode) {
                                // The dialog reports its outcome back through
                                // onFinishUpdatePrompt.
                                val promptUpdateFragment = df_prompt_update()
                                promptUpdateFragment.show(supportFragmentManager, "prompt update")
                            } else {
                                showAd()
                            }
                        } catch (e: Exception) {
                            // A failed request (a connect timeout, no network, an unknown host)
                            // skips both the version check and the ad.
                            runOnUiThread { goToMainActivity() }
                        } finally {
                            // The client is closed after the check, whichever branch ran or threw.
                            hc.close()
                        }
                    }

                } else {
                    goToMainActivity()
                }
            } else {
                goToMainActivity()
            }
        } catch (e: java.lang.Exception) {
            goToMainActivity()
        }
    }

    /**
     * Only "updateLater" continues to the ad; any other message, including null, leaves the
     * activity where it is.
     */
    @ExperimentalFoundationApi
    override fun onFinishUpdatePrompt(message: String?) {
        when (message) {
            "updateLater" -> showAd()
            else -> {
            }
        }
    }

    @ExperimentalFoundationApi
    override fun onResume() {
        // The splash flow is not resumed after the activity has been stopped; it moves on to
        // MainActivity instead.
        if (mForceGoMain) {
            goToMainActivity()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        mForceGoMain = true
    }

    @ExperimentalFoundationApi
    fun showAd() {
        if (tinyDB.getString("noAds") == "true") {
            startActivity(Intent(applicationContext, MainActivity::class.java))
            finish()
        } else {
            GlobalScope.launch {
                mTTAdNative = AdSdkHolder.getAdManager().createAdNative(applicationContext)
                getExtraInfo()
                loadSplashAd()
            }
        }
    }

    companion object {
        private const val TAG = "SplashActivity"
        /**
         * Passed as the load timeout to loadSplashAd; when it elapses,
         * SplashAdLoadListener.onTimeout sends the user on.
         */
        private const val AD_TIME_OUT = 3500
    }
}
