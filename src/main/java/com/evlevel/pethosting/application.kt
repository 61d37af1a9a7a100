/*
 * Sets up app-wide state when the process starts: it keeps the application context in a companion
 * field and owns one Ktor CIO client. If the user has agreed to the terms, it starts four
 * background fetches that store server strings in AppHelper fields, then sets up the ad SDKs. The
 * fetches run concurrently and finish in no set order.
 */
package com.evlevel.pethosting

import android.app.Application
import android.content.Context
import android.os.StrictMode
import app.util.AdSdkHolder
import app.util.AppHelper
import app.util.GMAdConfigFactory
import util.TinyDB
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.qq.e.comm.managers.GDTAdSdk
import com.rich.oauth.core.RichAuth
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class application : Application() {
    private val httpClient = HttpClient(CIO)
    // A fetch that fails (no network, a server error) is printed instead of ending the app.
    private val printFailure = CoroutineExceptionHandler { _, e -> e.printStackTrace() }

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    fun getHttpClient(): HttpClient {
        return httpClient
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext

        val tinyDB = TinyDB(appContext)
        // Only the exact stored string "true" turns on the network fetches and ad setup; any other
        // value skips all of it.
        if (tinyDB.getString("isTermsAgreed") == "true") {
            // Load the server-provided values once the user has agreed to the terms
            GlobalScope.launch(printFailure) {
                AppHelper.ownerLocation = getHttpClient().get<String>("https://service.example/pethosting/php/dfeefd.php")
                // Runs in the same coroutine as the fetch, so it starts only after ownerLocation
                // has been assigned.
                RichAuth.getInstance()
                    .init(this@application, AppHelper.ownerLocation)
            }

            GlobalScope.launch(printFailure) {
                AppHelper.hostLocation = getHttpClient().get<String>("https://service.example/pethosting/php/ffdrrt.php")
            }

            GlobalScope.launch(printFailure) {
                AppHelper.sessionToken = getHttpClient().get<String?>("https://service.example/pethosting/php/jklgklf.php")
            }
            GlobalScope.launch(printFailure) {
                AppHelper.accountId = getHttpClient().get<String>("https://service.example/pethosting/php/fgrfhng.php")
            }

            // Ad setup runs on the calling thread right away and does not wait for the fetches.
            AdSdkHolder.init(this)

            GDTAdSdk.init(applicationContext, "YOUR_GDT_APP_ID");

            val config = GMAdConfigFactory.createConfig(applicationContext);
            GMMediationAdSdk.initialize(applicationContext, config);
        }
        // Runs whether or not the terms were agreed; a builder with nothing set adds no detections
        // or penalties.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
    }
}
