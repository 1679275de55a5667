/*
 * Turns a protobuf-lite message into a framed byte array for the superclass's encode contract.
 * Point2 and Size2 get a fixed 8-byte frame: a tag byte (3 for Point2, 2 for Size2), the x or
 * width int, the y or height cut to a big-endian short, and an end byte of 4. Every other message
 * is serialized whole and wrapped as tag 1, a code read from its embedded DeviceInfo, the payload
 * length, the payload and the end byte 4. No state is kept between calls.
 */
package app.message;

import com.google.protobuf.GeneratedMessageLite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.proto2.BasicInfo;
import app.proto2.ClientInfo;
import app.proto2.Contact;
import app.proto2.DeviceEnvelope;
import app.proto2.DeviceInfo;
import app.proto2.ExtendedInfo;
import app.proto2.Header;
import app.proto2.Page;
import app.proto2.PageDetail;
import app.proto2.PageRef;
import app.proto2.PageUpdate;
import app.proto2.Point2;
import app.proto2.Profile2;
import app.proto2.SessionInfo;
import app.proto2.Size2;

import codec.Event;

public final class MessageEncoder extends Event {
    public MessageEncoder() { super(3); }

    @Override
    public final byte[] encode(GeneratedMessageLite message) {
        // messageType only picks the branch and is not the tag written to the frame: Point2 (type
        // 2) is tagged 3 and Size2 (type 3) is tagged 2.
        int messageType;
        if (message instanceof Point2) {
            messageType = 2;
        } else if (message instanceof Size2) {
            messageType = 3;
        } else {
            messageType = 1;
        }
        switch (messageType) {
            case 1: {
                // Each listed message type carries a DeviceInfo in a differently named field; an
                // unset field falls back to DeviceInfo.DEFAULT_INSTANCE, so its code_ is still
                // read instead of using -1.
                DeviceInfo deviceInfo;
                if (message instanceof SessionInfo) {
                    deviceInfo = ((SessionInfo) message).device_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else if (message instanceof BasicInfo) {
                    deviceInfo = ((BasicInfo) message).detail_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else if (message instanceof Page) {
                    deviceInfo = ((Page) message).meta_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else if (message instanceof Header) {
                    deviceInfo = ((Header) message).address_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else if (message instanceof DeviceEnvelope) {
                    deviceInfo = ((DeviceEnvelope) message).device_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else if (message instanceof PageDetail) {
                    deviceInfo = ((PageDetail) message).meta_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else if (message instanceof PageUpdate) {
                    deviceInfo = ((PageUpdate) message).meta_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else if (message instanceof ExtendedInfo) {
                    deviceInfo = ((ExtendedInfo) message).detail_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else if (message instanceof Profile2) {
                    deviceInfo = ((Profile2) message).address_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else if (message instanceof Contact) {
                    deviceInfo = ((Contact) message).address_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else if (message instanceof ClientInfo) {
                    deviceInfo = ((ClientInfo) message).device_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else if (message instanceof PageRef) {
                    deviceInfo = ((PageRef) message).meta_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else {
                    // Any other message type, and a null message, has no DeviceInfo and is framed
                    // with code -1.
                    deviceInfo = null;
                }
                int code = deviceInfo != null ? deviceInfo.code_ : -1;
                // A null message yields null bytes here, and a message that serializes to zero
                // bytes, such as one with no fields set, also returns null instead of an empty
                // frame.
                byte[] bytes = message instanceof GeneratedMessageLite ? message.toByteArray() : null;
                if (bytes == null || bytes.length <= 0) {
                    return null;
                }
                // 9 covers the tag byte plus the code and length fields, and 1 covers the end
                // byte; a 20-byte payload gives a 30-byte frame, and array() returns the backing
                // array whole.
                ByteBuffer buffer = ByteBuffer.allocate(9 + bytes.length + 1);
                buffer.put((byte) 1);
                buffer.put(Event.intToBytes(code));
                // The length prefix lets a reader find where the payload ends before the trailing
                // 4.
                buffer.put(Event.intToBytes(bytes.length));
                buffer.put(bytes);
                buffer.put((byte) 4);
                return buffer.array();
            }
            case 2: {
                Point2 point = (Point2) message;
                // Taking intToBytes as 4 bytes, this is 1 tag byte, 4 bytes of x, 2 bytes of y's
                // low half and 1 end byte.
                ByteBuffer buffer = ByteBuffer.allocate(8);
                buffer.put((byte) 3);
                buffer.put(Event.intToBytes(point.x_));
                // The cast keeps only the low 16 bits, so y = 70000 is written here as 4464.
                short value = (short) point.y_;
                ByteBuffer shortBuffer = ByteBuffer.allocate(2);
                shortBuffer.order(ByteOrder.BIG_ENDIAN);
                shortBuffer.putShort(value);
                // Only the two short bytes are copied into the frame.
                buffer.put(shortBuffer.array());
                buffer.put((byte) 4);
                return buffer.array();
            }
            case 3: {
                Size2 size = (Size2) message;
                // Same 8-byte layout as the Point2 frame, with width in place of x and tag 2.
                ByteBuffer buffer = ByteBuffer.allocate(8);
                buffer.put((byte) 2);
                buffer.put(Event.intToBytes(size.width_));
                // This applies the same 16-bit truncation as branch 2, this time to height.
                short value = (short) size.height_;
                ByteBuffer shortBuffer = ByteBuffer.allocate(2);
                shortBuffer.order(ByteOrder.BIG_ENDIAN);
                shortBuffer.putShort(value);
                buffer.put(shortBuffer.array());
                buffer.put((byte) 4);
                return buffer.array();
            }
        }
        System.out.println("未知类型消息");
        return null;
    }
}
