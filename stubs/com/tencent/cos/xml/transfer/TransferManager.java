// Stand-in for the Tencent COS object storage SDK (com.tencent.cos.xml), which keeps files in a local folder here:
// uploads copy a local file into the service's folder, downloads copy an object out of it, each on
// its own thread, reporting to the task's listener.
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TransferManager {
    private final CosXmlService service;

    /**
     * The config is ignored in this stub, unlike the real SDK, where it sets how large files are
     * split into parts.
     */
    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /**
     * The uploadId is ignored in this stub, so each upload copies the whole file again; the real
     * SDK uses a given uploadId to resume that multipart upload.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(new CosXmlRequest(bucket, cosPath));
        transfer(task, new File(srcPath), service.objectFile(bucket, cosPath), new COSXMLUploadTask.COSXMLUploadTaskResult(), false);
        return task;
    }

    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String savePathDir, String savedFileName) {
        COSXMLDownloadTask task = new COSXMLDownloadTask(new CosXmlRequest(bucket, cosPath));
        transfer(task, service.objectFile(bucket, cosPath), new File(savePathDir, savedFileName), new COSXMLDownloadTask.COSXMLDownloadTaskResult(), true);
        return task;
    }

    private void transfer(COSXMLTask task, File from, File to, com.tencent.cos.xml.model.CosXmlResult result, boolean fromService) {
        new Thread(() -> {
            task.awaitListener();
            if (!service.hasCredentials()) {
                task.listener.onFail(task.request, new CosXmlClientException("no secret id or key"), null);
            } else if (!from.isFile()) {
                if (fromService) {
                    task.listener.onFail(task.request, null, new CosXmlServiceException("NoSuchKey: " + task.request.cosPath));
                } else {
                    task.listener.onFail(task.request, new CosXmlClientException("no such file: " + from), null);
                }
            } else {
                try {
                    to.getParentFile().mkdirs();
                    Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    task.listener.onSuccess(task.request, result);
                } catch (IOException e) {
                    task.listener.onFail(task.request, new CosXmlClientException(e.toString()), null);
                }
            }
        }, "cos-transfer").start();
    }
}
