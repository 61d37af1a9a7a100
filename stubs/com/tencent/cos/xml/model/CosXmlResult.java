// Stand-in for the Tencent COS object storage SDK (com.tencent.cos.xml), which keeps files in a local folder here:
// the result of a transfer.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
