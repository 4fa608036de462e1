/*
 * SAX exception type for XML parse errors, with a message-only constructor and a
 * message-plus-cause constructor that defer to SAXException.
 */
package unnamed;

import org.xml.sax.SAXException;

public final class XmlParseException extends SAXException {
   public XmlParseException(String message) {
      super(message);
   }

   public XmlParseException(String message, Exception cause) {
      super(message, cause);
   }
}
