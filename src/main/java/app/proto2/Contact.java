/*
 * Holds a contact record, with an embedded DeviceInfo message in field 1 and two strings in fields
 * 2 and 3, and encodes it in the protobuf lite wire format. The GeneratedMessageLite base calls
 * dynamicMethod as its single entry point for creating instances and builders, merging through a
 * Visitor, parsing from a CodedInputStream and supplying the shared parser. getSerializedSize and
 * writeTo cover the same fields in the same order and skip null or empty ones. Every Builder and
 * the lazily built PARSER start from DEFAULT_INSTANCE, which the static initializer creates and
 * freezes.
 */
package app.proto2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class Contact extends
    com.google.protobuf.GeneratedMessageLite<
        Contact, Contact.Builder>
    implements MessageLiteOrBuilder {
  /**
   * Null means field 1 is absent, so sizing and writing skip it, while parsing merges repeated
   * occurrences into it.
   */
  public DeviceInfo address_;

  /**
   * An empty string counts as unset and is neither sized nor written, so an empty name is
   * indistinguishable from a missing one after a round trip.
   */
  public String name_ = "";

  public String email_ = "";

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Contact, Builder>
      implements MessageLiteOrBuilder {
    /**
     * Needs DEFAULT_INSTANCE to be set already, which the static initializer guarantees once the
     * class is loaded.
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
        return new Contact();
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
        // Presence is passed as non-null or non-empty, so the visitor can choose between this
        // object's value and other's per field.
        Visitor visitor = (Visitor) arg0;
        Contact other = (Contact) arg1;
        address_ = visitor.visitMessage(address_, other.address_);
        name_ = visitor.visitString(
            !name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        email_ = visitor.visitString(
            !email_.isEmpty(), email_,
            !other.email_.isEmpty(), other.email_);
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
            // A tag is (field number << 3) | wire type, so 10, 18 and 26 are fields 1, 2 and 3
            // with length-delimited type 2, and 0 marks the end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are dropped, and the loop also stops when skipField returns
                // false, as it does for a group-ending tag.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                DeviceInfo.Builder subBuilder = null;
                // If field 1 was already read, the new occurrence is merged onto the earlier one
                // instead of replacing it, so two partial addresses combine.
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
                // A later occurrence of a string field overwrites the earlier one, and bytes that
                // are not valid UTF-8 raise an exception.
                String s = input.readStringRequireUtf8();

                name_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                email_ = s;
                break;
              }
            }
          }
          catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors leave as unchecked exceptions, and a plain IOException is first turned
            // into InvalidProtocolBufferException carrying its message.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()));
          }
        }
      }
      // When the read loop ends, control falls through into this case, so the parse path also
      // returns DEFAULT_INSTANCE.
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // Double-checked locking on the volatile field means concurrent first calls create at most
        // one parser.
        if (PARSER == null) {    synchronized (Contact.class) {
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
    // The value -1 marks a size not yet computed. Nothing here resets the cache, so fields must
    // not change after the first call. Example: name_ "ab" alone gives 1 tag byte + 1 length byte
    // + 2 bytes = 4.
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
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
      throws IOException {
    // Writes must match getSerializedSize field for field, or the cached size would disagree with
    // the bytes produced.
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
  }


  public static final Contact DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Contact();
    // makeImmutable freezes the shared default that builders and the parser start from.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
}
