/*
 * Saves a host by serializing it to JSON, posting it to the server and keeping the response text
 * as the host id. That id names the profile and license pictures, which are scaled, written as
 * JPEG files and uploaded in turn. For a new registration the id and the host role are also
 * stored, and at the end a loaded interstitial ad is shown, or else the completion dialog.
 */
package com.evlevel.pethosting

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.util.AppHelper

class HostRegistrationCoroutine(
    private val hostRef: Ref.ObjectRef<Host>,
    private val isEdit: Boolean,
    private val activity: MainActivity,
    private val uriState: MutableState<Uri?>,
    private val profileBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val licenseBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val licenseFlagState: MutableState<Boolean>,
    private val licenseBitmapState: MutableState<Bitmap?>,
) {
    suspend fun invoke() {
        val jsonString = Json.encodeToString(hostRef.element)
        // A new host has no id yet, so the null id field is left out
        val processedJson = when {
            isEdit -> jsonString
            else -> jsonString.replace("\"id\":null,", "")
        }
        // The URL is the server domain with the add-host endpoint path appended.
        val httpResponse = activity.httpClient.post<HttpResponse>(activity.serverDomain + activity.endpointAddHost) {
            header("Content-Type", "application/json")
            body = processedJson
        }
        // The whole response body is treated as the host id and used in the upload names below.
        val identifier = httpResponse.readText()
        activity.tinyDB.putString("hostid", identifier)
        // The profile picture is only uploaded when an image uri has been chosen.
        uriState.value?.let {
            val filePath = "${AppHelper.externalDir}profileImage.jpg"
            FileOutputStream(File(filePath)).apply {
                // The bitmap is scaled with a limit of 1000 and written at full JPEG quality.
                AppHelper.scaleBitmap(profileBitmapRef.element, 1000)?.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    this,
                )
                // The stream is flushed and closed before the upload, so the whole file is on disk
                // when it is sent.
                flush()
                close()
            }
            activity.uploadFileToCos("/profileImages/profile_$identifier.jpg", filePath)
        }
        when {
            // The license picture is sent when the flag is set and this is a new registration or
            // no license bitmap is held yet.
            licenseFlagState.value && (!isEdit || licenseBitmapState.value == null) -> {
                val licenseFilePath = "${AppHelper.externalDir}licenseImage.jpg"
                FileOutputStream(File(licenseFilePath)).apply {
                    AppHelper.scaleBitmap(licenseBitmapRef.element, 1000)?.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        this,
                    )
                    flush()
                    close()
                }
                activity.uploadFileToCos("licenseImages/license_$identifier.jpg", licenseFilePath)
            }
        }
        when {
            // Only new registrations store the id and the role.
            !isEdit -> {
                val newHostId = httpResponse.readText()
                activity.tinyDB.putString("hostid", newHostId)
                AppHelper.hostId = newHostId
                AppHelper.role = AppHelper.roleHost
                activity.tinyDB.putInt("role", AppHelper.roleHost)
            }
        }
        when {
            // The ad is shown only when it exists and has loaded; otherwise the dialog is shown,
            // with the edit flag passed on.
            activity.mInterstitialFullAd != null && activity.isLoadSuccess -> {
                activity.mInterstitialFullAd!!.setAdInterstitialFullListener(activity.interstitialFullListener)
                activity.mInterstitialFullAd!!.showAd(activity)
            }
            else -> activity.showRegisterCompletedDialog(isEdit)
        }
    }
}
