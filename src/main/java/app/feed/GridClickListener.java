package app.feed;

import com.normelix.gartalor.local.bean.FeedDetailSource;
import com.normelix.gartalor.local.feed.item.view.TouchGridView;

/**
 * Runs bindAndTrack again whenever a blank spot of the grid is touched. It uses the source and
 * holder fixed at construction.
 */
public final class GridClickListener implements TouchGridView.OnTouchBlankListener {

    public final FeedDetailSource source;
    public final AnswerFeedItem.AnswerViewHolder holder;
    public final AnswerFeedItem presenter;

    public GridClickListener(FeedDetailSource source, AnswerFeedItem.AnswerViewHolder holder, AnswerFeedItem presenter) {
        this.presenter = presenter;
        this.source = source;
        this.holder = holder;
    }

    @Override
    public final void onBlankTouch() {
        presenter.bindAndTrack(source, holder);
    }
}
