package app.proto;

/**
 * Map entry metadata for string keys and string values.
 */
public final class StringStringEntry {
  /**
   * Same key type as StringInt32Entry, but with string values and an empty string as the last
   * argument.
   */
  public static final com.google.protobuf.MapEntryLite<
      java.lang.String, java.lang.String> entry =
          com.google.protobuf.MapEntryLite.newDefaultInstance(com.google.protobuf.WireFormat.FieldType.STRING, "",
              com.google.protobuf.WireFormat.FieldType.STRING, "");
}
