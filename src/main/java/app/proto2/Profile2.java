/*
 * Holds a profile, with an embedded DeviceInfo message in field 1 and four strings (name, email,
 * phone, website) in fields 2 to 5, and encodes it in the protobuf lite wire format. The
 * GeneratedMessageLite base calls dynamicMethod for creation, visitor merging, stream parsing and
 * parser lookup. getSerializedSize and writeTo share one set of skip rules and one field order,
 * and the size is cached after the first computation. Every Builder and the PARSER, built on first
 * request, start from the frozen DEFAULT_INSTANCE.
 */
package app.proto2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class Profile2 extends
    com.google.protobuf.GeneratedMessageLite<
        Profile2, Profile2.Builder>
    implements MessageLiteOrBuilder {
  /**
   * Null means absent, and parsing merges repeated field 1 occurrences into this value instead of
   * replacing it.
   */
  public DeviceInfo address_;

  /**
   * Each string field treats the empty string as unset, so it is never written and reads back as
   * empty.
   */
  public String name_ = "";

  public String email_ = "";

  public String phone_ = "";

  public String website_ = "";

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Profile2, Builder>
      implements MessageLiteOrBuilder {
    /**
     * Depends on the static initializer having already set DEFAULT_INSTANCE.
     */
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
        return new Profile2();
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
        Profile2 other = (Profile2) arg1;
        // Each field is visited with presence flags for both sides, non-null for the message and
        // non-empty for the strings, so the visitor can pick per field.
        address_ = visitor.visitMessage(address_, other.address_);
        name_ = visitor.visitString(
            !name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        email_ = visitor.visitString(
            !email_.isEmpty(), email_,
            !other.email_.isEmpty(), other.email_);
        phone_ = visitor.visitString(
            !phone_.isEmpty(), phone_,
            !other.phone_.isEmpty(), other.phone_);
        website_ = visitor.visitString(
            !website_.isEmpty(), website_,
            !other.website_.isEmpty(), other.website_);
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
            // Tags follow (number << 3) | wire type: 10, 18, 26, 34 and 42 are fields 1 to 5, all
            // length-delimited (type 2), and 0 ends the input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped, and a false return, as for a group-ending tag, ends
                // the loop early.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                DeviceInfo.Builder subBuilder = null;
                // When the address was already read, the new bytes are merged onto a builder of
                // the old value, so fields set only in the earlier occurrence survive.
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
                // Strings must be valid UTF-8, and a later occurrence of the same field replaces
                // the earlier one.
                String s = input.readStringRequireUtf8();

                name_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                email_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                phone_ = s;
                break;
              }
              case 42: {
                String s = input.readStringRequireUtf8();

                website_ = s;
                break;
              }
            }
          }
          catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse failures escape as RuntimeException, and an IOException is first recast as
            // InvalidProtocolBufferException with the same message.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()));
          }
        }
      }
      // The parse case falls through to here after its loop, so parsing returns DEFAULT_INSTANCE.
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // The volatile field and the locked second check guarantee a single parser instance per
        // class.
        if (PARSER == null) {    synchronized (Profile2.class) {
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
    // The value -1 means no cached size, and once cached it is never recomputed here, so fields
    // must not change afterwards. Example: phone_ "123" and website_ "ab" with the rest unset give
    // (1+1+3) + (1+1+2) = 9 bytes.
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
    if (!email_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(3, email_);
    }
    if (!phone_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(4, phone_);
    }
    if (!website_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(5, website_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
      throws IOException {
    // Writes the same fields, under the same conditions and in the same order, as
    // getSerializedSize counts, so output length matches the cached size.
    DeviceInfo address = address_;
    if (address != null) {
      output.writeMessage(1, address == null ? DeviceInfo.DEFAULT_INSTANCE : address);
    }
    if (!name_.isEmpty()) {
      output.writeString(2, name_);
    }
    if (!email_.isEmpty()) {
      output.writeString(3, email_);
    }
    if (!phone_.isEmpty()) {
      output.writeString(4, phone_);
    }
    if (!website_.isEmpty()) {
      output.writeString(5, website_);
    }
  }


  public static final Profile2 DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Profile2();
    // Freezes the shared default so that builders and the parser starting from it cannot change
    // it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
}
