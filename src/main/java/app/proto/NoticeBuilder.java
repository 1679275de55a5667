/*
 * Builds Notice messages; having no setters, it only starts from and builds Notice's field-less
 * default instance.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class NoticeBuilder extends
    GeneratedMessageLite.Builder<Notice, NoticeBuilder>
    implements MessageLiteOrBuilder {
  /**
   * Starts from Notice's shared default instance.
   */
  public NoticeBuilder() {
    super(Notice.DEFAULT_INSTANCE);
  }
}
