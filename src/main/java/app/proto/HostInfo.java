/*
 * Holds host details (host name, address, path, port and description) and converts them to and
 * from the protobuf wire format. Fields 1 to 3 and 5 are strings and field 4 is the int32 port.
 * Sizing and writing skip empty strings and a zero port in the same order, so the count and the
 * bytes agree. Parsing fills this instance from tagged input, and a shared frozen DEFAULT_INSTANCE
 * backs the parser and the builder.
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

public final class HostInfo extends GeneratedMessageLite implements MessageLiteOrBuilder
{
	public String host;
	public String address;
	public String path;
	public int port;
	public String description;

	public HostInfo()
	{
		host = "";
		address = "";
		path = "";
		description = "";
	}

	@Override
	public final int getSerializedSize()
	{
		// -1 marks an uncomputed size. The cache is not reset when fields change, so fields must
		// be set before the first call.
		int result = this.memoizedSerializedSize;
		if (result != -1)
		{
			return result;
		}
		result = 0;
		if (!host.isEmpty())
		{
			result += CodedOutputStream.computeStringSize(1, host);
		}
		if (!address.isEmpty())
		{
			result += CodedOutputStream.computeStringSize(2, address);
		}
		if (!path.isEmpty())
		{
			result += CodedOutputStream.computeStringSize(3, path);
		}
		// A zero port is not sent, so a message read back without field 4 also has port 0.
		if (port != 0)
		{
			result += CodedOutputStream.computeInt32Size(4, port);
		}
		if (!description.isEmpty())
		{
			result += CodedOutputStream.computeStringSize(5, description);
		}
		this.memoizedSerializedSize = result;
		return result;
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException
	{
		// Order and skip conditions must match getSerializedSize field for field.
		if (!host.isEmpty())
		{
			output.writeString(1, host);
		}
		if (!address.isEmpty())
		{
			output.writeString(2, address);
		}
		if (!path.isEmpty())
		{
			output.writeString(3, path);
		}
		if (port != 0)
		{
			output.writeInt32(4, port);
		}
		if (!description.isEmpty())
		{
			output.writeString(5, description);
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
				return new HostInfo();
			}
			case IS_INITIALIZED:
			{
				return DEFAULT_INSTANCE;
			}
			case MAKE_IMMUTABLE:
			{
				// All fields are strings or an int, so there is nothing to freeze.
				return null;
			}
			case NEW_BUILDER:
			{
				return new HostInfoBuilder();
			}
			case VISIT:
			{
				GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
				HostInfo other = (HostInfo) arg1;
				// For each field the visitor gets both values with flags for non-default, and its
				// result replaces this field.
				this.host = visitor.visitString(!this.host.isEmpty(), this.host, !other.host.isEmpty(), other.host);
				this.address = visitor.visitString(!this.address.isEmpty(), this.address, !other.address.isEmpty(), other.address);
				this.path = visitor.visitString(!this.path.isEmpty(), this.path, !other.path.isEmpty(), other.path);
				this.port = visitor.visitInt(this.port != 0, this.port, other.port != 0, other.port);
				this.description = visitor.visitString(!this.description.isEmpty(), this.description, !other.description.isEmpty(), other.description);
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
						// readTag gives 0 at the end of input, which ends the loop.
						int tag = input.readTag();
						if (tag == 0)
						{
							done = true;
						}
						else if (tag == 10)
						{
							// Tag 10 is field 1, length-delimited (1 << 3 | 2); 18 and 26 below
							// are fields 2 and 3 the same way.
							this.host = input.readStringRequireUtf8();
						}
						else if (tag == 18)
						{
							this.address = input.readStringRequireUtf8();
						}
						else if (tag == 26)
						{
							this.path = input.readStringRequireUtf8();
						}
						else if (tag == 32)
						{
							// Tag 32 is field 4 as a varint (4 << 3 | 0).
							this.port = input.readInt32();
						}
						else if (tag == 42)
						{
							// Tag 42 is field 5, length-delimited (5 << 3 | 2).
							this.description = input.readStringRequireUtf8();
						}
						else if (!input.skipField(tag))
						{
							// Unknown fields are skipped; a false result from skipField stops
							// reading.
							done = true;
						}
					}
					catch (InvalidProtocolBufferException e)
					{
						throw new RuntimeException(e);
					}
					catch (IOException e)
					{
						// I/O errors become a protocol error with the same message, thrown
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
					// The lock guards the first creation; the volatile read lets later calls skip
					// it.
					synchronized (HostInfo.class)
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

	public static final HostInfo DEFAULT_INSTANCE;

	static
	{
		DEFAULT_INSTANCE = new HostInfo();
		// Freezes the shared default before any parser or builder uses it.
		DEFAULT_INSTANCE.makeImmutable();
	}

	public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

	public static Parser getParser()
	{
		return DEFAULT_INSTANCE.getParserForType();
	}
}
