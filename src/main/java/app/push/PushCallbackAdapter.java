/*
 * Implements the Callback interface nested in LayoutFeedReplyCommentBinding and adds no members.
 */
package app.push;

import pushcore.LayoutFeedReplyCommentBinding;

public final class PushCallbackAdapter implements LayoutFeedReplyCommentBinding.Callback
{
}
