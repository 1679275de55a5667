/*
 * Keeps a reference to MusicPickerActivity so DirectoryItemClickListener can reach it by casting
 * the directory fragment's listener.
 */
package com.mm.recorduisdk.local_music_picker.view;

//音乐目录选择监听实现者
public final class DirectoryPickListenerImpl implements MusicPickerDirectoryFragment.DirectoryPickListener {
    public final MusicPickerActivity activity;

    public DirectoryPickListenerImpl(MusicPickerActivity activity) {
        this.activity = activity;
    }
}
