/*
 * Builder for Event messages that starts from the frozen Event default instance.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EventBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
{
	public EventBuilder()
	{
		super(Event.DEFAULT_INSTANCE);
	}
}
