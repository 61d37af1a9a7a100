// Stand-in for the Tencent COS SDK's XML core: reads one child element into the object being built.
package n1;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface a_2<T> {
    void fromXml(XmlPullParser parser, T object) throws IOException, XmlPullParserException;
}
