/*
 * Holds a seven-field record of four strings, two int32s and an int64 and converts it to and from
 * the protobuf wire format. dynamicMethod handles the runtime's create, builder, merge, parse and
 * parser requests, mapping their ordinals through EnvelopeSwitchMap's table. getSerializedSize and
 * writeTo cover fields 1 to 7 in number order with the same skip rules for zero and empty values,
 * and the computed size is cached on the instance.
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

public final class Profile2 extends GeneratedMessageLite<Profile2, Profile2Builder> implements MessageLiteOrBuilder {
  /**
   * Made on the first parser request; volatile so other threads see the parser fully built.
   */
  public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Profile2> PARSER;
  public static final Profile2 DEFAULT_INSTANCE = new Profile2();
  public int age_;
  public long timestamp_;
  public int score_;
  /**
   * Strings start non-null for the isEmpty checks; an empty value counts as unset and is not
   * written.
   */
  public String name_ = "";
  public String email_ = "";
  public String phone_ = "";
  public String address_ = "";

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Parser<Profile2> defaultParser() {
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
        return new Profile2();
      case 2:
        return DEFAULT_INSTANCE;
      case 3:
        // Reached from ordinal 3; no collection fields, so nothing is locked.
        return null;
      case 4:
        return new Profile2Builder();
      case 5: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        Profile2 other = (Profile2) arg1;
        // Visit order differs from field-number order, but each visit touches only its own field,
        // so order does not change the result; zero and empty count as unset.
        this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_,
            !other.name_.isEmpty(), other.name_);
        this.email_ = visitor.visitString(!this.email_.isEmpty(), this.email_,
            !other.email_.isEmpty(), other.email_);
        this.phone_ = visitor.visitString(!this.phone_.isEmpty(), this.phone_,
            !other.phone_.isEmpty(), other.phone_);
        this.age_ = visitor.visitInt(this.age_ != 0, this.age_,
            other.age_ != 0, other.age_);
        this.timestamp_ = visitor.visitLong(this.timestamp_ != 0L, this.timestamp_,
            other.timestamp_ != 0L, other.timestamp_);
        this.address_ = visitor.visitString(!this.address_.isEmpty(), this.address_,
            !other.address_.isEmpty(), other.address_);
        this.score_ = visitor.visitInt(this.score_ != 0, this.score_,
            other.score_ != 0, other.score_);
        return this;
      }
      case 6: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        // Runs until tag 0 at the end of input or an end-group tag that skipField refuses; a
        // repeated field keeps the last value read.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10:
                name_ = input.readStringRequireUtf8();
                break;
              case 18:
                email_ = input.readStringRequireUtf8();
                break;
              case 26:
                phone_ = input.readStringRequireUtf8();
                break;
              // 32 = 4<<3 | 0, field 4 as a varint; 50 is field 6 length-delimited and 56 is field
              // 7 as a varint.
              case 32:
                age_ = input.readInt32();
                break;
              case 40:
                timestamp_ = input.readInt64();
                break;
              case 50:
                address_ = input.readStringRequireUtf8();
                break;
              case 56:
                score_ = input.readInt32();
                break;
              default:
                // Unlisted fields are skipped and not kept.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            // Checked errors leave wrapped in RuntimeException, an IOException first recast as
            // InvalidProtocolBufferException.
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
        // The lock is taken only while PARSER is null, and the inner check keeps racing threads
        // from making two.
        if (PARSER == null) {
          synchronized (Profile2.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    // Parse and ordinal-6 requests end here; parsed values stay in this instance.
    return DEFAULT_INSTANCE;
  }

  @Override
  public final int getSerializedSize() {
    int serialized = memoizedSerializedSize;
    // -1 means not yet computed; later calls reuse the cache, so fields must not change after the
    // first call.
    if (serialized != -1) {
      return serialized;
    }
    serialized = 0;
    if (!name_.isEmpty()) {
      serialized += CodedOutputStream.computeStringSize(1, name_);
    }
    if (!email_.isEmpty()) {
      serialized += CodedOutputStream.computeStringSize(2, email_);
    }
    if (!phone_.isEmpty()) {
      serialized += CodedOutputStream.computeStringSize(3, phone_);
    }
    if (age_ != 0) {
      serialized += CodedOutputStream.computeInt32Size(4, age_);
    }
    if (timestamp_ != 0L) {
      // An int64 varint takes 1 to 10 bytes: timestamp_ = 1 costs 2 bytes with its tag, and any
      // negative value costs 11.
      serialized += CodedOutputStream.computeInt64Size(5, timestamp_);
    }
    if (!address_.isEmpty()) {
      // Field 6 here is a string with tag 50, unlike Envelope, where field 6 is a nested message.
      serialized += CodedOutputStream.computeStringSize(6, address_);
    }
    if (score_ != 0) {
      serialized += CodedOutputStream.computeInt32Size(7, score_);
    }
    memoizedSerializedSize = serialized;
    return serialized;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Same fields, order and conditions as getSerializedSize, so the written bytes match the
    // counted size.
    if (!name_.isEmpty()) {
      output.writeString(1, name_);
    }
    if (!email_.isEmpty()) {
      output.writeString(2, email_);
    }
    if (!phone_.isEmpty()) {
      output.writeString(3, phone_);
    }
    if (age_ != 0) {
      output.writeInt32(4, age_);
    }
    if (timestamp_ != 0L) {
      output.writeInt64(5, timestamp_);
    }
    if (!address_.isEmpty()) {
      output.writeString(6, address_);
    }
    if (score_ != 0) {
      output.writeInt32(7, score_);
    }
  }
}
