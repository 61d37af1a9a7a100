package app.util

import android.content.Context
import com.bytedance.msdk.api.v2.GMAdConfig

/**
 * The GroMore mediation settings: the same app id as the Pangle SDK.
 */
object GMAdConfigFactory {
    fun createConfig(context: Context): GMAdConfig = GMAdConfig.Builder().setAppId(AppHelper.sdkId).build()
}
