/*
 * Maps an integer type code to one of this package's message classes and decodes the byte payload
 * with that class's parser. Codes 8, 16, 11 and 12 are tested by if statements first, and the
 * switch handles 2 to 7, 9 and 10. Any other code, including 1 and 13 to 15, throws an Exception.
 */
package app.proto2;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageParser {
    // Parses a message payload according to its numeric type code.
    public static GeneratedMessageLite parseByType(int i, byte[] data) throws Exception {
        // The result is typed only as GeneratedMessageLite, so callers must cast it to the class
        // that matches the code. Each parser is obtained from the class's frozen default instance,
        // and malformed bytes make parseFrom throw.
        if (i == 8) {
            return DeviceEnvelope.DEFAULT_INSTANCE.getParserForType().parseFrom(data);
        }
        if (i == 16) {
            return PageRef.DEFAULT_INSTANCE.getParserForType().parseFrom(data);
        }
        if (i == 11) {
            return Contact.DEFAULT_INSTANCE.getParserForType().parseFrom(data);
        }
        if (i == 12) {
            return ClientInfo.DEFAULT_INSTANCE.getParserForType().parseFrom(data);
        }
        switch (i) {
            case 2:
                return Page.DEFAULT_INSTANCE.getParserForType().parseFrom(data);
            case 3:
                return BasicInfo.defaultInstance.getParserForType().parseFrom(data);
            case 4:
                return Header.DEFAULT_INSTANCE.getParserForType().parseFrom(data);
            case 5:
                return SessionInfo.DEFAULT_INSTANCE.getParserForType().parseFrom(data);
            case 6:
                return PageDetail.DEFAULT_INSTANCE.getParserForType().parseFrom(data);
            case 7:
                return PageUpdate.DEFAULT_INSTANCE.getParserForType().parseFrom(data);
            case 9:
                return Profile2.DEFAULT_INSTANCE.getParserForType().parseFrom(data);
            case 10:
                return ExtendedInfo.defaultInstance.getParserForType().parseFrom(data);
            default:
                throw new Exception("未知类型的消息");
        }
    }
}
