/*
 * A fragment listing music folders, whose root view is the RecyclerView itself. onLoad starts
 * loader 111 through the activity's framework LoaderManager. It passes
 * MusicDirectoryLoaderCallbacks a DirectoryLoadCallback pointing back here, plus a content filter.
 * Unless a filter was set beforehand, a LimitFilter built from limit is used. Row taps are handled
 * by DirectoryItemClickListener, which reads this fragment's adapter and listener.
 */
package com.mm.recorduisdk.local_music_picker.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseFragment;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.local_music_picker.bean.MusicDirectory;

import java.util.ArrayList;
import java.util.List;

import adapter.MusicDirectoryAdapter;
import music.picker.MusicDirectoryLoaderCallbacks;
import com.mm.recorduisdk.recorder.model.MusicContent;

import music.picker.DirectoryLoadListener;
import musicfilter.MusicContentFilter;

public class MusicPickerDirectoryFragment extends BaseFragment {
    public DirectoryPickListener listener;
    public RecyclerView recyclerView;
    /**
     * Read only when onLoad creates the default filter, so changing it later does not affect a
     * filter already built.
     */
    public int limit = Integer.MAX_VALUE;
    public MusicDirectoryAdapter adapter;
    public MusicContentFilter contentFilter;

    /** Lets the loader reach this fragment. */
    public static final class DirectoryLoadCallback implements DirectoryLoadListener {
        public final MusicPickerDirectoryFragment fragment;

        public DirectoryLoadCallback(MusicPickerDirectoryFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Lists music no longer than the limit (ms). */
    public static final class LimitFilter implements MusicContentFilter {
        public final int limit;

        public LimitFilter(int limit) {
            this.limit = limit;
        }

        @Override
        public boolean accept(MusicContent music) {
            // The limit is inclusive: with a limit of 30000, a 30000 ms track is kept and a 30001
            // ms track is dropped.
            return music.duration <= limit;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_music_picker_directory;
    }

    @Override
    public void initViews(@NonNull View view) {
        // The layout's root view must itself be a RecyclerView, or this cast throws.
        recyclerView = (RecyclerView) view;
    }

    @Override
    public void onLoad() {
        // A filter assigned before onLoad takes precedence over the duration limit.
        if (contentFilter == null) contentFilter = new LimitFilter(limit);
        final FragmentActivity activity = getActivity();
        Bundle args = new Bundle();
        // With the framework LoaderManager, calling initLoader again with id 111 reuses the
        // existing loader and attaches the new callbacks.
        activity.getLoaderManager().initLoader(
                111,
                args,
                new MusicDirectoryLoaderCallbacks(activity, new DirectoryLoadCallback(this), contentFilter));
    }

    /**
     * An empty type; the implementation carries the activity reference that click handling casts
     * to.
     */
    public interface DirectoryPickListener {
    }
}
