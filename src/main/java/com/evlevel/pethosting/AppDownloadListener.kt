/*
 * Receives download progress callbacks from the ad SDK for download-type splash ads; every
 * callback body is empty except onDownloadActive, which sets a one-time flag.
 */
package com.evlevel.pethosting

import com.bytedance.sdk.openadsdk.TTAppDownloadListener

internal class AppDownloadListener : TTAppDownloadListener {
    /**
     * Starts false and becomes true on the first active-download callback; nothing in this class
     * resets it.
     */
    private var hasShow = false
    override fun onIdle() {
    }

    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
        if (!hasShow) {
            hasShow = true
        }
    }

    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
    }

    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
    }

    override fun onInstalled(fileName: String, appName: String) {
    }

    override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
    }
}
