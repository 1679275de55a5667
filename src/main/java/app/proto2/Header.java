/*
 * Holds a header, with an embedded DeviceInfo message in field 1 and a name string in field 2, and
 * encodes it in the protobuf lite wire format. The GeneratedMessageLite base drives dynamicMethod
 * for instance and builder creation, visitor merging, stream parsing and parser lookup.
 * getSerializedSize and writeTo encode the same non-null, non-empty fields in field order.
 * Builders and the PARSER, which is created on first request, share the frozen DEFAULT_INSTANCE.
 */
package app.proto2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class Header extends
    com.google.protobuf.GeneratedMessageLite<
        Header, Header.Builder>
    implements MessageLiteOrBuilder {
  /**
   * Null means the field is absent, and parsing merges a repeated field 1 into the existing value.
   */
  public DeviceInfo address_;

  /**
   * An empty name is treated as unset and never reaches the wire.
   */
  public String name_ = "";

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Header, Builder>
      implements MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  // Dispatches on the ordinal of the requested operation.
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 4: {
        return new Header();
      }
      case 0: {
        return DEFAULT_INSTANCE;
      }
      case 3: {
        return null;
      }
      case 5: {
        return new Builder();
      }
      case 1: {
        Visitor visitor = (Visitor) arg0;
        Header other = (Header) arg1;
        // The visitor gets presence flags of non-null or non-empty for both sides, so it can
        // decide which value each field keeps.
        address_ = visitor.visitMessage(address_, other.address_);
        name_ = visitor.visitString(
            !name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        return this;
      }
      case 2: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited, from (number << 3) |
            // 2, and tag 0 ends the input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Other fields are skipped, and a false return, as for a group-ending tag, stops
                // reading.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                DeviceInfo.Builder subBuilder = null;
                // An existing address is turned into a builder so that a second field 1 occurrence
                // merges into it rather than replacing it.
                if (address_ != null) {
                  subBuilder = address_.toBuilder();
                }
                address_ = input.readMessage(DeviceInfo.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(address_);
                  address_ = subBuilder.buildPartial();
                }

                break;
              }
              case 18: {
                // The string must be valid UTF-8, and the last occurrence wins.
                String s = input.readStringRequireUtf8();

                name_ = s;
                break;
              }
            }
          }
          catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Both failure kinds become RuntimeException, and an IOException is first converted to
            // InvalidProtocolBufferException with its message.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()));
          }
        }
      }
      // The parse case has no return of its own and falls through to here, returning
      // DEFAULT_INSTANCE.
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // The volatile field and the second null check inside the lock keep concurrent first
        // callers to a single parser.
        if (PARSER == null) {    synchronized (Header.class) {
            if (PARSER == null) {
              PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  @Override
  public final int getSerializedSize() {
    // The size is computed once and cached, with -1 meaning not yet computed, so fields must stay
    // unchanged afterwards. Example: a name of "abc" alone gives 1 + 1 + 3 = 5 bytes.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    DeviceInfo address = address_;
    if (address != null) {
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(
          1, address == null ? DeviceInfo.DEFAULT_INSTANCE : address);
    }
    if (!name_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(2, name_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
      throws IOException {
    // The field order and skip conditions mirror getSerializedSize, so the bytes written match the
    // cached size.
    DeviceInfo address = address_;
    if (address != null) {
      output.writeMessage(1, address == null ? DeviceInfo.DEFAULT_INSTANCE : address);
    }
    if (!name_.isEmpty()) {
      output.writeString(2, name_);
    }
  }


  public static final Header DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Header();
    // Freezes the default instance shared by every Builder and the parser.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
}
