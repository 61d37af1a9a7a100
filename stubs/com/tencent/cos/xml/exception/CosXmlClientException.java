// Stand-in for the Tencent COS object storage SDK (com.tencent.cos.xml), which keeps files in a local folder here:
// a failure on the client side, such as a missing local file.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
