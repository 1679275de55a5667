/*
 * View model holding one FeedApi service, created by GartalorApi.createService at construction and
 * read as commentRepository by FirstCommentInfoCoroutine.
 */
package app.feed.callback2;

import org.jetbrains.annotations.NotNull;

import api.FeedApi;
import app.net.GartalorApi;
import app.request.BaseViewModel;

public final class CommentViewModel extends BaseViewModel {
    @NotNull
    public final FeedApi commentRepository = GartalorApi.createService(FeedApi.class);
}
