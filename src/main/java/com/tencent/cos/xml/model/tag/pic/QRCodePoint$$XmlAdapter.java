/*
 * Maps a QRCodePoint to and from XML whose element and only child element are both named Point.
 * Reading walks the pull parser's events, hands each start tag to the binder registered under its
 * name, and stops at the first Point end tag. Writing emits the nested Point pair around the point
 * text.
 */
package com.tencent.cos.xml.model.tag.pic;

import java.io.IOException;
import java.util.HashMap;

import n1.a_2;
import n1.b_2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class QRCodePoint$$XmlAdapter implements b_2<QRCodePoint> {

    /**
     * Keyed by element name; only Point is registered, so start tags with other names are skipped.
     */
    private HashMap<String, a_2<QRCodePoint>> childElementBinders;

    public QRCodePoint$$XmlAdapter() {
        childElementBinders = new HashMap<String, a_2<QRCodePoint>>();
        childElementBinders.put("Point",
                new a_2<QRCodePoint>() {
                    public void fromXml(XmlPullParser parser, QRCodePoint object) throws IOException, XmlPullParserException {
                        // Moves from the start tag to its content, so getText returns the
                        // element's text.
                        parser.next();
                        object.point = parser.getText();
                    }
                });
    }

    @Override
    public QRCodePoint fromXml(XmlPullParser parser) throws IOException, XmlPullParserException {
        QRCodePoint qRCodePoint = new QRCodePoint();

        // Parsing begins at the parser's current event, so the caller must position it at or
        // before the Point element.
        int eventType = parser.getEventType();
        loop: while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String name = parser.getName();
                    a_2<QRCodePoint> binder = childElementBinders.get(name);
                    if (binder != null) {
                        binder.fromXml(parser, qRCodePoint);
                    }
                    break;
                }
                case XmlPullParser.END_TAG:
                    // The name match ignores case, and the loop ends at the first Point end tag it
                    // meets, which can be the inner one.
                    if ("Point".equalsIgnoreCase(parser.getName())) {
                        break loop;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return qRCodePoint;
    }

    @Override
    public void toXml(XmlSerializer serializer, QRCodePoint qRCodePoint) throws IOException, XmlPullParserException {
        // A null object writes nothing at all.
        if (qRCodePoint == null) return;

        serializer.startTag("", "Point");

        serializer.startTag("", "Point");
        // String.valueOf turns a null point into the text "null".
        serializer.text(String.valueOf(qRCodePoint.point));
        serializer.endTag("", "Point");

        serializer.endTag("", "Point");
    }
}
