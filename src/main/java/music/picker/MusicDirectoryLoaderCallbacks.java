/*
 * Loader callbacks that run the MP3 query, group the returned tracks by parent folder and show the
 * groups in the directory picker's list. onCreateLoader builds the query. onLoadFinished turns
 * each row into a MusicContent, drops tracks the optional filter rejects and files the rest under
 * a MusicDirectory. It then either creates the picker's adapter or refills the existing one.
 */
package music.picker;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import adapter.MusicDirectoryAdapter;
import adapter.SimpleListAdapter;
import com.mm.recorduisdk.local_music_picker.bean.MusicDirectory;
import com.mm.recorduisdk.local_music_picker.view.DirectoryItemClickListener;
import com.mm.recorduisdk.local_music_picker.view.MusicPickerDirectoryFragment;
import com.mm.recorduisdk.recorder.model.MusicContent;
import musicfilter.MusicContentFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MusicDirectoryLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    public final DirectoryLoadListener fragmentRef;
    public final Context context;
    public final MusicContentFilter contentFilter;

    public MusicDirectoryLoaderCallbacks(FragmentActivity activity,
                                         MusicPickerDirectoryFragment.DirectoryLoadCallback fragment,
                                         MusicContentFilter filter) {
        this.fragmentRef = fragment;
        this.context = activity;
        this.contentFilter = filter;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // The loader id and arguments are ignored, and every call builds a fresh MP3 query.
        return new MusicCursorLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor leaves the list as it was.
        if (cursor == null) return;
        ArrayList<MusicDirectory> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Columns are looked up by name, and getColumnIndexOrThrow throws
            // IllegalArgumentException if the projection lacks one.
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));

            File file = new File(filePath);
            // The track's folder becomes the group key. name holds its absolute path and path its
            // last segment, so /sdcard/Music/a.mp3 gives name /sdcard/Music and path Music.
            File parent = file.getParentFile();

            MusicDirectory directory = new MusicDirectory();
            directory.name = parent.getAbsolutePath();
            directory.path = parent.getName();

            MusicContent music = new MusicContent();
            music.name = title;
            music.duration = duration;
            music.path = filePath;
            music.id = "" + id;
            music.album = album;
            music.artist = artist;

            // With no filter, every track is kept. A folder only appears once one of its tracks
            // has been accepted.
            boolean accepted = contentFilter == null || contentFilter.accept(music);
            if (!accepted) continue;

            // Grouping relies on MusicDirectory's equals. When a track's folder matches an entry
            // already in the list, the track joins that entry and the new object is dropped.
            // Folders keep the order of their first accepted track, which is newest first.
            if (!result.contains(directory)) {
                result.add(directory);
                if (directory.musicList == null) directory.musicList = new ArrayList<>();
                directory.musicList.add(music);
            } else {
                MusicDirectory existing = result.get(result.indexOf(directory));
                if (existing.musicList == null) existing.musicList = new ArrayList<>();
                existing.musicList.add(music);
            }
        }

        if (fragmentRef != null) {
            MusicPickerDirectoryFragment fragment =
                    ((MusicPickerDirectoryFragment.DirectoryLoadCallback) fragmentRef).fragment;
            SimpleListAdapter adapter = fragment.adapter;
            // On the first load, the adapter is built from the groups, given the click listener
            // and set on the recycler view.
            if (adapter == null) {
                fragment.getActivity();
                MusicDirectoryAdapter newAdapter = new MusicDirectoryAdapter(result);
                fragment.adapter = newAdapter;
                newAdapter.itemClickListener = new DirectoryItemClickListener(fragment);
                fragment.recyclerView.setAdapter(newAdapter);
            } else {
                // Later loads replace the items in place. After clear the size is 0, so three
                // groups give notifyItemRangeInserted(0, 3), followed by a full
                // notifyDataSetChanged.
                adapter.items.clear();
                MusicDirectoryAdapter adapter2 = fragment.adapter;
                List list = adapter2.items;
                int size = list.size();
                list.addAll(size, result);
                adapter2.notifyItemRangeInserted(size, result.size());
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Nothing is released on reset, so the adapter keeps its last groups.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
