/*
 * ReceiptMessage is a protobuf-lite message with four scalar fields (id, time, fr, to) and a
 * repeated string field msgIds, numbered 1 to 5. Static setters write the fields directly, and the
 * nested builder calls them after copyOnWrite, so a message it already handed out is not changed.
 * The protobuf runtime drives creation, merging, parsing, freezing and parser lookup through
 * dynamicMethod. Serialization leaves out empty strings and a zero time, and writeTo and
 * getSerializedSize apply the same checks so that the computed size matches the bytes written.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class ReceiptMessage extends GeneratedMessageLite<ReceiptMessage, com.galravan.photon.im.message.ReceiptMessage.ReceiptMessageBuilder>
  implements com.galravan.photon.im.message.ReceiptMessageOrBuilder
{
  public static final int ID_FIELD_NUMBER = 1;
  public static final int TIME_FIELD_NUMBER = 2;
  public static final int FR_FIELD_NUMBER = 3;
  public static final int TO_FIELD_NUMBER = 4;
  public static final int MSGIDS_FIELD_NUMBER = 5;
  /**
   * Only the merge branch touches this field, where it ORs in the other message's bits.
   */
  private int bitField0_;
  public String id_ = "";
  public String fr_ = "";
  public String to_ = "";
  /**
   * Starts as the shared empty list, which cannot be modified, so every add path copies it before
   * the first add.
   */
  public com.google.protobuf.Internal.ProtobufList<String> msgIds_ = GeneratedMessageLite.emptyProtobufList();
  public long time_;
  private static final ReceiptMessage DEFAULT_INSTANCE = new ReceiptMessage();
  /**
   * Volatile so the double-checked locking in dynamicMethod publishes the parser safely to other
   * threads.
   */
  private static volatile Parser<ReceiptMessage> PARSER;
  
  public static ReceiptMessageBuilder newBuilder()
  {
    // The builder starts from the frozen default instance and copies it on the first write.
    return DEFAULT_INSTANCE.toBuilder();
  }
  
  public static ReceiptMessage getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static void setId(ReceiptMessage message, String  value)
  {
    // Calling getClass on null throws NullPointerException, which rejects a null value before the
    // field is assigned.
    value.getClass();
    message.id_ = value;
  }
  
  public static void setTime(ReceiptMessage message, long  value)
  {
    message.time_ = value;
  }
  
  public static void setFr(ReceiptMessage message, String  value)
  {
    value.getClass();
    message.fr_ = value;
  }
  
  public static void setTo(ReceiptMessage message, String  value)
  {
    value.getClass();
    message.to_ = value;
  }
  
  /**
   * A list that is not modifiable is copied before adding, so a frozen or shared list is never changed
   * in place.
   */
  public static void addAllMsgIds(ReceiptMessage message, Iterable<String> values)
  {
    if (!message.msgIds_.isModifiable()) {
      message.msgIds_ = GeneratedMessageLite.mutableCopy(message.msgIds_);
    }
    // Values are appended in iteration order and duplicates are kept.
    values.forEach(message.msgIds_::add);
  }
  
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object paramObject1, Object paramObject2)
  {
    // dispatch on the ordinal of the requested operation
    switch (method.ordinal())
    {
    case 4: 
      // new instance
      return new ReceiptMessage();
    case 0: 
      return DEFAULT_INSTANCE;
    case 3: 
      // freeze the repeated field
      this.msgIds_.makeImmutable();
      return null;
    case 5: 
      // new builder
      return new ReceiptMessageBuilder((byte) 0);
    case 1: 
      // merge with the other message through the visitor
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)paramObject1;
      ReceiptMessage other = (ReceiptMessage)paramObject2;
      
      // The flags tell the visitor which side holds a value; an empty string, like a zero time,
      // counts as absent.
      this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
      
      this.time_ = visitor.visitLong(this.time_ != 0L, this.time_, other.time_ != 0L, other.time_);
      
      this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
      
      this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
      
      this.msgIds_ = visitor.visitList(this.msgIds_, other.msgIds_);
      // The bit masks are combined only for a real merge, not for other visitors.
      if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        this.bitField0_ |= other.bitField0_;
      }
      return this;
    case 2: 
      // parse fields from the input stream
      com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream)paramObject1;
      
      boolean done = false;
      while (!done) {
        try
        {
          // A tag is the field number shifted left by three plus the wire type. For example, 10 is
          // field 1 length-delimited, 16 is field 2 varint, and 42 is field 5 length-delimited.
          int tag = input.readTag();
          String s;
          switch (tag)
          {
          // Tag 0 marks the end of the input.
          case 0: 
            done = true;
            break;
          case 10: 
            this.id_ = input.readStringRequireUtf8();
            break;
          case 16: 
            this.time_ = input.readInt64();
            break;
          case 26: 
            this.fr_ = input.readStringRequireUtf8();
            break;
          case 34: 
            this.to_ = input.readStringRequireUtf8();
            break;
          case 42: 
            s = input.readStringRequireUtf8();
            // The list may still be the shared empty one or a frozen one, so it is copied before
            // adding.
            if (!this.msgIds_.isModifiable()) {
              this.msgIds_ = GeneratedMessageLite.mutableCopy(this.msgIds_);
            }
            this.msgIds_.add(s);
            break;
          default: 
            // Unknown fields are skipped; skipField returns false on an end-group tag, which ends
            // the loop.
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
        }
        catch (com.google.protobuf.InvalidProtocolBufferException e)
        {
          // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in
          // RuntimeException.
          throw new RuntimeException(e);
        }
        catch (IOException e)
        {
          // Other I/O failures are first turned into InvalidProtocolBufferException, so callers
          // see one error type inside the wrapper.
          throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()));
        }
      }
      break;
    // Falls through to the return of DEFAULT_INSTANCE at the end.
    case 6: 
      break;
    case 7: 
      // lazily created parser
      if (PARSER == null) {
        synchronized (ReceiptMessage.class)
        {
          if (PARSER == null) {
            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
          }
        }
      }
      return PARSER;
    default: 
      throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  
  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
    throws IOException
  {
    // Default values are skipped, as in getSerializedSize, so the written bytes match the computed
    // size.
    if (!this.id_.isEmpty()) {
      output.writeString(1, this.id_);
    }
    if (this.time_ != 0L) {
      output.writeInt64(2, this.time_);
    }
    if (!this.fr_.isEmpty()) {
      output.writeString(3, this.fr_);
    }
    if (!this.to_.isEmpty()) {
      output.writeString(4, this.to_);
    }
    // Each id gets its own field-5 tag; the list is not packed.
    for (int i = 0; i < this.msgIds_.size(); i++) {
      output.writeString(5, this.msgIds_.get(i));
    }
  }
  
  @Override
  public final int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    // -1 means not yet computed; otherwise the cached size is returned without recounting.
    if (size != -1) {
      return size;
    }
    size = 0;
    if (!this.id_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(1, this.id_);
    }
    if (this.time_ != 0L) {
      size += com.google.protobuf.CodedOutputStream.computeInt64Size(2, this.time_);
    }
    if (!this.fr_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(3, this.fr_);
    }
    if (!this.to_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(4, this.to_);
    }
    int dataSize = 0;
    for (int i = 0; i < this.msgIds_.size(); i++) {
      dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(this.msgIds_.get(i));
    }
    size += dataSize;
    // Tag 42 fits in one varint byte, so each element adds one tag byte. For example, ids "a" and
    // "bc" give data 2 + 3 = 5 bytes plus 2 tag bytes, for 7 in total.
    size += 1 * this.msgIds_.size();
    
    this.memoizedSerializedSize = size;
    return size;
  }
  
  public static Parser<ReceiptMessage> parser()
  {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  private ReceiptMessage()
  {
  }
  
  static
  {
    // Freezes the shared default instance so its empty list can never be changed through it.
    DEFAULT_INSTANCE.makeImmutable();
  }
  
  public static ReceiptMessage defaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static final class ReceiptMessageBuilder
    extends GeneratedMessageLite.Builder<ReceiptMessage, ReceiptMessageBuilder>
    implements ReceiptMessageOrBuilder
  {
    private ReceiptMessageBuilder()
    {
      super(ReceiptMessage.defaultInstance());
    }
    
    /**
     * The byte argument is ignored; this public constructor lets dynamicMethod create a builder
     * through the private one.
     */
    public ReceiptMessageBuilder(byte marker)
    {
      this();
    }
    
    public final ReceiptMessageBuilder setId(String  value)
    {
      // Copies the instance before the first change, so a message already built from this builder
      // keeps its values.
      copyOnWrite();
      ReceiptMessage.setId(this.instance, value);
      return this;
    }
    
    public final ReceiptMessageBuilder setTime(long  value)
    {
      copyOnWrite();
      ReceiptMessage.setTime(this.instance, value);
      return this;
    }
    
    public final ReceiptMessageBuilder setFr(String  value)
    {
      copyOnWrite();
      ReceiptMessage.setFr(this.instance, value);
      return this;
    }
    
    public final ReceiptMessageBuilder setTo(String  value)
    {
      copyOnWrite();
      ReceiptMessage.setTo(this.instance, value);
      return this;
    }
    
    public final ReceiptMessageBuilder addAllMsgIds(Iterable<String> values)
    {
      copyOnWrite();
      ReceiptMessage.addAllMsgIds(this.instance, values);
      return this;
    }
  }
}
