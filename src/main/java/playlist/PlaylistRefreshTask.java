/*
 * Fetches more of the playlist and appends it to the adapter's list without clearing it; errors
 * are only logged.
 */
package playlist;

import com.galravan.mdlog.MDLog;
import com.mm.player_business.PlayListActivity;
import com.mm.player_business.PlayVideo;

import co.PlaylistFetcher;

import java.util.List;

import app.handler.TaskRegistry;

public final class PlaylistRefreshTask extends TaskRegistry.AsyncTask2 {
    public final PlayListActivity activity;

    public PlaylistRefreshTask(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override // app.handler.TaskRegistry.AsyncTask2
    public final Object doInBackground() throws Exception {
        return new PlaylistFetcher().fetchPlayList();
    }

    @Override // app.handler.TaskRegistry.AsyncTask2
    public final void onError(Exception e) {
        MDLog.printErrStackTrace("CosmosPlayer", e);
    }

    @Override // app.handler.TaskRegistry.AsyncTask2
    public final void onFinish() {
        // Clears the activity's loadingMore flag when the task finishes.
        this.activity.loadingMore = false;
    }

    @Override // app.handler.TaskRegistry.AsyncTask2
    public final void onSuccess(Object o) {
        List<PlayVideo> videos = (List) o;
        VideoPagerAdapter adapter = this.activity.adapter;
        // false keeps existing pages at their positions, so only the newly appended videos get new
        // pages.
        adapter.needsReload = false;
        adapter.videos.addAll(videos);
        adapter.notifyDataSetChanged();
    }
}
