package com.galravan.photon.im.message;

import com.google.protobuf.c0_2;
import com.google.protobuf.p_2;

import java.io.IOException;

/**
 * Receipt for a batch of message ids; empty strings and zero count as unset.
 */
public final class ReceiptMessage extends p_2<ReceiptMessage, com.galravan.photon.im.message.ReceiptMessage.ReceiptMessageBuilder>
  implements com.galravan.photon.im.message.ReceiptMessageOrBuilder
{
  public static final int ID_FIELD_NUMBER = 1;
  public static final int TIME_FIELD_NUMBER = 2;
  public static final int FR_FIELD_NUMBER = 3;
  public static final int TO_FIELD_NUMBER = 4;
  public static final int MSGIDS_FIELD_NUMBER = 5;
  private int bitField0_;
  public String id_ = "";
  public String fr_ = "";
  public String to_ = "";
  public com.google.protobuf.r_2.h_2<String> msgIds_ = p_2.emptyProtobufList();
  public long time_;
  private static final ReceiptMessage DEFAULT_INSTANCE = new ReceiptMessage();
  private static volatile c0_2<ReceiptMessage> PARSER;
  
  public static ReceiptMessageBuilder newBuilder()
  {
    return DEFAULT_INSTANCE.toBuilder();
  }
  
  public static ReceiptMessage getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  /**
   * value.getClass() throws NullPointerException on null, so string fields are never null.
   */
  public static void setId(ReceiptMessage message, String  value)
  {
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
   * A list whose V is false is copied before adding, so a frozen or shared list is never changed
   * in place.
   */
  public static void addAllMsgIds(ReceiptMessage message, Iterable<String> values)
  {
    if (!((com.google.protobuf.c_2) message.msgIds_).V) {
      message.msgIds_ = p_2.mutableCopy(message.msgIds_);
    }
    com.google.protobuf.a_2.addAll(values, message.msgIds_);
  }
  
  @Override
  public final Object dynamicMethod(p_2.i_2 method, Object paramObject1, Object paramObject2)
  {
    // dispatch on the ordinal of the requested operation
    switch (method.ordinal())
    {
    case 4: 
      // new instance
      return new ReceiptMessage();
    case 0: 
      return DEFAULT_INSTANCE;
    // After this, V is false, so any later add goes to a fresh copy.
    case 3: 
      // freeze the repeated field
      ((com.google.protobuf.c_2) this.msgIds_).V = false;
      return null;
    case 5: 
      // new builder
      return new ReceiptMessageBuilder((byte) 0);
    case 1: 
      // merge with the other message through the visitor
      p_2.j visitor = (p_2.j)paramObject1;
      ReceiptMessage other = (ReceiptMessage)paramObject2;
      
      // Presence is judged by non-empty strings and non-zero time, so the defaults read as unset.
      this.id_ = visitor.k(this.id_, other.id_, !this.id_.isEmpty(), !other.id_.isEmpty());
      
      this.time_ = visitor.l(this.time_, other.time_, this.time_ != 0L, other.time_ != 0L);
      
      this.fr_ = visitor.k(this.fr_, other.fr_, !this.fr_.isEmpty(), !other.fr_.isEmpty());
      
      this.to_ = visitor.k(this.to_, other.to_, !this.to_.isEmpty(), !other.to_.isEmpty());
      
      this.msgIds_ = visitor.m(this.msgIds_, other.msgIds_);
      // bitField0_ is merged only for this one visitor.
      if (visitor == p_2.h_2.a) {
        this.bitField0_ |= other.bitField0_;
      }
      return this;
    case 2: 
      // parse fields from the input stream
      com.google.protobuf.h_2 input = (com.google.protobuf.h_2)paramObject1;
      
      boolean done = false;
      while (!done) {
        try
        {
          int tag = input.q();
          String s;
          // Tag is field number shifted left 3, OR wire type: 5<<3|2 = 42, 2<<3|0 = 16.
          switch (tag)
          {
          case 0: 
            done = true;
            break;
          case 10: 
            this.id_ = input.p();
            break;
          case 16: 
            this.time_ = input.n();
            break;
          case 26: 
            this.fr_ = input.p();
            break;
          case 34: 
            this.to_ = input.p();
            break;
          // Each occurrence of field 5 appends one id, keeping input order.
          case 42: 
            s = input.p();
            if (!((com.google.protobuf.c_2) this.msgIds_).V) {
              this.msgIds_ = p_2.mutableCopy(this.msgIds_);
            }
            this.msgIds_.add(s);
            break;
          default: 
            // Unrecognised tags are passed to t; a false result ends the loop.
            if (!input.t(tag)) {
              done = true;
            }
            break;
          }
        }
        catch (com.google.protobuf.s_2 e)
        {
          throw new RuntimeException(e);
        }
        catch (IOException e)
        {
          // Both failure kinds leave this method as RuntimeException wrapping s_2.
          throw new RuntimeException(new com.google.protobuf.s_2(e.getMessage()));
        }
      }
      break;
    case 6: 
      break;
    case 7: 
      // lazily created parser
      if (PARSER == null) {
        synchronized (ReceiptMessage.class)
        {
          if (PARSER == null) {
            PARSER = new p_2.b<>(DEFAULT_INSTANCE);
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
  public final void writeTo(com.google.protobuf.i_2 output)
    throws IOException
  {
    // Default values are skipped; these conditions must match getSerializedSize.
    if (!this.id_.isEmpty()) {
      output.A(1, this.id_);
    }
    if (this.time_ != 0L) {
      output.E(2, this.time_);
    }
    if (!this.fr_.isEmpty()) {
      output.A(3, this.fr_);
    }
    if (!this.to_.isEmpty()) {
      output.A(4, this.to_);
    }
    // List entries are written even when empty.
    for (int i = 0; i < this.msgIds_.size(); i++) {
      output.A(5, this.msgIds_.get(i));
    }
  }
  
  @Override
  public final int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    // -1 means not yet computed; the first result is cached.
    if (size != -1) {
      return size;
    }
    size = 0;
    if (!this.id_.isEmpty()) {
      size += com.google.protobuf.i_2.h(1, this.id_);
    }
    if (this.time_ != 0L) {
      size += com.google.protobuf.i_2.f(2, this.time_);
    }
    if (!this.fr_.isEmpty()) {
      size += com.google.protobuf.i_2.h(3, this.fr_);
    }
    if (!this.to_.isEmpty()) {
      size += com.google.protobuf.i_2.h(4, this.to_);
    }
    int dataSize = 0;
    for (int i = 0; i < this.msgIds_.size(); i++) {
      dataSize += com.google.protobuf.i_2.i(this.msgIds_.get(i));
    }
    size += dataSize;
    // Tag 42 is below 128, so each list entry costs exactly one tag byte.
    size += 1 * this.msgIds_.size();
    
    this.memoizedSerializedSize = size;
    return size;
  }
  
  public static c0_2<ReceiptMessage> parser()
  {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  private ReceiptMessage()
  {
  }
  
  /**
   * Runs after DEFAULT_INSTANCE is assigned, as static initialisers run in textual order.
   */
  static
  {
    DEFAULT_INSTANCE.makeImmutable();
  }
  
  public static ReceiptMessage defaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  /**
   * Each setter runs copyOnWrite, then the static setter, so null strings are rejected there.
   */
  public static final class ReceiptMessageBuilder
    extends p_2.a_2<ReceiptMessage, ReceiptMessageBuilder>
    implements ReceiptMessageOrBuilder
  {
    private ReceiptMessageBuilder()
    {
      super(ReceiptMessage.defaultInstance());
    }
    
    /**
     * The argument is ignored; it lets dynamicMethod reach the private constructor.
     */
    public ReceiptMessageBuilder(byte marker)
    {
      this();
    }
    
    public final ReceiptMessageBuilder setId(String  value)
    {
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
