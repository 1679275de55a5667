/*
 * Holds a width and a height as int32 values in fields 1 and 2 and encodes them in the protobuf
 * lite wire format. The GeneratedMessageLite base calls dynamicMethod for creating instances and
 * builders, merging through a Visitor, parsing from a stream and obtaining the parser.
 * getSerializedSize and writeTo cover only the nonzero fields, in field order, and the size is
 * memoized. Builders and the lazily created PARSER share the frozen DEFAULT_INSTANCE.
 */
package app.proto2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class Size2 extends
    com.google.protobuf.GeneratedMessageLite<
        Size2, Size2.Builder>
    implements MessageLiteOrBuilder {
  /**
   * A value of 0 is never written, so a zero width and a missing one both read back as 0.
   */
  public int width_;

  public int height_;

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Size2, Builder>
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
        return new Size2();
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
        Size2 other = (Size2) arg1;
        // Nonzero is the presence test on both sides when the visitor decides which value to keep.
        width_ = visitor.visitInt(width_ != 0, width_, other.width_ != 0, other.width_);
        height_ = visitor.visitInt(height_ != 0, height_, other.height_ != 0, other.height_);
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
            // Tag 8 is field 1 and tag 16 is field 2, both varints, from (number << 3) | 0, and
            // tag 0 signals the end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Any other field is skipped, and the loop stops if skipField returns false, as
                // for a group-ending tag.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // A repeated occurrence overwrites the earlier value.
                width_ = input.readInt32();
                break;
              }
              case 16: {

                height_ = input.readInt32();
                break;
              }
            }
          }
          catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Errors leave unchecked, and an IOException is converted to
            // InvalidProtocolBufferException first.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()));
          }
        }
      }
      // The parse case reaches this return by falling through after its loop.
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // Double-checked locking on the volatile field yields one parser even with concurrent
        // first callers.
        if (PARSER == null) {    synchronized (Size2.class) {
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
    // Cached with -1 as the not-yet-computed mark, so fields must not change after the first call.
    // Example: width_ = 300 and height_ = 0 give 1 tag byte + 2 varint bytes = 3, because 300
    // needs two 7-bit groups.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (width_ != 0) {
      size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, width_);
    }
    if (height_ != 0) {
      size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, height_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
      throws IOException {
    // Must match getSerializedSize in order and skip conditions so that the written bytes equal
    // the cached size.
    if (width_ != 0) {
      output.writeInt32(1, width_);
    }
    if (height_ != 0) {
      output.writeInt32(2, height_);
    }
  }


  public static final Size2 DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Size2();
    // Freezes the default instance that every Builder and the parser start from.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
}
