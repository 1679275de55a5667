/*
 * Builder for HostInfo messages that starts from the frozen HostInfo default instance.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class HostInfoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
{
	public HostInfoBuilder()
	{
		super(HostInfo.DEFAULT_INSTANCE);
	}
}
