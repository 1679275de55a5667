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
          new com.google.protobuf.MapEntryLite<>(
              com.google.protobuf.k0_2.Z,
              com.google.protobuf.k0_2.INT32, 0);
}
