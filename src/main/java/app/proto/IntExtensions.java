/*
 * Describes map entries with a string key that defaults to empty and an int32 value that defaults
 * to zero.
 */
package app.proto;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public final class IntExtensions
{
	public static final MapEntryLite intExtension = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "",
		WireFormat.FieldType.INT32, /* defaultValue= */ 0);
}
