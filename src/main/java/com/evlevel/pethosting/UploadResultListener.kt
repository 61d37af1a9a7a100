/*
 * Receives results of a Tencent COS XML request: success is ignored, and failure prints the stack
 * trace of whichever client or service exception was supplied.
 */
package com.evlevel.pethosting

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult

class UploadResultListener : CosXmlResultListener {
    /**
     * A successful request has no effect here.
     */
    override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
    }

    override fun onFail(
        request: CosXmlRequest,
        clientException: CosXmlClientException?,
        serviceException: CosXmlServiceException?
    ) {
        // Whichever of the two is set is printed.
        clientException?.printStackTrace()
        serviceException?.printStackTrace()
    }
}
