/*
 * Drives the daily-quote sticker screen against the test server: one user contributes a quote, a
 * second user opens the sticker, and the tests follow it to collecting the quote, the favorites
 * list and detail, the daily question screen and the share dialog. Each test starts with
 * quoteOfAnotherUser, so a quote by someone other than the signed-in user is on the server. Screen
 * starts are captured through Screens: clearStarted empties the record, waitForStart returns the
 * next intent, and that intent is then built into the next activity by hand.
 */
package com.normelix.gartalor.ui.torletra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import api.QuoteApi;

import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.daily.DailyQuestionActivity;
import com.normelix.gartalor.local.bean.TorleTraBean;
import com.normelix.gartalor.local.publish.PublishActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Daily quote: the sticker shows the server's quote date, collects it, and the favorites show it;
 * its share dialog publishes the sticker's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class TorleTraStickerTest extends ServerTest {

    /**
     * Contributes a quote as one user, switches the session to a second user and returns the id of
     * the daily quote the server's index reports, leaving the second user signed in for the test.
     */
    private String quoteOfAnotherUser() throws Exception {
        AppSignIn.signIn(server, "13800000231");
        QuoteApi quotes = GartalorApi.createService(QuoteApi.class);
        quotes.contributeQuote(new FormBody.Builder().add("content", "今天也要好好生活").build()).execute();
        AppSignIn.signIn(server, "13800000232");
        // Lets up to 600 ms of queued main-looper work run after the sign-in, before the index is
        // fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return quotes.fetchQuoteIndex().execute().body().data().getDailyQuote().getId();
    }

    @Test
    public void collectedQuoteShowsInFavoritesAndItsDetail() throws Exception {
        String quoteId = quoteOfAnotherUser();
        TorleTraAct sticker = Robolectric.buildActivity(TorleTraAct.class).setup().get();
        // The month as a bare number in the ROOT locale plus the month character, e.g. "3月" in
        // March; this is the text the sticker should show.
        String month = new SimpleDateFormat("M", Locale.ROOT).format(new Date()) + "月";
        assertNotNull("the quote's date shows", Screens.waitForText(sticker, month));

        CheckBox favorite = sticker.findViewById(R.id.favorite_view);
        favorite.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Polls up to 100 times, idling the looper and sleeping 100 ms each round, so about ten
        // seconds pass before the assertion gives up on the checked state.
        for (int i = 0; i < 100 && !favorite.isChecked(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(favorite.isChecked());
        // Reads the first page of up to 20 collected quotes straight from the server, to confirm
        // the collection went through.
        Map<String, String> page = new HashMap<>();
        page.put("index", "0");
        page.put("count", "20");
        List<TorleTraBean> collected = GartalorApi.createService(QuoteApi.class).fetchCollectedQuotes(page).execute()
                .body().data().getLists();
        assertEquals(quoteId, collected.get(0).getDailyQuote().getId());

        // Cleared so that waitForStart below returns the intent from this click, not one recorded
        // earlier.
        Screens.clearStarted();
        sticker.findViewById(R.id.right_favorite).performClick();
        Intent toList = Screens.waitForStart();
        assertEquals(TorleTraFavoritesListAct.class.getName(), toList.getComponent().getClassName());
        TorleTraFavoritesListAct list = Robolectric.buildActivity(TorleTraFavoritesListAct.class, toList).setup().get();
        // The day of month without padding, e.g. "7", which the favorites list shows for the
        // collected quote.
        String day = new SimpleDateFormat("d", Locale.ROOT).format(new Date());
        View dayView = Screens.waitForText(list, day);
        assertNotNull("the collected quote is listed", dayView);
        assertEquals(1, list.getAdapter().getBeans().size());

        // Climbs from the day label to the nearest ancestor with a click listener, which is the
        // row that opens the detail.
        View item = dayView;
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        item.performClick();
        Intent toDetail = Screens.waitForStart();
        assertEquals(TorleTraFavoriteDetailAct.class.getName(), toDetail.getComponent().getClassName());
        TorleTraFavoriteDetailAct detail = Robolectric.buildActivity(TorleTraFavoriteDetailAct.class, toDetail).setup().get();
        assertNotNull("the detail page shows the quote's month", Screens.waitForText(detail, month));
    }

    @Test
    public void stickerOpensTheDailyQuestionWithItsWidgetCovers() throws Exception {
        quoteOfAnotherUser();
        TorleTraAct sticker = Robolectric.buildActivity(TorleTraAct.class).setup().get();
        Screens.clearStarted();
        // The right_favorite_list button leads to the daily question screen, not to the favorites
        // list, as the assertion below checks.
        sticker.findViewById(R.id.right_favorite_list).performClick();
        Intent started = Screens.waitForStart();
        assertEquals(DailyQuestionActivity.class.getName(), started.getComponent().getClassName());
        DailyQuestionActivity question = Robolectric.buildActivity(DailyQuestionActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View cover = question.findViewById(R.id.ivCover);
        assertNotNull("the widget cover page is bound", cover);
        assertTrue(cover.getParent() instanceof RelativeLayout);
    }

    @Test
    public void shareDialogPublishesTheSticker() throws Exception {
        quoteOfAnotherUser();
        // Storage write permission is granted before the screen starts, ahead of the share flow
        // that publishes the sticker's picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TorleTraAct sticker = Robolectric.buildActivity(TorleTraAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sticker.findViewById(R.id.share_view).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof TorleTraShareDlg && share.isShowing());
        View publish = share.findViewById(R.id.open_publish);
        assertNotNull("the publish item shows its word", Screens.find(publish, "站内动态"));

        Screens.clearStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        publish.performClick();
        // Clicking publish should both start PublishActivity and dismiss the dialog; the idle lets
        // both settle before they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent started = Screens.waitForStart();
        assertEquals(PublishActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(share.isShowing());
    }
}
