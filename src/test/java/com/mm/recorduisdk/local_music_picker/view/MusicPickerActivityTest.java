/*
 * Registers MediaStoreAudio under the media authority, so the picker's MediaStore audio queries
 * read a four-row SQLite table. MusicPickerActivity is then driven through Screens text lookups
 * and tapRow. The rows put two MP3s in Music (date_added 2 and 3), one in Recordings (1) and one
 * OGG in Loops (4), so both folder order and MP3 filtering can be checked. One test goes from
 * folders to music to a result intent; the other recreates the activity while a folder's music is
 * open and checks where back leads.
 */
package com.mm.recorduisdk.local_music_picker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.recorder.model.MusicContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import runner.Screens;

/** The local music picker: folders holding MP3s (newest first), then the chosen folder's music; a pick is returned. */
@RunWith(RobolectricTestRunner.class)
public class MusicPickerActivityTest {

    /** The media store's audio table, answering the picker's query as the platform does. */
    public static class MediaStoreAudio extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lasts as long as the provider.
            db = SQLiteDatabase.create(null);
            // The column names match the MediaStore.Audio.Media constants that add writes with, so
            // queries written against platform columns run unchanged.
            db.execSQL("CREATE TABLE audio (_id INTEGER, title TEXT, album TEXT, artist TEXT, _data TEXT, _size INTEGER,"
                    + " duration INTEGER, mime_type TEXT, date_added INTEGER)");
            add(1, "Morning", "/sdcard/Music/morning.mp3", "audio/mpeg", 2);
            add(2, "Memo", "/sdcard/Recordings/memo.mp3", "audio/mpeg", 1);
            add(3, "Evening", "/sdcard/Music/evening.mp3", "audio/mpeg", 3);
            // The newest row is the OGG, so Loops would sort first if it were counted; the test
            // expects no Loops folder at all.
            add(4, "Loop", "/sdcard/Loops/loop.ogg", "audio/ogg", 4);
            return true;
        }

        private void add(int id, String title, String path, String mime, int added) {
            ContentValues row = new ContentValues();
            row.put(Media._ID, id);
            row.put(Media.TITLE, title);
            row.put(Media.ALBUM, "Album " + id);
            row.put(Media.ARTIST, "Artist " + id);
            row.put(Media.DATA, path);
            row.put(Media.SIZE, 1000);
            row.put(Media.DURATION, 60000);
            row.put(Media.MIME_TYPE, mime);
            row.put(Media.DATE_ADDED, added);
            db.insert("audio", null, row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection, arguments and sort order go straight to SQLite, so the
            // picker's own filter and order decide the result.
            return db.query("audio", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are not exercised and return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void tapRow(View inRow) {
        View row = inRow;
        // Climbs from a text view to the list's direct child, the view that takes the row click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void listsMp3FoldersNewestFirstAndReturnsThePickedMusic() throws Exception {
        // media is the authority of MediaStore content URIs, so the picker's resolver queries
        // reach this provider.
        Robolectric.setupContentProvider(MediaStoreAudio.class, "media");
        MusicPickerActivity picker = Robolectric.buildActivity(MusicPickerActivity.class).setup().get();

        // Folder labels read as name plus count in brackets: two MP3s in Music, one in Recordings.
        View music = Screens.waitForText(picker, "Music (2)");
        assertNotNull(music);
        View recordings = Screens.waitForText(picker, "Recordings (1)");
        assertNotNull(recordings);
        int[] a = new int[2];
        int[] b = new int[2];
        music.getLocationInWindow(a);
        recordings.getLocationInWindow(b);
        // Compares vertical window positions: Music's newest MP3 has date 3, against 1 for
        // Recordings.
        assertTrue("the folder with the newest track comes first", a[1] < b[1]);
        // waitForText gives null when the text never appears.
        assertNull("no folder for the one non-MP3 track", Screens.waitForText(picker, "Loops"));

        tapRow(music);
        View evening = Screens.waitForText(picker, "Evening");
        assertNotNull(evening);
        assertNotNull(Screens.waitForText(picker, "Morning"));
        // Opening a folder hides the directory fragment rather than removing it.
        assertTrue(picker.directoryFragment.isHidden());

        tapRow(evening);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        MusicContent picked = shadowOf(picker).getResultIntent().getParcelableExtra("KEY_MUSIC_EXTRA");
        assertEquals("/sdcard/Music/evening.mp3", picked.path);
        // The id comes back as the string form of the row's _id, 3 for Evening.
        assertEquals("3", picked.id);
    }

    @Test
    public void backAfterARotationInAFoldersMusicGoesBackToTheFolders() throws Exception {
        Robolectric.setupContentProvider(MediaStoreAudio.class, "media");
        ActivityController<MusicPickerActivity> controller = Robolectric.buildActivity(MusicPickerActivity.class).setup();
        tapRow(Screens.waitForText(controller.get(), "Music (2)"));
        assertNotNull(Screens.waitForText(controller.get(), "Evening"));

        // recreate destroys and rebuilds the activity as a rotation does; controller.get() then
        // returns the new instance.
        controller.recreate();
        MusicPickerActivity picker = controller.get();
        // Back in the rebuilt activity must leave the folder's music and show the folder list
        // again, not finish the picker.
        picker.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("back leaves the folder's music, not the picker", picker.isFinishing());
        assertFalse(picker.directoryFragment.isHidden());
        assertTrue(picker.musicPickerFragment.isHidden());
    }
}
