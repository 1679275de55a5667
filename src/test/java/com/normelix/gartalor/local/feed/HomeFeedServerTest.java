/*
 * Publishes posts through PublishApi as a signed-in account, then starts MainActivity and inspects
 * the home feed's views. A picture post's content is a JSON array of TEXT and PIC elements; each
 * PIC's value is a guid returned by uploadPicture, and its ext gives a width and a height. The
 * picture tests poll the main looper until the images load, then compare window positions or
 * sample drawn pixels. Under the w360dp xhdpi qualifier the screen is 720 px wide, since xhdpi
 * draws two pixels per dp.
 */
package com.normelix.gartalor.local.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import api.PublishApi;
import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView;

import java.util.HashMap;
import java.util.Map;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Home feed: the main screen's home tab loads the feed list from the server and shows the card; a two-picture
 * post's tile shows both pictures side by side at a real size; a row that the list reuses shows its own post's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedServerTest extends ServerTest {
    @Test
    public void homeTabShowsThePublishedFeed() throws Exception {
        AppSignIn.signIn(server, "13800000002");
        AppSignIn.publishTextFeed("Rain over the harbour tonight");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(Screens.waitForText(main, "Rain over the harbour tonight"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void twoPicturePostShowsBothPicturesInItsHomeTile() throws Exception {
        AppSignIn.signIn(server, "13800000003");
        // The array is opened here with the text element and closed with "]" when the map is
        // filled, after both picture elements have been appended.
        StringBuilder content = new StringBuilder("[{\"type\":\"TEXT\",\"value\":\"Two boats at the pier\"}");
        for (int i = 0; i < 2; i++) {
            String guid = AppSignIn.uploadPicture(0xFF1E88E5, 1, 1);
            content.append(",{\"type\":\"PIC\",\"value\":\"").append(guid).append("\",\"ext\":{\"width\":600,\"height\":400}}");
        }
        Map<String, String> feed = new HashMap<>();
        feed.put("type", "0");
        feed.put("title", "");
        feed.put("content", content.append("]").toString());
        GartalorApi.createService(PublishApi.class).publishFeed(feed).execute();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tile = Screens.waitForText(main, "Two boats at the pier");
        // Climbs from the matching text to its FeedNormalItemView row, so that only this post's
        // picture list is searched.
        while (!(tile instanceof FeedNormalItemView)) {
            tile = (View) tile.getParent();
        }
        RecyclerView pictures = tile.findViewById(R.id.list);
        // Waits up to about ten seconds for the inner list to lay out both picture cells.
        for (int i = 0; i < 100 && pictures.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(2, pictures.getChildCount());
        Rect[] shown = new Rect[2];
        for (int i = 0; i < 2; i++) {
            // Each cell's first child is taken as its ImageView. Its drawable is awaited
            // separately, because the image arrives after the cell is laid out.
            ImageView picture = (ImageView) ((ViewGroup) pictures.getChildAt(i)).getChildAt(0);
            for (int k = 0; k < 100 && picture.getDrawable() == null; k++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertNotNull(picture.getDrawable());
            int[] at = new int[2];
            picture.getLocationInWindow(at);
            shown[i] = new Rect(at[0], at[1], at[0] + picture.getWidth(), at[1] + picture.getHeight());
            // More than 100 px in each direction rules out a collapsed tile, and 0 to 720 keeps
            // the tile within the screen width.
            assertTrue(shown[i].toString(), shown[i].width() > 100 && shown[i].height() > 100 && shown[i].left >= 0
                    && shown[i].right <= 720);
        }
        // Rect.intersects counts shared edges as apart, so tiles that just touch pass, but any
        // shared area fails.
        assertFalse(shown[0] + " overlaps " + shown[1], Rect.intersects(shown[0], shown[1]));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reusedRowsShowTheirOwnPostsPicture() throws Exception {
        AppSignIn.signIn(server, "13800000004");
        // Each post gets its own colour, so a row's centre pixel shows which post's picture that
        // row draws. Native graphics mode lets draw produce real pixels.
        int[] colours = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFFFF00FF, 0xFF00FFFF, 0xFF000000};
        for (int colour : colours) {
            String guid = AppSignIn.uploadPicture(colour, 60, 80);
            Map<String, String> feed = new HashMap<>();
            feed.put("type", "0");
            feed.put("title", "");
            // The text carries the colour in hex, because Integer.toHexString(0xFF000000) gives
            // "ff000000". Each row can then be matched to the colour it should show.
            feed.put("content", "[{\"type\":\"TEXT\",\"value\":\"Colour " + Integer.toHexString(colour)
                    + "\"},{\"type\":\"PIC\",\"value\":\"" + guid + "\",\"ext\":{\"width\":600,\"height\":800}}]");
            GartalorApi.createService(PublishApi.class).publishFeed(feed).execute();
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ff000000 is the last colour published; its row is awaited before any scrolling.
        View row = Screens.waitForText(main, "Colour ff000000");
        while (!(row instanceof FeedNormalItemView)) {
            row = (View) row.getParent();
        }
        RecyclerView feedList = (RecyclerView) row.getParent();
        // Scrolling down, the rows that left the top are bound again to the posts below.
        for (int step = 0; step < 12; step++) {
            // Twelve scrolls of 400 px move far enough that rows leaving the top are bound again
            // to later posts.
            feedList.scrollBy(0, 400);
            for (int i = 0; i < feedList.getChildCount(); i++) {
                if (!(feedList.getChildAt(i) instanceof FeedNormalItemView)) {
                    continue;
                }
                FeedNormalItemView item = (FeedNormalItemView) feedList.getChildAt(i);
                String text = item.getBinding().desc.getText().toString();
                // Long.parseLong is used because values such as "ff000000" exceed
                // Integer.MAX_VALUE. The cast keeps the low 32 bits: 4278190080 becomes -16777216,
                // which equals 0xFF000000.
                int wanted = (int) Long.parseLong(text.substring("Colour ".length()), 16);
                ImageView picture = item.getBinding().imgContain.img;
                int shown = 0;
                // On each pass the ImageView is drawn into a fresh bitmap and its centre pixel is
                // sampled, up to fifty times, until it matches. The retries are needed because the
                // image loads asynchronously.
                for (int k = 0; k < 50 && shown != wanted; k++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(100);
                    Bitmap drawn = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
                    picture.draw(new Canvas(drawn));
                    shown = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
                }
                // Both colours are compared as hex strings so that a failure shows them readably,
                // with the row's text as the message.
                assertEquals(text, Integer.toHexString(wanted), Integer.toHexString(shown));
            }
        }
    }
}
