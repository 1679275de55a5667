/*
 * Holds two int32 coordinates, x_ in field 1 and y_ in field 2, and reads and writes them in the
 * protobuf lite wire format. The GeneratedMessageLite base calls dynamicMethod to create instances
 * and builders, merge through a Visitor, parse from a stream and fetch the parser.
 * getSerializedSize and writeTo encode only the nonzero fields, in field order. Builders and the
 * lazily built PARSER both start from the frozen DEFAULT_INSTANCE.
 */
package app.proto2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class Point2 extends
    com.google.protobuf.GeneratedMessageLite<
        Point2, Point2.Builder>
    implements MessageLiteOrBuilder {
  /**
   * Zero is treated as unset: it is not written, and a field missing on the wire reads back as 0,
   * so 0 and absent cannot be told apart.
   */
  public int x_;

  public int y_;

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Point2, Builder>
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
        return new Point2();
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
        Point2 other = (Point2) arg1;
        // Nonzero values count as present when the visitor chooses between this object's value and
        // other's.
        x_ = visitor.visitInt(x_ != 0, x_, other.x_ != 0, other.x_);
        y_ = visitor.visitInt(y_ != 0, y_, other.y_ != 0, other.y_);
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
            // Tags 8 and 16 are fields 1 and 2 with varint wire type 0, from (number << 3) | 0,
            // and tag 0 means the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unrecognized fields are discarded, and a false result, as for a group-ending
                // tag, stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // A repeated occurrence overwrites the earlier value.
                x_ = input.readInt32();
                break;
              }
              case 16: {

                y_ = input.readInt32();
                break;
              }
            }
          }
          catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Failures surface unchecked, and an IOException is wrapped as
            // InvalidProtocolBufferException first.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()));
          }
        }
      }
      // After parsing, control falls through into this case and returns DEFAULT_INSTANCE.
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // Double-checked locking on the volatile PARSER creates one parser even under concurrent
        // first calls.
        if (PARSER == null) {    synchronized (Point2.class) {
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
    // The size is cached after the first call, with -1 as the not-yet-computed mark. Example: x_ =
    // 0 and y_ = 5 give 1 tag byte + 1 varint byte = 2, while a negative value such as -1 takes 10
    // varint bytes plus the tag.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (x_ != 0) {
      size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, x_);
    }
    if (y_ != 0) {
      size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, y_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
      throws IOException {
    // Must emit exactly what getSerializedSize counted, in the same order.
    if (x_ != 0) {
      output.writeInt32(1, x_);
    }
    if (y_ != 0) {
      output.writeInt32(2, y_);
    }
  }


  public static final Point2 DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Point2();
    // Freezes the shared default before any Builder or parser uses it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
}
