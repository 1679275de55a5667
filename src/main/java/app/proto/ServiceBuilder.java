/*
 * Builder that starts from the frozen Profile2 default instance and builds messages of that type.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ServiceBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
{
	public ServiceBuilder()
	{
		super(Profile2.DEFAULT_INSTANCE);
	}
}
