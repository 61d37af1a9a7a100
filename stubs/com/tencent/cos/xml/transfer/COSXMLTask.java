// Stand-in for the Tencent COS object storage SDK (com.tencent.cos.xml), which keeps files in a local folder here:
// a transfer, reporting its end to the listener set on it.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.util.concurrent.CountDownLatch;

public class COSXMLTask {
    final CosXmlRequest request;
    volatile CosXmlResultListener listener;
    private final CountDownLatch listenerSet = new CountDownLatch(1);

    COSXMLTask(CosXmlRequest request) {
        this.request = request;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.listener = listener;
        listenerSet.countDown();
    }

    void awaitListener() {
        try {
            listenerSet.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
