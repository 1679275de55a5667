package com.galravan.photonim.imbase.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file provider the manifest declares for QQ sharing: a copy under external files/shareimage is served by content URI. */
@RunWith(RobolectricTestRunner.class)
public class GenericFileProviderTest {
    @Test
    public void servesTheShareImageCopyUnderItsAuthority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File copy = new File(app.getExternalFilesDir("shareimage"), "1700000000000");
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write("jpeg bytes".getBytes(StandardCharsets.UTF_8));
        }

        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", copy);
        assertEquals("content://com.normelix.gartalor.fileprovider/shareimage/1700000000000", uri.toString());
        try (Cursor row = app.getContentResolver().query(uri, null, null, null, null)) {
            row.moveToFirst();
            assertEquals("1700000000000", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(10, row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
