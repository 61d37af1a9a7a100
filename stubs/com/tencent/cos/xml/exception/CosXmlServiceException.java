// Stand-in for the Tencent COS object storage SDK (com.tencent.cos.xml), which keeps files in a local folder here:
// a failure reported by the storage service, such as a missing object.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
