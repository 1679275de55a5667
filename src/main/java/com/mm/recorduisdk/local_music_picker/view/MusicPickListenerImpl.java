/*
 * Keeps a reference to MusicPickerActivity so the music list's click handler can set the result
 * and finish the activity.
 */
package com.mm.recorduisdk.local_music_picker.view;

//音乐选择监听后的处理实现者
public final class MusicPickListenerImpl implements MusicPickerFragment.MusicPickListener {
    public final MusicPickerActivity activity;

    public MusicPickListenerImpl(MusicPickerActivity activity) {
        this.activity = activity;
    }

}
