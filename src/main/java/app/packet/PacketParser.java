/*
 * Splits a byte buffer into framed packets and parses each payload into a protobuf message with
 * MessageParser. Each message goes to the transport's handler, and the method recurses on whatever
 * follows a complete frame. A buffer holding exactly one frame returns null. A partial frame comes
 * back unchanged so the caller can add bytes and retry.
 */
package app.packet;

import com.google.protobuf.GeneratedMessageLite;

import parser.ParserBase;

import stream.StreamTransport;

import app.proto2.MessageParser;

import transport.MessageHandler;

public final class PacketParser extends ParserBase {
    public byte[] buffer;
    public StreamTransport packetCallback;

    public final byte[] parsePackets(byte[] res) throws Exception {
        // The first byte picks the payload offset: 9 for kind 1, and 7 for kinds 2 and 3.
        byte s = res.length > 0 ? res[0] : -1;
        int pints = -1;
        switch (s) {
            case 1:
                pints = 9;
                break;
            case 2:
            case 3:
                pints = 7;
                break;
        }

        // Kinds 2 and 3 read no type or length: type stays 7 and length stays 0, so their frame is
        // 7 + 0 + 1 = 8 bytes.
        int type = 7;
        if (s != 2 && s != 3) {
            if (res.length < 1 || res.length < 5) {
                throw new RuntimeException("PACK_LENGTH_ERROR");
            } else {
                type = 0;

                // Bytes 1 to 4 form a big-endian type. An empty buffer gets first byte -1 and
                // throws just above.
                for (int i = 1; i <= 4; ++i) {
                    type = type << 8 | res[i] & 255;
                }
            }
        }

        int length = 0;
        if (s != 2 && s != 3) {
            if (res.length >= 5 && res.length >= 9) {
                for (int i = 5; i <= 8; ++i) {
                    length = length << 8 | res[i] & 255;
                }
            } else {
                throw new RuntimeException("PACK_LENGTH_ERROR");
            }
        }

        // A length field with its top bit set reads as a negative int and is rejected.
        if (length < 0) {
            throw new RuntimeException("PACK_LENGTH_ERROR");
        }

        if (length > res.length) {
            return res;
        }

        // A frame is the header, then the payload, then one trailing byte. For kind 1 with length
        // 3 that is 9 + 3 + 1 = 13 bytes, with the payload at offsets 9 to 11.
        int totalLength = pints + length + 1;

        if (res.length > totalLength) {
            byte[] remainingBytes = new byte[res.length - totalLength];
            System.arraycopy(res, totalLength, remainingBytes, 0, remainingBytes.length);

            byte[] betweenBytes = new byte[length];
            System.arraycopy(res, pints, betweenBytes, 0, betweenBytes.length);

            GeneratedMessageLite packet = MessageParser.parseByType(type, betweenBytes);
            if (packetCallback != null) {
                MessageHandler listener = packetCallback.handler;
                if (listener != null) {
                    listener.onMessage(packet);
                }
            }

            // Tail parsing recurses, so the result is whatever the last frame leaves unconsumed.
            return parsePackets(remainingBytes);
        }

        if (res.length == totalLength) {
            byte[] bytes = new byte[length];
            System.arraycopy(res, pints, bytes, 0, bytes.length);

            GeneratedMessageLite packet = MessageParser.parseByType(type, bytes);
            if (packetCallback != null) {
                MessageHandler listener = packetCallback.handler;
                if (listener != null) {
                    listener.onMessage(packet);
                }
            }

            return null;
        }

        return res;
    }
}
