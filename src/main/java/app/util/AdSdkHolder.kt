package app.util

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * Starts the Pangle ad SDK with the app's ad id and hands out its ad manager.
 */
object AdSdkHolder {
    fun init(context: Context) {
        TTAdSdk.init(context, TTAdConfig.Builder().appId(AppHelper.sdkId).build())
    }

    fun getAdManager(): TTAdManager = TTAdSdk.getAdManager()
}
