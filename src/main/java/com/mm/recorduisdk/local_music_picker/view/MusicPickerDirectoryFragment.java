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
import callback.DirectoryResultCallback;
import music.picker.MusicDirectoryLoaderCallbacks;
import loader.DirectoryLoader;
import loader.LimitFilter;

public class MusicPickerDirectoryFragment extends BaseFragment {
    public DirectoryPickListener listener;
    public RecyclerView recyclerView;
    /**
     * Passed to LimitFilter only when the loader is first built. Changing it later does not affect
     * an existing loader.
     */
    public int limit = Integer.MAX_VALUE;
    public MusicDirectoryAdapter adapter;
    public DirectoryLoader directoryLoader;
    public final DirectoryResultCallback loaderCallbacks = new DirectoryResultCallback() {
        @Override
        public void onRefresh(List<MusicDirectory> directories) {
            // Results that arrive before initViews sets the list are dropped.
            if (recyclerView != null) {
                // The adapter is created on the first result. Later results replace its items in
                // place.
                if (adapter == null) {
                    adapter = new MusicDirectoryAdapter(new ArrayList<>());
                    adapter.onItemClickListener = new DirectoryItemClickListener(MusicPickerDirectoryFragment.this);
                    recyclerView.setAdapter(adapter);
                }
                List items = adapter.items;
                items.clear();
                items.addAll(directories);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_music_picker_directory;
    }

    @Override
    public void initViews(@NonNull View view) {
        recyclerView = (RecyclerView) view;
    }

    @Override
    public void onLoad() {
        // The loader is built once per fragment instance and reused on later onLoad calls.
        if (directoryLoader == null) directoryLoader = new DirectoryLoader(new LimitFilter(limit));
        final FragmentActivity activity = getActivity();
        Bundle args = new Bundle();
        // initLoader reuses an existing loader with id 111 instead of restarting it, so repeated
        // onLoad calls do not reload.
        activity.getLoaderManager().initLoader(
                111,
                args,
                new MusicDirectoryLoaderCallbacks(activity, loaderCallbacks, directoryLoader));
    }

    public interface DirectoryPickListener {
    }
}
