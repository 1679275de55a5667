package app.proto;

/**
 * Map entry metadata for string keys and int32 values.
 */
public final class StringInt32Entry {
  /**
   * Used by Settings2 to read, size and write each pair in entries_.
   */
  public static final com.google.protobuf.MapEntryLite<
      java.lang.String, java.lang.Integer> entry =
          com.google.protobuf.MapEntryLite.newDefaultInstance(com.google.protobuf.WireFormat.FieldType.STRING, "",
              com.google.protobuf.WireFormat.FieldType.INT32, 0);
}
