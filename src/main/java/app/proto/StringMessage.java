/*
 * Protobuf-lite message holding one UTF-8 string, text, as field 1. The library calls
 * dynamicMethod to create instances and builders, merge two messages, parse from a stream and get
 * the shared parser. getSerializedSize and writeTo produce the wire form. An empty text counts as
 * unset: it is not written, not counted, and not taken from another message on merge.
 * DEFAULT_INSTANCE seeds both the builder and the lazily built PARSER.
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

public final class StringMessage extends
    GeneratedMessageLite<StringMessage, StringMessageBuilder> implements
    MessageLiteOrBuilder {
  public StringMessage() {
    // Starts as empty rather than null, since every other method calls text.isEmpty() with no null
    // check.
    text = "";
  }

  public String text;

  /**
   * Goes through getParserForType, which reaches the GET_PARSER case below, so the parser is only
   * created on first use.
   */
  public static Parser<StringMessage> getParser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new StringMessage();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new StringMessageBuilder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor v = (GeneratedMessageLite.Visitor) arg0;
        StringMessage other = (StringMessage) arg1;
        // Presence is judged by non-emptiness: with a merge visitor a non-empty other.text
        // replaces ours and an empty one leaves ours, so "a" merged with "" stays "a".
        text = v.visitString(
            !text.isEmpty(), text,
            !other.text.isEmpty(), other.text);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1 with wire type 2, (1 << 3) | 2; if field 1 appears more than
              // once, the last value stays.
              case 10: {
                // Malformed UTF-8 raises InvalidProtocolBufferException here, which is caught
                // below.
                String s = input.readStringRequireUtf8();
                text = s;
                break;
              }
              default: {
                // Unknown fields are skipped and not kept; skipField returns false on an end-group
                // tag, which also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Wrapped because dynamicMethod declares no checked exceptions.
          throw new RuntimeException(e);
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()));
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
          synchronized (StringMessage.class) {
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

  public static final StringMessage DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new StringMessage();
    // Built once during class initialisation; makeImmutable reaches the MAKE_IMMUTABLE case of
    // dynamicMethod.
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Null until the first GET_PARSER request; volatile so the unsynchronised first check sees a
   * fully built parser.
   */
  public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<StringMessage> PARSER;

  @Override
  public final int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first call; after that the cached value is
    // returned without looking at text again.
    int s = memoizedSerializedSize;
    if (s != -1) return s;

    s = 0;
    if (!text.isEmpty()) {
      s += CodedOutputStream
        .computeStringSize(1, text);
    }
    memoizedSerializedSize = s;
    return s;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
      throws IOException {
    // Uses the same emptiness check as getSerializedSize, so the bytes written match the computed
    // size.
    if (!text.isEmpty()) {
      output.writeString(1, text);
    }
  }

}
