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
 * Field 2 of Wrapper (case NESTED). No caller reads a field of it, so it declares none: every field it is sent is kept as
 * read (in unknownFields) and written back out, so the member survives a Wrapper round trip.
 */
public final class NestedMessage extends
    GeneratedMessageLite<NestedMessage, NestedMessageBuilder> implements
    MessageLiteOrBuilder {
  public NestedMessage() {
  }

  public static Parser<NestedMessage> getParser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NestedMessage();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new NestedMessageBuilder();
      }
      case VISIT: {
        // The runtime merges unknownFields itself after this call.
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            // Tag 0 ends the input; parseUnknownField keeps the field and returns false on an
            // end-group tag.
            if (tag == 0 || !parseUnknownField(tag, input)) {
              done = true;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        if (PARSER == null) {
          synchronized (NestedMessage.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static final NestedMessage DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new NestedMessage();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<NestedMessage> PARSER;

  @Override
  public final int getSerializedSize() {
    int s = memoizedSerializedSize;
    if (s != -1) return s;

    s = unknownFields.getSerializedSize();
    memoizedSerializedSize = s;
    return s;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
      throws IOException {
    unknownFields.writeTo(output);
  }

}
