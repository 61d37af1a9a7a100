/*
 * Round-trips a QR code point through its generated XML adapter. Android's pull parser reads the
 * element into an object, and the serializer writes it back.
 */
package com.tencent.cos.xml.model.tag.pic

import android.util.Xml
import java.io.StringReader
import java.io.StringWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QRCodePointXmlAdapterTest {
    /**
     * The parser is handed over before any event has been read, so the adapter starts from the
     * document's beginning.
     */
    private fun read(xml: String) = Xml.newPullParser().let {
        it.setInput(StringReader(xml))
        `QRCodePoint$$XmlAdapter`().fromXml(it)
    }

    @Test
    fun pointTextIsReadAndWrittenBack() {
        val point = read("<QRcodeInfo><Point>10,20</Point><Other>x</Other></QRcodeInfo>")
        assertEquals("10,20", point.point)
        val out = StringWriter()
        val serializer = Xml.newSerializer().apply { setOutput(out) }
        `QRCodePoint$$XmlAdapter`().toXml(serializer, point)
        serializer.flush()
        // Writing wraps the value in an outer Point element around the inner Point tag.
        assertEquals("<Point><Point>10,20</Point></Point>", out.toString())
        // an empty element stops on its end tag, whose text is null
        assertEquals(null, read("<Point></Point>").point)
    }
}
