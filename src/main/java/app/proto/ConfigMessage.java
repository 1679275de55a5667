/*
 * Holds a version number, a string-to-int map and a name, and converts them to and from the
 * protobuf wire format by hand. getSerializedSize and writeTo walk the same three fields in the
 * same order and skip the same default values, so the count from one matches the bytes from the
 * other. dynamicMethod is the single entry point the protobuf lite runtime calls to create, merge,
 * parse and freeze messages. A shared frozen DEFAULT_INSTANCE backs the parser and the builder.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

public final class ConfigMessage extends GeneratedMessageLite<ConfigMessage, BinaryMessageBuilder> implements MessageLiteOrBuilder
{
	public int version;
	public MapFieldLite properties;
	public String name;

	public ConfigMessage()
	{
		// Starts from the shared empty map, which cannot be changed; parsing copies it before the
		// first insert.
		properties = MapFieldLite.emptyMapField();
		name = "";
	}

	@Override
	public final int getSerializedSize()
	{
		// -1 marks a size not yet computed. Nothing here resets the cache, so fields must hold
		// their final values before the first call or the stored count goes stale.
		int size = this.memoizedSerializedSize;
		if (size != -1)
		{
			return size;
		}

		size = 0;
		// Zero and the empty string are defaults and are left off the wire, just as writeTo leaves
		// them out.
		if (this.version != 0)
		{
			size += CodedOutputStream.computeInt32Size(1, this.version);
		}
		for (Map.Entry entry : (Set<Map.Entry>) this.properties.entrySet())
		{
			// Each map entry is sized as a separate field-2 message holding its key and value.
			size += IntExtensions.intExtension.computeMessageSize(2, entry.getKey(), entry.getValue());
		}
		if (!this.name.isEmpty())
		{
			size += CodedOutputStream.computeStringSize(3, this.name);
		}
		this.memoizedSerializedSize = size;
		return size;
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException
	{
		if (this.version != 0)
		{
			output.writeInt32(1, this.version);
		}
		// Every entry is written as its own field-2 record, so a map with three pairs produces
		// three records.
		for (Map.Entry entry : (Set<Map.Entry>) this.properties.entrySet())
		{
			IntExtensions.intExtension.serializeTo(output, 2, entry.getKey(), entry.getValue());
		}
		if (!this.name.isEmpty())
		{
			output.writeString(3, this.name);
		}
	}

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke,
		Object arg0,
		Object arg1
	)
	{
		switch (methodToInvoke)
		{
			case NEW_MUTABLE_INSTANCE:
			{
				return new ConfigMessage();
			}
			case IS_INITIALIZED:
			{
				return DEFAULT_INSTANCE;
			}
			case MAKE_IMMUTABLE:
			{
				this.properties.makeImmutable();
				return null;
			}
			case NEW_BUILDER:
			{
				return new BinaryMessageBuilder();
			}
			case VISIT:
			{
				GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
				ConfigMessage other = (ConfigMessage) arg1;
				// For each field the visitor gets both values and whether each side holds a
				// non-default one, and its result replaces this field.
				this.version = visitor.visitInt(this.version != 0, this.version, other.version != 0, other.version);
				this.properties = visitor.visitMap(this.properties, other.properties);
				this.name = visitor.visitString(!this.name.isEmpty(), this.name, !other.name.isEmpty(), other.name);
				return this;
			}
			case MERGE_FROM_STREAM:
			{
				CodedInputStream input = (CodedInputStream) arg0;
				ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
				boolean done = false;
				while (!done)
				{
					try
					{
						int tag = input.readTag();
						// readTag yields 0 at the end of input, which ends the loop.
						if (tag == 0)
						{
							done = true;
						}
						else if (tag == 8)
						{
							// Tag 8 is field 1 with varint wire type (1 << 3 | 0).
							this.version = input.readInt32();
						}
						else if (tag == 18)
						{
							// Tag 18 is field 2, length-delimited (2 << 3 | 2). The map may still
							// be the shared frozen one, so it is copied before the entry is added.
							if (!this.properties.isMutable())
							{
								this.properties = this.properties.mutableCopy();
							}
							// Reads one key/value entry; a later entry with the same key replaces
							// the earlier one.
							IntExtensions.intExtension.parseInto(this.properties, input, extensionRegistry);
						}
						else if (tag == 26)
						{
							// Tag 26 is field 3, length-delimited; bytes that are not valid UTF-8
							// raise a protocol error.
							this.name = input.readStringRequireUtf8();
						}
						else if (!input.skipField(tag))
						{
							// Unknown fields are skipped; skipField returns false on an end-group
							// tag, which also stops reading.
							done = true;
						}
					}
					catch (InvalidProtocolBufferException e)
					{
						throw new RuntimeException(e);
					}
					catch (IOException e)
					{
						// Other I/O failures become a protocol error with the same message, thrown
						// unchecked.
						throw new RuntimeException(new InvalidProtocolBufferException(
							e.getMessage()));
					}
					finally
					{
					}
				}
			}
			case GET_DEFAULT_INSTANCE:
			{
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER:
			{
				if (PARSER == null)
				{
					// The volatile field lets threads skip the lock once the parser exists; the
					// second check stops two threads from both creating one.
					synchronized (ConfigMessage.class)
					{
						if (PARSER == null)
						{
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
						}
					}
				}
				return PARSER;
			}
			default:
			{
				throw new UnsupportedOperationException();
			}
		}
	}

	public static final ConfigMessage DEFAULT_INSTANCE;

	static
	{
		DEFAULT_INSTANCE = new ConfigMessage();
		// Freezing the default instance also freezes its map through the MAKE_IMMUTABLE case.
		DEFAULT_INSTANCE.makeImmutable();
	}

	public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

	public static Parser getParser()
	{
		return DEFAULT_INSTANCE.getParserForType();
	}
}
