// Stand-in for the Tencent COS SDK's XML core: turns one model class into XML and back.
package n1;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public interface b_2<T> {
    T fromXml(XmlPullParser parser) throws IOException, XmlPullParserException;

    void toXml(XmlSerializer serializer, T object) throws IOException, XmlPullParserException;
}
