/*
 * Passes a finished COS transfer on to a plain callback: on success the stored no-argument
 * function runs, ignoring the request and result; on failure the callback is skipped and only an
 * exception's stack trace is printed.
 */
package com.evlevel.pethosting

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult

internal class CosDownloadListener(
    private val callback: () -> Unit,
) : CosXmlResultListener {
    override fun onSuccess(
        request: CosXmlRequest,
        result: CosXmlResult,
    ) {
        callback()
    }

    override fun onFail(
        request: CosXmlRequest,
        clientException: CosXmlClientException?,
        serviceException: CosXmlServiceException?,
    ) {
        // If both exceptions are present, only the client one is printed; if both are null,
        // nothing happens.
        if (clientException != null) {
            clientException.printStackTrace()
        } else if (serviceException != null) {
            serviceException.printStackTrace()
        }
    }
}
