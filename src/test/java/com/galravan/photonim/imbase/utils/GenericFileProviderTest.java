package com.galravan.photonim.imbase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import app.share.QqShareHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file provider the manifest declares for QQ sharing: a copy under external files/shareimage is served by content URI. */
@RunWith(RobolectricTestRunner.class)
public class GenericFileProviderTest {
    /** FileProvider keeps each authority's roots in a static cache; every test has its own files dir. */
    @Before
    public void forgetCachedRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static long sizeOf(Application app, Uri uri) {
        try (Cursor row = app.getContentResolver().query(uri, null, null, null, null)) {
            row.moveToFirst();
            return row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE));
        }
    }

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
        }
        assertEquals(10, sizeOf(app, uri));
    }

    /** A QQ image share hands QQ a content URI of this provider, readable by QQ, for the image's copy. */
    @Test
    public void qqShareSendsTheImageCopyThroughThisProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        File image = new File(app.getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write("card bytes".getBytes(StandardCharsets.UTF_8));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        QqShareHelper.getInstance().shareImage(activity, image.getAbsolutePath());

        Intent sent = shadowOf(activity).getNextStartedActivity();
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.normelix.gartalor.fileprovider", uri.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(10, sizeOf(app, uri));
    }
}
