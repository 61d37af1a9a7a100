// Stand-in for the Tencent COS object storage SDK (com.tencent.cos.xml), which keeps files in a local folder here:
// the storage service. Its objects live under the folder named by the system property
// standin.cos.dir (default: cos-standin in the temporary directory), one sub-folder per region and
// bucket. Requests need a secret id and key.
package com.tencent.cos.xml;

import android.content.Context;

import java.io.File;

public class CosXmlService {
    final String region;
    final String secretId;
    final String secretKey;

    public CosXmlService(Context context, CosXmlServiceConfig config, String secretId, String secretKey) {
        this.region = config.region;
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    public boolean hasCredentials() {
        return secretId != null && !secretId.isEmpty() && secretKey != null && !secretKey.isEmpty();
    }

    /** Where an object of a bucket is kept; a leading "/" of its path is not part of the key. */
    public File objectFile(String bucket, String cosPath) {
        File root = new File(System.getProperty("standin.cos.dir", new File(System.getProperty("java.io.tmpdir"), "cos-standin").getPath()));
        return new File(new File(new File(root, region), bucket), cosPath.replaceFirst("^/+", ""));
    }
}
