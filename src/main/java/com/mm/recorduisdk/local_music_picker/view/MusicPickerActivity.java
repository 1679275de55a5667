/*
 * Hosts a folder-list fragment and a music-list fragment in one container and wires each to a pick
 * listener that holds this activity. onCreate builds new fragments and then swaps in any that the
 * fragment manager restored, so the listeners and the back handling act on the fragments that are
 * actually on screen. onBackPressed hides a visible music list and shows the folders before it
 * lets the activity close.
 */
package com.mm.recorduisdk.local_music_picker.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.FullScreenActivity;

/**
 * Picks a piece of local music: first the folders that hold music, then the music of the chosen
 * folder. The pick is returned as "KEY_MUSIC_EXTRA" (a MusicContent) with RESULT_OK.
 */
public class MusicPickerActivity extends FullScreenActivity {
    public MusicPickerDirectoryFragment directoryFragment;
    public MusicPickerFragment musicPickerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_picker);
        directoryFragment = new MusicPickerDirectoryFragment();
        musicPickerFragment = new MusicPickerFragment();
        // After recreation the fragment manager restores the old fragments, and using them in
        // place of the new ones avoids a second copy in the container.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MusicPickerDirectoryFragment) {
                directoryFragment = (MusicPickerDirectoryFragment) fragment;
            } else if (fragment instanceof MusicPickerFragment) {
                musicPickerFragment = (MusicPickerFragment) fragment;
            }
        }
        // Listeners are set on every creation, because restored fragments are new instances whose
        // listener fields start empty.
        directoryFragment.listener = new DirectoryPickListenerImpl(this);
        musicPickerFragment.listener = new MusicPickListenerImpl(this);
        // Only a fresh start adds the folder list; a restored folder list is already in the
        // container.
        if (!directoryFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.music_picker_fragment_container, directoryFragment, null);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.music_picker_fragment_container, directoryFragment, transaction);
            transaction.commit();
        }
    }

    /** From a folder's music, back goes to the folders; from the folders, it leaves. */
    @Override
    public void onBackPressed() {
        if (musicPickerFragment.isAdded() && !musicPickerFragment.isHidden()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(musicPickerFragment);
            transaction.show(directoryFragment);
            transaction.commit();
            return;
        }
        super.onBackPressed();
    }
}
