/*
 * Parses XML pull events into message, error and extension objects: parseMessage reads a message's
 * attributes, then walks its children, handing an error element to parseError and any other
 * element to parseExtension, which recurses into nested elements. Each method expects the parser
 * on its element's start tag and returns with it on that element's end tag, or at end of document.
 */
package app.push2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads message, error and extension elements from a parser positioned on their start tag, up to
 * and including their end tag.
 */
public final class StanzaParser {
    private StanzaParser() {
    }

    public static ParseResult parseMessage(XmlPullParser parser) throws XmlPullParserException, IOException {
        ParseResult message = new ParseResult();
        // These four are read with the empty namespace; the loop below also copies every
        // attribute, these included, into attributes.
        message.id = parser.getAttributeValue("", "id");
        message.to = parser.getAttributeValue("", "to");
        message.from = parser.getAttributeValue("", "from");
        message.chid = parser.getAttributeValue("", "chid");
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            message.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if ("error".equals(parser.getName())) {
                    message.error = parseError(parser);
                } else {
                    message.extensions.add(parseExtension(parser));
                }
            } else if (event == XmlPullParser.END_TAG && "message".equals(parser.getName())
                    || event == XmlPullParser.END_DOCUMENT) {
                // Ending at end of document too returns a partial message for truncated input
                // instead of looping forever.
                return message;
            }
        }
    }

    public static StanzaError parseError(XmlPullParser parser) throws XmlPullParserException, IOException {
        StanzaError error = new StanzaError();
        error.code = parser.getAttributeValue("", "code");
        error.type = parser.getAttributeValue("", "type");
        // On XmlPullParser an end tag reports the same depth as its start tag, so this stops at
        // the error's own end tag even after nested children.
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            // Only the first child element names the condition; later children and all text are
            // skipped.
            if (event == XmlPullParser.START_TAG && error.condition == null) {
                error.condition = parser.getName();
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth || event == XmlPullParser.END_DOCUMENT) {
                return error;
            }
        }
    }

    public static Extension parseExtension(XmlPullParser parser) throws XmlPullParserException, IOException {
        Extension extension = new Extension();
        extension.name = parser.getName();
        extension.namespace = parser.getNamespace();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            extension.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                // The recursive call consumes the child's end tag, so the first END_TAG reaching
                // this loop is this element's own.
                extension.children.add(parseExtension(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                // Text between children is joined, so "a<b/>c" gives "ac"; no text gives null.
                extension.text = text.length() > 0 ? text.toString() : null;
                return extension;
            }
        }
    }
}
