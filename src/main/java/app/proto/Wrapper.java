package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import java.io.IOException;

/**
 * Message with an int field 1 (number) and a oneof over fields 2 to 13; value holds whichever
 * message valueCase_ names.
 */
public final class Wrapper extends
    GeneratedMessageLite<Wrapper, WrapperBuilder> implements
    MessageLiteOrBuilder {
  public Wrapper() {
  }

  /**
   * Field number of the set oneof member, or 0 when none is set. It decides how value is cast, so
   * the two must always change together.
   */
  public int valueCase_ = 0;
  /**
   * Typed only through valueCase_. Casting it to any other message class throws
   * ClassCastException.
   */
  public Object value;
  public enum ValueCase {
    NESTED,
    HOST,
    HEADER,
    TEXT,
    JSON,
    SETTINGS,
    PAGE,
    NOTICE,
    SERVICE,
    ENVELOPE,
    EVENT,
    PAYLOAD,
    VALUE_NOT_SET;

    /**
     * Maps oneof field numbers 2 to 13 to their cases and 0 to VALUE_NOT_SET. 1 belongs to number,
     * not the oneof, so it and any other number give null.
     */
    public static ValueCase forNumber(int value) {
      switch (value) {
        case 2: return NESTED;
        case 3: return HOST;
        case 4: return HEADER;
        case 5: return TEXT;
        case 6: return JSON;
        case 7: return SETTINGS;
        case 8: return PAGE;
        case 9: return NOTICE;
        case 10: return SERVICE;
        case 11: return ENVELOPE;
        case 12: return EVENT;
        case 13: return PAYLOAD;
        case 0: return VALUE_NOT_SET;
        default: return null;
      }
    }
  };

  /**
   * Returns null when valueCase_ holds a number outside 0 and 2 to 13.
   */
  public final ValueCase
  getValueCase() {
    return ValueCase.forNumber(
        valueCase_);
  }

  /**
   * Field 1. Zero is never written and is passed to the visitor as absent.
   */
  public int number;

  /**
   * Parses against the default instance; malformed bytes throw InvalidProtocolBufferException.
   */
  public static Wrapper parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Wrapper();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new WrapperBuilder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor v = (GeneratedMessageLite.Visitor) arg0;
        Wrapper other = (Wrapper) arg1;
        number = v.visitInt(
            number != 0, number,
            other.number != 0, other.number);
        // Dispatch follows other's case, and each flag says whether this currently holds that same
        // member. If other.valueCase_ is out of range, getValueCase gives null and this switch
        // throws NullPointerException.
        switch (other.getValueCase()) {
          case NESTED:
            value = v.visitOneofMessage(
                valueCase_ == 2, value, other.value);
            break;
          case HOST:
            value = v.visitOneofMessage(
                valueCase_ == 3, value, other.value);
            break;
          case HEADER:
            value = v.visitOneofMessage(
                valueCase_ == 4, value, other.value);
            break;
          case TEXT:
            value = v.visitOneofMessage(
                valueCase_ == 5, value, other.value);
            break;
          case JSON:
            value = v.visitOneofMessage(
                valueCase_ == 6, value, other.value);
            break;
          case SETTINGS:
            value = v.visitOneofMessage(
                valueCase_ == 7, value, other.value);
            break;
          case PAGE:
            value = v.visitOneofMessage(
                valueCase_ == 8, value, other.value);
            break;
          case NOTICE:
            value = v.visitOneofMessage(
                valueCase_ == 9, value, other.value);
            break;
          case SERVICE:
            value = v.visitOneofMessage(
                valueCase_ == 10, value, other.value);
            break;
          case ENVELOPE:
            value = v.visitOneofMessage(
                valueCase_ == 11, value, other.value);
            break;
          case EVENT:
            value = v.visitOneofMessage(
                valueCase_ == 12, value, other.value);
            break;
          case PAYLOAD:
            value = v.visitOneofMessage(
                valueCase_ == 13, value, other.value);
            break;
          case VALUE_NOT_SET:
            v.b(
                valueCase_ != 0);
            break;
        }
        // Only a merge adopts other's case, and only when other has one set. An unset other leaves
        // this message's case as it was.
        if (v == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          if (other.valueCase_ != 0) {
            valueCase_ = other.valueCase_;
          }
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Tag = field number << 3 | wire type; 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 8 is field 1 as a varint (1<<3 | 0).
              case 8: {
                number = input.readInt32();
                break;
              }
              // 18 is field 2, length-delimited (2<<3 | 2). Each member tag below is its field
              // number * 8 + 2, up to 106 for field 13.
              case 18: {
                // If field 2 is already the set member, the new message is merged into a builder
                // of the old one, so repeated occurrences combine. A different prior member is
                // replaced outright.
                GeneratedMessageLite.Builder subBuilder = null;
                if (valueCase_ == 2) {
                  subBuilder = ((NestedMessage) value).toBuilder();
                }
                value =
                    input.readMessage(NestedMessage.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((NestedMessage) value);
                  value = subBuilder.buildPartial();
                }
                // Set only after the read, so a failed readMessage leaves value and valueCase_
                // unchanged.
                valueCase_ = 2;
                break;
              }
              case 26: {
                GeneratedMessageLite.Builder subBuilder = null;
                if (valueCase_ == 3) {
                  subBuilder = ((HostInfo) value).toBuilder();
                }
                value =
                    input.readMessage(HostInfo.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((HostInfo) value);
                  value = subBuilder.buildPartial();
                }
                valueCase_ = 3;
                break;
              }
              case 34: {
                GeneratedMessageLite.Builder subBuilder = null;
                if (valueCase_ == 4) {
                  subBuilder = ((Header) value).toBuilder();
                }
                value =
                    input.readMessage(Header.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Header) value);
                  value = subBuilder.buildPartial();
                }
                valueCase_ = 4;
                break;
              }
              case 42: {
                GeneratedMessageLite.Builder subBuilder = null;
                if (valueCase_ == 5) {
                  subBuilder = ((StringMessage) value).toBuilder();
                }
                value =
                    input.readMessage(StringMessage.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((StringMessage) value);
                  value = subBuilder.buildPartial();
                }
                valueCase_ = 5;
                break;
              }
              case 50: {
                GeneratedMessageLite.Builder subBuilder = null;
                if (valueCase_ == 6) {
                  subBuilder = ((ConfigMessage) value).toBuilder();
                }
                value =
                    input.readMessage(ConfigMessage.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((ConfigMessage) value);
                  value = subBuilder.buildPartial();
                }
                valueCase_ = 6;
                break;
              }
              case 58: {
                GeneratedMessageLite.Builder subBuilder = null;
                if (valueCase_ == 7) {
                  subBuilder = ((Settings2) value).toBuilder();
                }
                value =
                    input.readMessage(Settings2.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Settings2) value);
                  value = subBuilder.buildPartial();
                }
                valueCase_ = 7;
                break;
              }
              case 66: {
                GeneratedMessageLite.Builder subBuilder = null;
                if (valueCase_ == 8) {
                  subBuilder = ((PageMessage) value).toBuilder();
                }
                value =
                    input.readMessage(PageMessage.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((PageMessage) value);
                  value = subBuilder.buildPartial();
                }
                valueCase_ = 8;
                break;
              }
              case 74: {
                GeneratedMessageLite.Builder subBuilder = null;
                if (valueCase_ == 9) {
                  subBuilder = ((Notice) value).toBuilder();
                }
                value =
                    input.readMessage(Notice.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Notice) value);
                  value = subBuilder.buildPartial();
                }
                valueCase_ = 9;
                break;
              }
              case 82: {
                GeneratedMessageLite.Builder subBuilder = null;
                if (valueCase_ == 10) {
                  subBuilder = ((Profile2) value).toBuilder();
                }
                value =
                    input.readMessage(Profile2.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Profile2) value);
                  value = subBuilder.buildPartial();
                }
                valueCase_ = 10;
                break;
              }
              case 90: {
                GeneratedMessageLite.Builder subBuilder = null;
                if (valueCase_ == 11) {
                  subBuilder = ((Envelope) value).toBuilder();
                }
                value =
                    input.readMessage(Envelope.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Envelope) value);
                  value = subBuilder.buildPartial();
                }
                valueCase_ = 11;
                break;
              }
              case 98: {
                GeneratedMessageLite.Builder subBuilder = null;
                if (valueCase_ == 12) {
                  subBuilder = ((Event) value).toBuilder();
                }
                value =
                    input.readMessage(Event.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Event) value);
                  value = subBuilder.buildPartial();
                }
                valueCase_ = 12;
                break;
              }
              case 106: {
                GeneratedMessageLite.Builder subBuilder = null;
                if (valueCase_ == 13) {
                  subBuilder = ((EnvelopeMessage) value).toBuilder();
                }
                value =
                    input.readMessage(EnvelopeMessage.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((EnvelopeMessage) value);
                  value = subBuilder.buildPartial();
                }
                valueCase_ = 13;
                break;
              }
              // Unknown fields are dropped. skipField returns false on an end-group tag, which
              // ends the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Both error paths end in an unchecked exception, since dynamicMethod declares none. I/O
          // errors are first turned into InvalidProtocolBufferException carrying the same message.
          e.V = this;
          throw new RuntimeException(e);
        } catch (java.io.IOException e) {
          InvalidProtocolBufferException ex =
              new InvalidProtocolBufferException(
                  e.getMessage());
          ex.V = this;
          throw new RuntimeException(ex);
        } finally {
        }
        // Falls through to return the default instance.
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile parser field.
        if (PARSER == null) {
          synchronized (Wrapper.class) {
            if (PARSER == null) {
              // Built from DEFAULT_INSTANCE, so the static block must already have run. The
              // recheck under the lock means only one parser is created here.
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static final Wrapper DEFAULT_INSTANCE;

  static {
    // Shared immutable default. It is the fallthrough result of MERGE_FROM_STREAM and the seed for
    // builders and the parser.
    DEFAULT_INSTANCE = new Wrapper();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Wrapper> PARSER;

  @Override
  public final int getSerializedSize() {
    // -1 means not computed yet. The cached size is never cleared here, so fields must be set
    // before the first call.
    int s = memoizedSerializedSize;
    if (s != -1) return s;

    s = 0;
    if (number != 0) {
      s += CodedOutputStream
        .c(1, number);
    }
    // valueCase_ matches at most one branch, so only the set member is counted. These conditions
    // must match writeTo, or a length prefix would disagree with the bytes actually written.
    if (valueCase_ == 2) {
      s += CodedOutputStream
        .computeMessageSize(2, (NestedMessage) value);
    }
    if (valueCase_ == 3) {
      s += CodedOutputStream
        .computeMessageSize(3, (HostInfo) value);
    }
    if (valueCase_ == 4) {
      s += CodedOutputStream
        .computeMessageSize(4, (Header) value);
    }
    if (valueCase_ == 5) {
      s += CodedOutputStream
        .computeMessageSize(5, (StringMessage) value);
    }
    if (valueCase_ == 6) {
      s += CodedOutputStream
        .computeMessageSize(6, (ConfigMessage) value);
    }
    if (valueCase_ == 7) {
      s += CodedOutputStream
        .computeMessageSize(7, (Settings2) value);
    }
    if (valueCase_ == 8) {
      s += CodedOutputStream
        .computeMessageSize(8, (PageMessage) value);
    }
    if (valueCase_ == 9) {
      s += CodedOutputStream
        .computeMessageSize(9, (Notice) value);
    }
    if (valueCase_ == 10) {
      s += CodedOutputStream
        .computeMessageSize(10, (Profile2) value);
    }
    if (valueCase_ == 11) {
      s += CodedOutputStream
        .computeMessageSize(11, (Envelope) value);
    }
    if (valueCase_ == 12) {
      s += CodedOutputStream
        .computeMessageSize(12, (Event) value);
    }
    if (valueCase_ == 13) {
      s += CodedOutputStream
        .computeMessageSize(13, (EnvelopeMessage) value);
    }
    memoizedSerializedSize = s;
    return s;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
      throws IOException {
    // Fields go out in ascending field-number order, each under the same condition
    // getSerializedSize uses.
    if (number != 0) {
      output.writeInt32(1, number);
    }
    if (valueCase_ == 2) {
      output.writeMessage(2, (NestedMessage) value);
    }
    if (valueCase_ == 3) {
      output.writeMessage(3, (HostInfo) value);
    }
    if (valueCase_ == 4) {
      output.writeMessage(4, (Header) value);
    }
    if (valueCase_ == 5) {
      output.writeMessage(5, (StringMessage) value);
    }
    if (valueCase_ == 6) {
      output.writeMessage(6, (ConfigMessage) value);
    }
    if (valueCase_ == 7) {
      output.writeMessage(7, (Settings2) value);
    }
    if (valueCase_ == 8) {
      output.writeMessage(8, (PageMessage) value);
    }
    if (valueCase_ == 9) {
      output.writeMessage(9, (Notice) value);
    }
    if (valueCase_ == 10) {
      output.writeMessage(10, (Profile2) value);
    }
    if (valueCase_ == 11) {
      output.writeMessage(11, (Envelope) value);
    }
    if (valueCase_ == 12) {
      output.writeMessage(12, (Event) value);
    }
    if (valueCase_ == 13) {
      output.writeMessage(13, (EnvelopeMessage) value);
    }
  }

}
