/*
 * Handles a tap on a directory row. It hands the tapped directory to the activity's music list
 * fragment and asks that fragment to refresh. It then hides the directory fragment and either adds
 * or shows the music list fragment in one transaction. The activity is reached by casting the
 * fragment's listener to DirectoryPickListenerImpl. Nothing happens while the listener is null.
 */
package com.mm.recorduisdk.local_music_picker.view;

import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.local_music_picker.bean.MusicDirectory;

import java.util.List;

import adapter.OnItemClickListener;

public final class DirectoryItemClickListener implements OnItemClickListener {
    public final MusicPickerDirectoryFragment fragment;

    public DirectoryItemClickListener(MusicPickerDirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        MusicPickerDirectoryFragment fragment = this.fragment;
        List items = fragment.adapter.items;
        // A null item list or a position past its end gives a null directory instead of an
        // exception here.
        final MusicDirectory directory = (MusicDirectory) (items != null && items.size() > position ? items.get(position) : null);
        if (fragment.listener != null) {
            MusicPickerActivity activity = ((DirectoryPickListenerImpl) fragment.listener).activity;
            activity.musicPickerFragment.directory = directory;
            // refreshList reloads only when this flag is set and its view exists. If the view is
            // not built yet, the flag stays set and the fragment's onLoad performs the refresh
            // later.
            activity.musicPickerFragment.pendingRefresh = true;
            activity.musicPickerFragment.refreshList();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(activity.directoryFragment);
            // The music list fragment is added to the container on the first pick, with no tag,
            // and only shown again on later picks.
            if (!activity.musicPickerFragment.isAdded()) {
                int containerId = R.id.music_picker_fragment_container;
                MusicPickerFragment pickerFragment = activity.musicPickerFragment;
                transaction.add(containerId, pickerFragment, null);
                VdsAgent.onFragmentTransactionAdd(transaction, containerId, pickerFragment, transaction);
            } else {
                MusicPickerFragment pickerFragment = activity.musicPickerFragment;
                transaction.show(pickerFragment);
                VdsAgent.onFragmentShow(transaction, pickerFragment, transaction);
            }
            // Both the hide and the add or show take effect together when the transaction commits.
            transaction.commit();
        }
    }
}
