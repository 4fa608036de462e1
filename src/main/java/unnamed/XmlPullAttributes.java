/*
 * Adapts the attributes of the XmlPullParser's current element to the SAX Attributes interface,
 * answering only index-based queries. The length, namespace, local name, qualified name and value
 * come from the parser at the given index. Each lookup by name returns -1 or null, and each type
 * query returns null. Results follow the parser's current start tag, so they change as the parser
 * moves on.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlPullParser;

public final class XmlPullAttributes implements Attributes {
   public final XmlPullParser parser;

   public final String getURI(int index) {
      return this.parser.getAttributeNamespace(index);
   }

   public final int getLength() {
      return this.parser.getAttributeCount();
   }

   public final int getIndex(String qName) {
      return -1;
   }

   public final String getLocalName(int index) {
      return this.parser.getAttributeName(index);
   }

   public final String getQName(int index) {
      XmlPullParser parser = this.parser;
      String attributeName = parser.getAttributeName(index);
      String qName;
      // With a prefix the qualified name is prefix:name, for example android:id; without one it is
      // the bare name.
      if (parser.getAttributePrefix(index) != null) {
         qName = parser.getAttributePrefix(index) + ":" + attributeName;
      } else {
         qName = attributeName;
      }

      return qName;
   }

   public final String getType(String uri, String localName) {
      return null;
   }

   public final String getType(String qName) {
      return null;
   }

   public final String getValue(String uri, String localName) {
      return null;
   }

   public final String getValue(String qName) {
      return null;
   }

   public final String getValue(int index) {
      return this.parser.getAttributeValue(index);
   }

   public XmlPullAttributes(XmlPullParser parser) {
      this.parser = parser;
   }

   public final int getIndex(String uri, String localName) {
      return -1;
   }

   public final String getType(int index) {
      return null;
   }
}
