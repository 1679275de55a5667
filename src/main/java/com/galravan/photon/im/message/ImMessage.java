package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.k0_2;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class ImMessage extends
    GeneratedMessageLite<ImMessage, ImMessage.Builder> implements ReadReceiptOrBuilder {
  /**
   * Empty strings instead of null let writeTo and getSerializedSize call isEmpty() directly. The
   * setters reject null to keep this true.
   */
  private ImMessage() {
    fr_ = "";
    to_ = "";
    extra_ = MapFieldLite.W;
    interExtra_ = MapFieldLite.W;
    id_ = "";
  }
  private int bitField0_;
  public int dataCase_ = 0;
  public Object data_;
  public long time_;
  public String id_;
  public String fr_;
  public String to_;
  public final static int RAW_FIELD_NUMBER = 1;
  public final static int TEXT_FIELD_NUMBER = 2;
  public final static int IMAGE_FIELD_NUMBER = 3;
  public final static int AUDIO_FIELD_NUMBER = 4;
  public final static int VIDEO_FIELD_NUMBER = 5;
  public final static int FILE_FIELD_NUMBER = 6;
  public final static int LOCATION_FIELD_NUMBER = 7;
  public final static int ID_FIELD_NUMBER = 51;
  public final static int TIME_FIELD_NUMBER = 52;
  public final static int FR_FIELD_NUMBER = 53;
  public final static int TO_FIELD_NUMBER = 54;
  public final static int EXTRA_FIELD_NUMBER = 100;
  public enum DataCase implements Internal.EnumLite {
    RAW(1),
    TEXT(2),
    IMAGE(3),
    AUDIO(4),
    VIDEO(5),
    FILE(6),
    LOCATION(7),
    DATA_NOT_SET(0);
    private final int value;
    DataCase(int value) {
      this.value = value;
    }
    
    /**
     * Numbers outside 0..7 give null, not DATA_NOT_SET.
     */
    public static DataCase valueOf(int value) {
      switch (value) {
        case 1: return RAW;
        case 2: return TEXT;
        case 3: return IMAGE;
        case 4: return AUDIO;
        case 5: return VIDEO;
        case 6: return FILE;
        case 7: return LOCATION;
        case 0: return DATA_NOT_SET;
        default: return null;
      }
    }
    @Override
    public final int getNumber() {
      return this.value;
    }
  };

  public final static int INTEREXTRA_FIELD_NUMBER = 101;
  public com.google.protobuf.MapFieldLite<String, String> extra_;
  public static final
  class ExtraDefaults {
    /**
     * One shared template is used by writeTo, getSerializedSize and the parser for every extra
     * entry.
     */
    final static com.google.protobuf.MapEntryLite<
        String, String> extraEntry =
            new com.google.protobuf.MapEntryLite<>(
                k0_2.Z,
                k0_2.Z,
                "");
  }
  public com.google.protobuf.MapFieldLite<String, String> interExtra_;
  public static final
  class InterExtraDefaults {
    /**
     * One shared template is used by writeTo, getSerializedSize and the parser for every
     * interExtra entry.
     */
    final static com.google.protobuf.MapEntryLite<
        String, String> interExtraEntry =
            new com.google.protobuf.MapEntryLite<>(
                k0_2.Z,
                k0_2.Z,
                "");
  }

  @Override
  public final void writeTo(
      CodedOutputStream output)
      throws IOException {
    // Only the branch matching dataCase_ runs, so at most one payload field is written. Fields go
    // out in ascending field-number order.
    if (dataCase_ == 1) {
      output.y(
          1, (DataChunk) data_);
    }
    if (dataCase_ == 2) {
      output.y(
          2, (TextMessage) data_);
    }
    if (dataCase_ == 3) {
      output.y(
          3, (ImageInfo) data_);
    }
    if (dataCase_ == 4) {
      output.y(
          4, (AudioMessage) data_);
    }
    if (dataCase_ == 5) {
      output.y(
          5, (VideoMessage) data_);
    }
    if (dataCase_ == 6) {
      output.y(
          6, (FileInfo) data_);
    }
    if (dataCase_ == 7) {
      output.y(
          7, (LocationInfo) data_);
    }
    // Default values (an empty string or a zero time) are never written, so an empty id reads back
    // the same as an absent one.
    if (!this.id_.isEmpty()) {
      output.A(51, this.id_);
    }
    if (time_ != 0L) {
      output.E(52, time_);
    }
    if (!this.fr_.isEmpty()) {
      output.A(53, this.fr_);
    }
    if (!this.to_.isEmpty()) {
      output.A(54, this.to_);
    }
    // Every entry becomes its own field-100 record, so the byte order follows the map's iteration
    // order.
    for (Map.Entry<String, String> entry
         : extra_.entrySet()) {
      com.google.protobuf.MapEntryLite
      <String, String>
      extra = ExtraDefaults.extraEntry;
      extra.d(
          output,
          100,
          entry.getKey(),
          entry.getValue());
    }
    for (Map.Entry<String, String> entry
         : interExtra_.entrySet()) {
      com.google.protobuf.MapEntryLite
      <String, String>
      interExtra = InterExtraDefaults.interExtraEntry;
      interExtra.d(
          output,
          101,
          entry.getKey(),
          entry.getValue());
    }
  }
  @Override
  public final int getSerializedSize() {
    // -1 marks a size not yet computed. Each branch here must mirror one in writeTo, or the cached
    // size will disagree with the bytes actually written.
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if (dataCase_ == 1) {
      size += CodedOutputStream
        .g(
            1, (DataChunk) data_);
    }
    if (dataCase_ == 2) {
      size += CodedOutputStream
        .g(
            2, (TextMessage) data_);
    }
    if (dataCase_ == 3) {
      size += CodedOutputStream
        .g(
            3, (ImageInfo) data_);
    }
    if (dataCase_ == 4) {
      size += CodedOutputStream
        .g(
            4, (AudioMessage) data_);
    }
    if (dataCase_ == 5) {
      size += CodedOutputStream
        .g(
            5, (VideoMessage) data_);
    }
    if (dataCase_ == 6) {
      size += CodedOutputStream
        .g(
            6, (FileInfo) data_);
    }
    if (dataCase_ == 7) {
      size += CodedOutputStream
        .g(
            7, (LocationInfo) data_);
    }
    if (!this.id_.isEmpty()) {
      size += CodedOutputStream
        .h(51, this.id_);
    }
    if (time_ != 0L) {
      size += CodedOutputStream
        .f(52, time_);
    }
    if (!this.fr_.isEmpty()) {
      size += CodedOutputStream
        .h(53, this.fr_);
    }
    if (!this.to_.isEmpty()) {
      size += CodedOutputStream
        .h(54, this.to_);
    }
    for (Map.Entry<String, String> entry
         : extra_.entrySet()) {
      com.google.protobuf.MapEntryLite
      <String, String>
      extra = ExtraDefaults.extraEntry;
      size += extra
        .a(
            100,
            entry.getKey(),
            entry.getValue());
    }
    for (Map.Entry<String, String> entry
         : interExtra_.entrySet()) {
      com.google.protobuf.MapEntryLite
      <String, String>
      interExtra = InterExtraDefaults.interExtraEntry;
      size += interExtra
        .a(
            101,
            entry.getKey(),
            entry.getValue());
    }
    memoizedSerializedSize = size;
    return size;
  }
  public static ImMessage
  getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  public static Parser<ImMessage>
      parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ImMessage();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        extra_.V = false;
        interExtra_.V = false;
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        ImMessage other = (ImMessage) arg1;
        id_ = visitor.k(
            id_, other.id_,
            !id_.isEmpty(), !other.id_.isEmpty());
        time_ = visitor.l(
            time_, other.time_,
            time_ != 0L, other.time_ != 0L);
        fr_ = visitor.k(
            fr_, other.fr_,
            !fr_.isEmpty(), !other.fr_.isEmpty());
        to_ = visitor.k(
            to_, other.to_,
            !to_.isEmpty(), !other.to_.isEmpty());
        extra_ =
            visitor.c(
            extra_, other.extra_);
        interExtra_ = visitor.c(interExtra_, other.interExtra_);
        // The switch is on the other message's case. With DATA_NOT_SET our data_ is kept, and
        // below dataCase_ is only overwritten when the other side has a payload set.
        switch (DataCase.valueOf(other.dataCase_)) {
          case RAW:
          data_ = visitor.f(
              data_, other.data_, dataCase_ == 1);
          break;
          case TEXT:
          data_ = visitor.f(
              data_, other.data_, dataCase_ == 2);
          break;
          case IMAGE:
          data_ = visitor.f(
              data_, other.data_, dataCase_ == 3);
          break;
          case AUDIO:
          data_ = visitor.f(
              data_, other.data_, dataCase_ == 4);
          break;
          case VIDEO:
          data_ = visitor.f(
              data_, other.data_, dataCase_ == 5);
          break;
          case FILE:
          data_ = visitor.f(
              data_, other.data_, dataCase_ == 6);
          break;
          case LOCATION:
          data_ = visitor.f(
              data_, other.data_, dataCase_ == 7);
          break;
          case DATA_NOT_SET:
          visitor.b(dataCase_ != 0);
          break;
        }
        // The case and bitField0_ are copied only for this merge visitor. A zero case in other
        // never clears ours.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.a) {
          int value = other.dataCase_;
          if (value != 0) {
            dataCase_ = other.dataCase_;
          }
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A tag of 0 means the input is exhausted and ends the loop.
            int tag = input.q();
            switch (tag) {
              case 0:
              done = true;
              break;
              default: {
                if (!input.t(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), and the other payload cases
              // follow the same rule (for example, 58 = 7 << 3 | 2). If the same payload type
              // arrives twice, the new value is merged into the existing one; a different type
              // simply replaces data_.
              case 10: {
                DataChunk.Builder subBuilder = null;
                if (dataCase_ == 1) {
                  subBuilder = ((DataChunk) data_).toBuilder();
                }
                data_ =
                    input.h(
                    DataChunk.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((DataChunk) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 1;
                break;
              }
              case 18: {
                TextMessage.Builder subBuilder = null;
                if (dataCase_ == 2) {
                  subBuilder = ((TextMessage) data_).toBuilder();
                }
                data_ =
                    input.h(
                    TextMessage.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((TextMessage) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 2;
                break;
              }
              case 26: {
                ImageInfo.Builder subBuilder = null;
                if (dataCase_ == 3) {
                  subBuilder = ((ImageInfo) data_).toBuilder();
                }
                data_ =
                    input.h(
                    ImageInfo.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((ImageInfo) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 3;
                break;
              }
              case 34: {
                AudioMessage.Builder subBuilder = null;
                if (dataCase_ == 4) {
                  subBuilder = ((AudioMessage) data_).toBuilder();
                }
                data_ =
                    input.h(
                    AudioMessage.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((AudioMessage) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 4;
                break;
              }
              case 42: {
                VideoMessage.Builder subBuilder = null;
                if (dataCase_ == 5) {
                  subBuilder = ((VideoMessage) data_).toBuilder();
                }
                data_ =
                    input.h(
                    VideoMessage.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((VideoMessage) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 5;
                break;
              }
              case 50: {
                FileInfo.Builder subBuilder = null;
                if (dataCase_ == 6) {
                  subBuilder = ((FileInfo) data_).toBuilder();
                }
                data_ =
                    input.h(
                    FileInfo.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((FileInfo) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 6;
                break;
              }
              case 58: {
                LocationInfo.Builder subBuilder = null;
                if (dataCase_ == 7) {
                  subBuilder = ((LocationInfo) data_).toBuilder();
                }
                data_ =
                    input.h(
                    LocationInfo.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((LocationInfo) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 7;
                break;
              }
              // These tags must stay in step with the numbers written in writeTo. 410 = 51 << 3 |
              // 2 for id, 416 = 52 << 3 | 0 for time as a varint, and 426 and 434 for fr and to.
              case 410: {
                java.lang.String s = input.p();
                id_ = s;
                break;
              }
              case 416: {
                time_ = input.n();
                break;
              }
              case 426: {
                java.lang.String s = input.p();
                fr_ = s;
                break;
              }
              case 434: {
                java.lang.String s = input.p();
                to_ = s;
                break;
              }
              // 802 = 100 << 3 | 2. Each map entry arrives as its own record, so repeated records
              // add or overwrite keys in extra_ rather than replacing the whole map.
              case 802: {
                com.google.protobuf.MapFieldLite
                    <String, String> extra
                    = extra_;
                // This is the same guard as getMutableExtra. MAKE_IMMUTABLE clears V, so a map in
                // that state is replaced through c() before any entry is added to it.
                if (!extra.V) {
                  extra_ = extra.c();
                }
                com.google.protobuf.MapEntryLite
                <String, String>
                extra__ = ExtraDefaults.extraEntry;
                extra__.c(
                    extra_,
                    input,
                    extensionRegistry);
                break;
              }
              case 810: {
                com.google.protobuf.MapFieldLite
                    <String, String> interExtra = interExtra_;
                if (!interExtra.V) {
                  interExtra_ = interExtra.c();
                }
                com.google.protobuf.MapEntryLite
                <String, String>
                interExtra__ = InterExtraDefaults.interExtraEntry;
                interExtra__.c(
                    interExtra_,
                    input,
                    extensionRegistry);
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors escape as RuntimeException. I/O errors are first wrapped in
            // InvalidProtocolBufferException, which keeps their message text.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()));
          }
        }
        // fall through
      }
      // This case is also reached by falling through once MERGE_FROM_STREAM finishes.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // This is double-checked locking. PARSER is volatile, so a parser published by one thread
        // is seen fully constructed by the others.
        if (PARSER == null) {
          synchronized (ImMessage.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: break;
    }
    throw new UnsupportedOperationException();
  }
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ImMessage, Builder> implements ReadReceiptOrBuilder {
    private Builder() {
      super(ImMessage.defaultInstance());
    }

    /**
     * copyOnWrite runs before every mutation, so a message already built from this builder is left
     * unchanged.
     */
    public Builder setRaw(DataChunk value)  {
      copyOnWrite();
      ImMessage.setRaw(instance, value);
      return this;
    }
    public Builder setText(TextMessage value)  {
      copyOnWrite();
      ImMessage.setText(instance, value);
      return this;
    }
    public Builder setImage(ImageInfo value)  {
      copyOnWrite();
      ImMessage.setImage(instance, value);
      return this;
    }
    public Builder setAudio(AudioMessage value)  {
      copyOnWrite();
      ImMessage.setAudio(instance, value);
      return this;
    }
    public Builder setVideo(VideoMessage value)  {
      copyOnWrite();
      ImMessage.setVideo(instance, value);
      return this;
    }

    public Builder setFile(FileInfo value)  {
      copyOnWrite();
      ImMessage.setFile(instance, value);
      return this;
    }

    public Builder setLocation(LocationInfo value)  {
      copyOnWrite();
      ImMessage.setLocation(instance, value);
      return this;
    }

    public Builder setId (
        String value)  {
      copyOnWrite();
      ImMessage.setId(instance, value);
      return this;
    }

    public Builder setTime(long value)  {
      copyOnWrite();
      ImMessage.setTime(instance, value);
      return this;
    }

    public Builder setFr (
        String value)  {
      copyOnWrite();
      ImMessage.setFr(instance, value);
      return this;
    }

    public Builder setTo (
        String value)  {
      copyOnWrite();
      ImMessage.setTo(instance, value);
      return this;
    }

    public Builder putAllExtra(java.util.Map<String, String> values) {
      copyOnWrite();
      ImMessage.getMutableExtra(instance)
      .putAll(values);
      return this;
    }

    /**
     * This returns a read-only view. Changes must go through putInterExtra or putAllInterExtra.
     */
    public java.util.Map<String, String> getInterExtra() {
      return Collections.unmodifiableMap(
          instance.interExtra_);
    }
    public Builder putInterExtra(java.lang.String key, java.lang.String value)  {
      copyOnWrite();
      ImMessage.getMutableInterExtra(instance)
      .put(key, value);
      return this;
    }
    public Builder putAllInterExtra(
        java.util.Map<String, String> values) {
      copyOnWrite();
      ImMessage.getMutableInterExtra(instance)
      .putAll(values);
      return this;
    }

  }

  /**
   * A single data_ slot is tagged by dataCase_, so setting any payload replaces whichever one was
   * set before. Null is rejected before either field changes.
   */
  public static void setRaw(ImMessage message, DataChunk value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 1;
  }
  public static void setText(ImMessage message, TextMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 2;
  }
  public static void setImage(ImMessage message, ImageInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 3;
  }
  public static void setAudio(ImMessage message, AudioMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 4;
  }
  public static void setVideo(ImMessage message, VideoMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 5;
  }
  public static void setFile(ImMessage message, FileInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 6;
  }
  public static void setLocation(ImMessage message, LocationInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 7;
  }
  public static void setId(ImMessage message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.id_ = value;
  }
  /**
   * There is no null check because the value is primitive. A value of 0 is indistinguishable from
   * unset once serialized.
   */
  public static void setTime(ImMessage message, long value) {
    message.time_ = value;
  }
  public static void setFr(ImMessage message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.fr_ = value;
  }
  public static void setTo(ImMessage message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.to_ = value;
  }
  // Replaces a shared immutable map with a mutable copy before returning it.
  public static Map<String, String> getMutableExtra(ImMessage message) {
    com.google.protobuf.MapFieldLite<String, String> extra = message.extra_;
    if (!extra.V) {
      message.extra_ = extra.c();
    }
    return message.extra_;
  }
  public static Map<String, String> getMutableInterExtra(ImMessage message) {
    com.google.protobuf.MapFieldLite<String, String> interExtra = message.interExtra_;
    if (!interExtra.V) {
      message.interExtra_ = interExtra.c();
    }
    return message.interExtra_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ImMessage prototype) {
    // The builder starts from the default instance and merges prototype into it, so fields left at
    // their defaults in prototype stay at their defaults.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * makeImmutable runs once during class initialisation and clears V on both maps. That is why
   * getMutableExtra, getMutableInterExtra and the parser check V before writing.
   */
  private static final ImMessage DEFAULT_INSTANCE = new ImMessage();
  static {
    DEFAULT_INSTANCE.makeImmutable();
  }
  public static ImMessage defaultInstance() {
    return DEFAULT_INSTANCE;
  }
  private static volatile Parser<ImMessage> PARSER;
}
