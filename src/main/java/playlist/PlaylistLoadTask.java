/*
 * Background task that fetches a playlist and, on success, replaces the adapter's video list with
 * it; failures are only logged.
 */
package playlist;

import com.galravan.mdlog.MDLog;
import com.mm.player_business.PlayListActivity;
import com.mm.player_business.PlayVideo;

import co.PlaylistFetcher;

import java.util.List;

import app.handler.TaskRegistry;

public final class PlaylistLoadTask extends TaskRegistry.AsyncTask2 {
    public final PlayListActivity activity;

    public PlaylistLoadTask(PlayListActivity activity) {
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
    public final void onSuccess(Object o) {
        List<PlayVideo> videos = (List) o;
        VideoPagerAdapter adapter = this.activity.adapter;
        // needsReload makes getItemPosition return POSITION_NONE, so pages built for the old list
        // are recreated after notifyDataSetChanged.
        adapter.needsReload = true;
        List<PlayVideo> list = adapter.videos;
        list.clear();
        list.addAll(videos);
        adapter.notifyDataSetChanged();
    }
}
