// Stand-in for the Tencent COS object storage SDK (com.tencent.cos.xml), which keeps files in a local folder here:
// the request a transfer made: its bucket and object path.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
    public final String bucket;
    public final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
