// Stand-in for the Tencent COS SDK's QR code point model: one corner of a recognised QR code.
package com.tencent.cos.xml.model.tag.pic;

public class QRCodePoint {
    public String point;
}
