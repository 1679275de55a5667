/*
 * Holds a message of five scalar fields and one nested ItemRecord and converts it to and from the
 * protobuf wire format. dynamicMethod handles, in one switch, the runtime's requests to create
 * instances and builders, merge, parse and fetch the parser, with EnvelopeSwitchMap turning each
 * request's ordinal into the case label. getSerializedSize and writeTo walk the fields in the same
 * order with the same skip rules, so the size counted first matches the bytes written. The static
 * DEFAULT_INSTANCE and the lazily made PARSER are shared by every caller.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

/**
 * Fields 1 to 5 are scalars, skipped when empty or zero. Field 6 is a nested ItemRecord, written
 * whenever it is non-null, even if the ItemRecord itself is empty.
 */
public final class Envelope extends GeneratedMessageLite<Envelope, EnvelopeBuilder> implements MessageLiteOrBuilder {
  /**
   * Created on the first parser request in dynamicMethod; volatile so a thread that sees it
   * non-null also sees the parser fully built.
   */
  public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Envelope> PARSER;
  /**
   * Shared prototype with every field at its default; the builders and the parser start from it.
   */
  public static final Envelope DEFAULT_INSTANCE = new Envelope();
  public int count_;
  public long size_;
  public ItemRecord payload_;
  /**
   * Strings start non-null, which the isEmpty checks in merge, size and write rely on; an empty
   * value counts as unset and is never written.
   */
  public String code_ = "";
  public String label_ = "";
  public String note_ = "";

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Parser<Envelope> defaultParser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Set only by the parse case, to end its read loop.
    boolean done = false;
    // Case labels come from the ordinal mapping in EnvelopeSwitchMap.
    switch (EnvelopeSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
      case 1:
        // Reached from ordinal 4: a fresh instance with default fields.
        return new Envelope();
      case 2:
        return DEFAULT_INSTANCE;
      case 3:
        // Reached from ordinal 3; Envelope has no collection to lock, so this only returns null.
        return null;
      case 4:
        return new EnvelopeBuilder();
      case 5: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        Envelope other = (Envelope) arg1;
        // Each visit passes whether a side holds a non-default value, so an empty string or a zero
        // on either side counts as unset; the visitor decides which value is kept.
        this.code_ = visitor.visitString(!this.code_.isEmpty(), this.code_,
            !other.code_.isEmpty(), other.code_);
        this.label_ = visitor.visitString(!this.label_.isEmpty(), this.label_,
            !other.label_.isEmpty(), other.label_);
        this.note_ = visitor.visitString(!this.note_.isEmpty(), this.note_,
            !other.note_.isEmpty(), other.note_);
        this.count_ = visitor.visitInt(this.count_ != 0, this.count_,
            other.count_ != 0, other.count_);
        this.size_ = visitor.visitLong(this.size_ != 0L, this.size_,
            other.size_ != 0L, other.size_);
        this.payload_ = visitor.visitMessage(this.payload_, other.payload_);
        return this;
      }
      case 6: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        // Reads tags until the input ends (tag 0) or skipField meets an end-group tag; fields may
        // come in any order, and a repeated scalar tag keeps the last value read.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // A tag is the field number shifted left three bits plus the wire type: 10 = 1<<3 |
              // 2, length-delimited field 1.
              case 10:
                code_ = input.readStringRequireUtf8();
                break;
              case 18:
                label_ = input.readStringRequireUtf8();
                break;
              case 26:
                note_ = input.readStringRequireUtf8();
                break;
              // 32 = 4<<3 | 0, field 4 as a varint; 40 is field 5 the same way.
              case 32:
                count_ = input.readInt32();
                break;
              case 40:
                size_ = input.readInt64();
                break;
              // 50 = 6<<3 | 2, the length-delimited nested ItemRecord of field 6.
              case 50: {
                // An already present payload is merged with the newly read one.
                ItemBuilder builder = null;
                if (payload_ != null) {
                  builder = payload_.toBuilder();
                }
                // When payload_ was already set, the builder copy taken above keeps its fields,
                // and the fields set in the newly read ItemRecord override them.
                payload_ = input.readMessage(
                    ItemRecord.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                if (builder != null) {
                  builder.mergeFrom(payload_);
                  // buildPartial skips the initialization check, so the merged payload is kept
                  // even when incomplete.
                  payload_ = builder.buildPartial();
                }
                break;
              }
              default:
                // Tags Envelope does not list are skipped and not stored, so they are absent when
                // the message is written again.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in
            // RuntimeException; a plain IOException is first recast as
            // InvalidProtocolBufferException so the cause has one type.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
          }
        }
        break;
      }
      case 7:
        // Reached from ordinal 6; nothing to do, so the DEFAULT_INSTANCE returned below is the
        // answer.
        break;
      case 8:
        // The lock is taken only while PARSER is null, and the inner check keeps two racing
        // threads from each creating a parser.
        if (PARSER == null) {
          synchronized (Envelope.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    // Parse and ordinal-6 requests end here; parsed values live in this instance, not in the
    // returned default.
    return DEFAULT_INSTANCE;
  }

  @Override
  public final int getSerializedSize() {
    // -1 marks a size not yet computed; after that the cached value is returned, so it stays right
    // only while fields are not changed after the first call.
    int serialized = memoizedSerializedSize;
    if (serialized != -1) {
      return serialized;
    }
    serialized = 0;
    // Each string costs a tag byte, a length varint and its UTF-8 bytes: code_ = "abc" gives 1 + 1
    // + 3 = 5.
    if (!code_.isEmpty()) {
      serialized += CodedOutputStream.computeStringSize(1, code_);
    }
    if (!label_.isEmpty()) {
      serialized += CodedOutputStream.computeStringSize(2, label_);
    }
    if (!note_.isEmpty()) {
      serialized += CodedOutputStream.computeStringSize(3, note_);
    }
    if (count_ != 0) {
      // A negative int32 is sign-extended to 64 bits, so count_ = -1 takes 1 tag byte plus 10
      // varint bytes.
      serialized += CodedOutputStream.computeInt32Size(4, count_);
    }
    if (size_ != 0L) {
      serialized += CodedOutputStream.computeInt64Size(5, size_);
    }
    ItemRecord payload = payload_;
    if (payload != null) {
      // Counts tag, length prefix and the payload's own size, so an empty ItemRecord still adds 1
      // + 1 + 0 = 2 bytes.
      serialized += CodedOutputStream.computeMessageSize(6, payload == null ? ItemRecord.DEFAULT_INSTANCE : payload);
    }
    memoizedSerializedSize = serialized;
    return serialized;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Same fields, order and skip rules as getSerializedSize; an enclosing message writes that
    // size as the length prefix before these bytes, so the two must agree.
    if (!code_.isEmpty()) {
      output.writeString(1, code_);
    }
    if (!label_.isEmpty()) {
      output.writeString(2, label_);
    }
    if (!note_.isEmpty()) {
      output.writeString(3, note_);
    }
    if (count_ != 0) {
      output.writeInt32(4, count_);
    }
    if (size_ != 0L) {
      output.writeInt64(5, size_);
    }
    ItemRecord payload = payload_;
    if (payload != null) {
      output.writeMessage(6, payload == null ? ItemRecord.DEFAULT_INSTANCE : payload);
    }
  }
}
