/*
 * Robolectric test of the music list adapter: it builds and binds one row for a song, checks the
 * title and the artist-and-album line the row shows, and checks that one tap on the row reaches
 * the adapter's item click listener once.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.mm.recorduisdk.recorder.model.MusicContent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicAdapterTest {

    @Test
    public void rowShowsTheSongAndItsArtistAndAlbumAndReportsItsTap() {
        MusicContent song = new MusicContent();
        song.name = "Song";
        song.artist = "Artist";
        song.album = "Album";
        ArrayList<Object> songs = new ArrayList<>();
        songs.add(song);
        MusicAdapter adapter = new MusicAdapter(songs);
        List<Integer> taps = new ArrayList<>();
        // The listener is a method reference that records each value it is called with, so the
        // list's size counts the taps.
        adapter.itemClickListener = taps::add;

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // A bare FrameLayout is enough as parent, and 0 is the view type asked for.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        MusicAdapter.MusicViewHolder row = (MusicAdapter.MusicViewHolder) holder;

        assertEquals("Song", row.titleView.getText().toString());
        // Artist and album are joined by a hyphen with a space on each side.
        assertEquals("Artist - Album", row.artistView.getText().toString());
        row.itemView.performClick();
        assertEquals(1, taps.size());
    }
}
