/*
 * Holds a message with one int32 kind and two strings and converts it to and from the protobuf
 * wire format. dynamicMethod dispatches the runtime's requests through EnvelopeSwitchMap's table
 * to create instances and builders, merge, parse and fetch a lazily built shared parser.
 * getSerializedSize caches the byte count that writeTo must match, both skipping zero and empty
 * fields.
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

public final class Header extends GeneratedMessageLite<Header, HeaderBuilder> implements MessageLiteOrBuilder {
  /**
   * Made on the first parser request; volatile so other threads see a fully built parser.
   */
  public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Header> PARSER;
  public static final Header DEFAULT_INSTANCE = new Header();
  public int kind_;
  /**
   * Starts non-null so the isEmpty checks need no null test; an empty value counts as unset and is
   * not written.
   */
  public String text_ = "";
  public String source_ = "";

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Parser<Header> defaultParser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    boolean done = false;
    // Case labels come from the ordinal mapping in EnvelopeSwitchMap.
    switch (EnvelopeSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
      case 1:
        return new Header();
      case 2:
        return DEFAULT_INSTANCE;
      case 3:
        // Reached from ordinal 3; Header has nothing to lock, so it only returns null.
        return null;
      case 4:
        return new HeaderBuilder();
      case 5: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        Header other = (Header) arg1;
        // Presence is passed as non-zero or non-empty, so a 0 or an empty value on either side is
        // treated as absent.
        this.kind_ = visitor.visitInt(this.kind_ != 0, this.kind_,
            other.kind_ != 0, other.kind_);
        this.text_ = visitor.visitString(!this.text_.isEmpty(), this.text_,
            !other.text_.isEmpty(), other.text_);
        this.source_ = visitor.visitString(!this.source_.isEmpty(), this.source_,
            !other.source_.isEmpty(), other.source_);
        return this;
      }
      case 6: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        // Stops at tag 0, the end of input, or when skipField meets an end-group tag; a repeated
        // field keeps the last value read.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 8 = 1<<3 | 0, field 1 as a varint; 18 and 26 are fields 2 and 3, length-delimited.
              case 8:
                kind_ = input.readInt32();
                break;
              case 18:
                text_ = input.readStringRequireUtf8();
                break;
              case 26:
                source_ = input.readStringRequireUtf8();
                break;
              default:
                // Fields Header does not list are skipped and not kept.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            // Checked errors cannot leave dynamicMethod, so they go out wrapped in
            // RuntimeException, with an IOException recast as InvalidProtocolBufferException
            // first.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
          }
        }
        break;
      }
      case 7:
        break;
      case 8:
        // The lock is taken only while PARSER is null; the second check stops two racing threads
        // from each making one.
        if (PARSER == null) {
          synchronized (Header.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    // Parse and ordinal-6 requests end here; parsed values are stored in this instance, not in the
    // returned default.
    return DEFAULT_INSTANCE;
  }

  @Override
  public final int getSerializedSize() {
    int serialized = memoizedSerializedSize;
    // -1 means not yet computed; the cached value is reused later, so fields must not change after
    // the first call.
    if (serialized != -1) {
      return serialized;
    }
    serialized = 0;
    if (kind_ != 0) {
      // kind_ = 150 costs 1 tag byte plus 2 varint bytes, 3 in all; a negative kind_ costs 11.
      serialized += CodedOutputStream.computeInt32Size(1, kind_);
    }
    if (!text_.isEmpty()) {
      serialized += CodedOutputStream.computeStringSize(2, text_);
    }
    if (!source_.isEmpty()) {
      serialized += CodedOutputStream.computeStringSize(3, source_);
    }
    memoizedSerializedSize = serialized;
    return serialized;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Writes the same fields in the same order and under the same conditions as getSerializedSize,
    // whose result an enclosing message uses as the length prefix.
    if (kind_ != 0) {
      output.writeInt32(1, kind_);
    }
    if (!text_.isEmpty()) {
      output.writeString(2, text_);
    }
    if (!source_.isEmpty()) {
      output.writeString(3, source_);
    }
  }
}
