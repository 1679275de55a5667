package com.mm.recorduisdk.local_music_picker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import com.mm.recorduisdk.recorder.model.MusicContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;

/** Local music picker (issue 8): the device's MP3s are listed by folder; the tapped song is returned. */
@RunWith(RobolectricTestRunner.class)
public class MusicPickerTest {
    /** The device's media store, holding one MP3. */
    public static final class MediaStoreWithOneSong extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case "title": row[i] = "Harbour Waltz"; break;
                    case "_data": row[i] = "/sdcard/Music/Waltzes/harbour.mp3"; break;
                    case "duration": row[i] = 180000; break;
                    default: row[i] = projection[i].equals("_id") || projection[i].equals("_size") ? 7 : "x";
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void tap(View text) {
        while (!text.hasOnClickListeners()) {
            text = (View) text.getParent();
        }
        text.performClick();
    }

    @Test
    public void tappedSongOfAFolderIsReturned() throws Exception {
        Robolectric.setupContentProvider(MediaStoreWithOneSong.class, "media");
        MusicPickerActivity picker = Robolectric.setupActivity(MusicPickerActivity.class);
        View folder = Screens.waitForText(picker, "Waltzes");
        assertNotNull(folder);
        tap(folder);
        tap(Screens.waitForText(picker, "Harbour Waltz"));

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        MusicContent picked = shadowOf(picker).getResultIntent().getParcelableExtra("KEY_MUSIC_EXTRA");
        assertEquals("/sdcard/Music/Waltzes/harbour.mp3", picked.path);
    }
}
