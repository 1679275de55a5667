/*
 * Describes PageMessage's map entries: string keys that default to "" and int32 values that
 * default to 0. It is used to size, write and parse field 2.
 */
package app.proto;

public final class PageEntryDefaults {
    public static final com.google.protobuf.MapEntryLite<String, Integer> entryDefaults =
            com.google.protobuf.MapEntryLite.newDefaultInstance(com.google.protobuf.WireFormat.FieldType.STRING, "",
                    com.google.protobuf.WireFormat.FieldType.INT32, Integer.valueOf(0));
}
