package app.proto2;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageParser {
    // Parses a message payload according to its numeric type code.
    public static GeneratedMessageLite parseByType(int i, byte[] data) throws Exception {
        // The four ifs and the switch cover distinct codes, so their order does not change the
        // result.
        if (i == 8) {
            return (DeviceEnvelope) GeneratedMessageLite.parseFrom(DeviceEnvelope.DEFAULT_INSTANCE, data);
        }
        if (i == 16) {
            return (PageRef) GeneratedMessageLite.parseFrom(PageRef.DEFAULT_INSTANCE, data);
        }
        if (i == 11) {
            return (Contact) GeneratedMessageLite.parseFrom(Contact.DEFAULT_INSTANCE, data);
        }
        if (i == 12) {
            return (ClientInfo) GeneratedMessageLite.parseFrom(ClientInfo.DEFAULT_INSTANCE, data);
        }
        switch (i) {
            case 2:
                return (Page) GeneratedMessageLite.parseFrom(Page.DEFAULT_INSTANCE, data);
            case 3:
                return (BasicInfo) GeneratedMessageLite.parseFrom(BasicInfo.DEFAULT_INSTANCE, data);
            case 4:
                return (Header) GeneratedMessageLite.parseFrom(Header.DEFAULT_INSTANCE, data);
            case 5:
                return (SessionInfo) GeneratedMessageLite.parseFrom(SessionInfo.DEFAULT_INSTANCE, data);
            case 6:
                return (PageDetail) GeneratedMessageLite.parseFrom(PageDetail.DEFAULT_INSTANCE, data);
            case 7:
                return (PageUpdate) GeneratedMessageLite.parseFrom(PageUpdate.DEFAULT_INSTANCE, data);
            case 9:
                return (Profile2) GeneratedMessageLite.parseFrom(Profile2.DEFAULT_INSTANCE, data);
            case 10:
                return (ExtendedInfo) GeneratedMessageLite.parseFrom(ExtendedInfo.DEFAULT_INSTANCE, data);
            default:
                throw new Exception("未知类型的消息");
        }
    }
}
