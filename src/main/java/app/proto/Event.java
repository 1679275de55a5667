/*
 * Carries one event record with a timestamp, a level and three strings, and converts it to and
 * from the protobuf wire format. Field numbers run source 1, message 2, timestamp 3, tag 4, level
 * 5. getSerializedSize and writeTo follow that order and leave out zero and empty values, so the
 * two always agree. Parsing fills this instance in place from tagged input, and a shared frozen
 * DEFAULT_INSTANCE backs the parser and the builder.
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

public final class Event extends GeneratedMessageLite implements MessageLiteOrBuilder
{
	public long timestamp;
	public int level;
	public String source;
	public String message;
	public String tag;

	public Event()
	{
		this.source = "";
		this.message = "";
		this.tag = "";
	}

	@Override
	public final int getSerializedSize()
	{
		// -1 means not yet computed. The cached count is never cleared here, so set the fields
		// before the first call.
		int size = this.memoizedSerializedSize;
		if (size != -1)
		{
			return size;
		}

		size = 0;
		// An empty string or a zero number is not counted, matching what writeTo leaves out.
		if (!this.source.isEmpty())
		{
			size += CodedOutputStream.computeStringSize(1, this.source);
		}
		if (!this.message.isEmpty())
		{
			size += CodedOutputStream.computeStringSize(2, this.message);
		}
		if (this.timestamp != 0L)
		{
			size += CodedOutputStream.computeInt64Size(3, this.timestamp);
		}
		if (!this.tag.isEmpty())
		{
			size += CodedOutputStream.computeStringSize(4, this.tag);
		}
		if (this.level != 0)
		{
			size += CodedOutputStream.computeInt32Size(5, this.level);
		}

		this.memoizedSerializedSize = size;
		return size;
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException
	{
		// Must stay in step with getSerializedSize: a field written here but not counted there
		// would make the size wrong.
		if (!this.source.isEmpty())
		{
			output.writeString(1, this.source);
		}
		if (!this.message.isEmpty())
		{
			output.writeString(2, this.message);
		}
		if (this.timestamp != 0L)
		{
			output.writeInt64(3, this.timestamp);
		}
		if (!this.tag.isEmpty())
		{
			output.writeString(4, this.tag);
		}
		if (this.level != 0)
		{
			output.writeInt32(5, this.level);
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
				return new Event();
			}
			case GET_DEFAULT_INSTANCE:
			{
				return DEFAULT_INSTANCE;
			}
			case MAKE_IMMUTABLE:
			{
				// Every field is a primitive or a String, so there is nothing to freeze.
				return null;
			}
			case NEW_BUILDER:
			{
				return new EventBuilder();
			}
			case VISIT:
			{
				GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
				Event other = (Event) arg1;
				// The visitor gets each pair of values with flags for whether each side is
				// non-default, and its result replaces this field.
				this.source = visitor.visitString(!this.source.isEmpty(), this.source, !other.source.isEmpty(), other.source);
				this.message = visitor.visitString(!this.message.isEmpty(), this.message, !other.message.isEmpty(), other.message);
				this.timestamp = visitor.visitLong(this.timestamp != 0L, this.timestamp, other.timestamp != 0L, other.timestamp);
				this.tag = visitor.visitString(!this.tag.isEmpty(), this.tag, !other.tag.isEmpty(), other.tag);
				this.level = visitor.visitInt(this.level != 0, this.level, other.level != 0, other.level);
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
						// A tag of 0 marks the end of input.
						if (tag == 0)
						{
							done = true;
						}
						else if (tag == 10)
						{
							// Tag 10 is field 1, length-delimited (1 << 3 | 2), read as UTF-8.
							this.source = input.readStringRequireUtf8();
						}
						else if (tag == 18)
						{
							this.message = input.readStringRequireUtf8();
						}
						else if (tag == 24)
						{
							// Tag 24 is field 3 as a varint (3 << 3 | 0), read into the 64-bit
							// timestamp.
							this.timestamp = input.readInt64();
						}
						else if (tag == 34)
						{
							// Tag 34 is field 4, length-delimited. The local variable tag holds
							// the wire tag, while this.tag is the message field.
							this.tag = input.readStringRequireUtf8();
						}
						else if (tag == 40)
						{
							// Tag 40 is field 5 as a varint (5 << 3 | 0).
							this.level = input.readInt32();
						}
						else if (!input.skipField(tag))
						{
							// Unknown fields are skipped; reading stops when skipField returns
							// false.
							done = true;
						}
					}
					catch (InvalidProtocolBufferException e)
					{
						throw new RuntimeException(e);
					}
					catch (IOException e)
					{
						// Plain I/O errors are wrapped as a protocol error with the same message
						// and thrown unchecked.
						throw new RuntimeException(new InvalidProtocolBufferException(
							e.getMessage()));
					}
					finally
					{
					}
				}
				// The parsed values live in this instance; the shared default instance is what
				// comes back.
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER:
			{
				if (PARSER == null)
				{
					// Double-checked creation: once the volatile field is set, later calls return
					// without taking the lock.
					synchronized (Event.class)
					{
						if (PARSER == null)
						{
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
						}
					}
				}
				return PARSER;
			}
			case IS_INITIALIZED:
			{
				return DEFAULT_INSTANCE;
			}
			default:
			{
				throw new UnsupportedOperationException();
			}
		}
	}

	public static final Event DEFAULT_INSTANCE;

	static
	{
		DEFAULT_INSTANCE = new Event();
		// Freezes the shared default so nothing can change it.
		DEFAULT_INSTANCE.makeImmutable();
	}

	public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

	public static Parser getParser()
	{
		return DEFAULT_INSTANCE.getParserForType();
	}
}
