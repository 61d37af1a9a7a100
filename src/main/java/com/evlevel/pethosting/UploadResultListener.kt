package com.evlevel.pethosting

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask

class UploadResultListener : CosXmlResultListener {
    override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
        // Throws ClassCastException when the result is any type other than an upload-task result.
        result as COSXMLUploadTask.COSXMLUploadTaskResult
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
