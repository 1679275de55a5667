/*
 * Exercises the question screen, AllAnswersActivity, and the answer publisher it launches, with
 * native rendering on a 360x640 dp xhdpi screen so real layout bounds can be checked. Posts, likes
 * and uploads are set up through the app's Retrofit services and AppSignIn against the test
 * server. The screens are then built with Robolectric from the intents the app itself starts,
 * caught from a plain host Activity or from Screens.waitForStart. Every publisher test reaches it
 * the same way: mark the session registered and certified, open the answers screen, tap 写回答 and
 * build LocalPublishActivity from the started intent.
 */
package com.normelix.gartalor.local.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.FeedApi;
import api.PublishApi;

import app.binding3.PublishBinding2;
import app.login.UserSession;
import app.net.GartalorApi;
import app.publish.PublishResultHandler;
import app.publish.UploadCollector;

import com.luck.picture.lib.entity.LocalMedia;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.FeedList;
import com.normelix.gartalor.local.bean.LocalMediaWrapper;
import com.normelix.gartalor.local.bean.PublishDataWrapper;
import com.normelix.gartalor.local.bean.UploadMediaResult;
import com.normelix.gartalor.imagebroswer.ImageDetailActivity;
import com.normelix.gartalor.local.feed.item.view.HomeFeedImgView;
import com.normelix.gartalor.local.feed.item.view.TouchGridView;
import com.normelix.gartalor.local.publish.LocalPublishActivity;
import com.normelix.gartalor.local.publish.dialog.PictureChooseDialog;
import com.normelix.gartalor.local.publish.dialog.SaveDraftDialog;
import com.normelix.gartalor.local.publish.fragment.PublishAnswerFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * All answers: the screen of a question shows the question and the answers the server
 * holds, the question's title clear of its topic label, the like/hug/collect actions on screen with one number each,
 * and 写回答 opening the answer publisher on that question.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllAnswersTest extends ServerTest {
    /**
     * Screen-absolute rectangle from the on-screen location plus the laid-out size; a view at (40,
     * 300) sized 200x60 gives Rect(40, 300, 240, 360).
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Depth-first walk that collects, in tree order, the text of each shown TextView (Button and
     * EditText included, being subclasses) with non-empty text. Hidden or empty labels add
     * nothing, which is how a zero count ends up as no entry.
     */
    private static void shownTexts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void questionScreenListsItsAnswers() throws Exception {
        AppSignIn.signIn(server, "13800000071");
        String topicId = GartalorApi.createService(PublishApi.class)
                .createTopic(Collections.singletonMap("name", "Mosses")).execute().body().data().getTopicId();
        Map<String, String> ask = new HashMap<>();
        // The question goes in with type 2 and the topic id under labels. The answer below uses
        // type 0 and links to the question only through refPostId in ext.
        ask.put("type", "2");
        ask.put("title", "Which moss grows fastest");
        ask.put("content", "[{\"type\":\"TEXT\",\"value\":\"For a shady garden wall\"}]");
        ask.put("labels", topicId);
        String question = GartalorApi.createService(PublishApi.class).publishFeed(ask).execute().body().data().getData().getPostId();
        Map<String, String> answer = new HashMap<>();
        answer.put("type", "0");
        answer.put("title", "");
        answer.put("content", "[{\"type\":\"TEXT\",\"value\":\"Cushion moss, by far\"}]");
        answer.put("ext", "{\"refPostId\":\"" + question + "\"}");
        GartalorApi.createService(PublishApi.class).publishFeed(answer).execute();
        // A second account likes the question so its like count is 1, matching the [1] expected
        // below; the author then signs back in to open the screens.
        AppSignIn.signIn(server, "13800000072");
        GartalorApi.createService(FeedApi.class).likeFeed(new HashMap<>(Collections.singletonMap("contentId", question))).execute();
        AppSignIn.signIn(server, "13800000071");
        // Registered and certified, as the sign-up's last step and the face check leave the session.
        UserSession.INSTANCE.setRegisterStatus(4);
        UserSession.INSTANCE.setCertifyStatus(2);

        AllAnswersActivity screen = openAllAnswers(question);
        View title = Screens.waitForText(screen, "Which moss grows fastest");
        assertNotNull(title);
        assertNotNull(Screens.waitForText(screen, "Cushion moss, by far"));
        View topic = Screens.find(screen.getWindow().getDecorView(), "Mosses");
        assertNotNull(topic);
        // The title must end at or above the topic label's top, so the two do not overlap.
        assertTrue(bounds(title).bottom <= bounds(topic).top);

        // Each action in the bar, on the screen, with only its own count shown: 1 like, no hugs, no collects.
        int[] actions = {R.id.view_detail_action_like, R.id.view_detail_action_hug, R.id.view_detail_action_collect};
        // Expected shownTexts output as List.toString: one like gives [1], while hug and collect
        // with nothing counted show no text and give [].
        String[] counts = {"[1]", "[]", "[]"};
        View write = screen.findViewById(R.id.btn_publish);
        // left starts at the write button's right edge and moves to each action's right edge. The
        // loop thus checks that the three actions follow the button left to right without overlap
        // and end within 720 px, the screen width at 360 dp times xhdpi's density of 2.
        int left = bounds(write).right;
        assertTrue(write.isShown() && bounds(write).left >= 0 && bounds(write).width() > 100);
        for (int i = 0; i < 3; i++) {
            View action = screen.findViewById(actions[i]);
            Rect at = bounds(action);
            assertTrue(at.width() > 0 && at.left >= left && at.right <= 720);
            left = at.right;
            List<String> shown = new ArrayList<>();
            shownTexts(action, shown);
            assertEquals(counts[i], shown.toString());
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Cleared just before the tap, so waitForStart is read for the intent this tap starts.
        Screens.clearStarted();
        write.performClick();
        Intent started = Screens.waitForStart();
        assertEquals(LocalPublishActivity.class.getName(), started.getComponent().getClassName());
        LocalPublishActivity publisher = Robolectric.buildActivity(LocalPublishActivity.class, started).setup().get();
        // The publisher shows the question's title, so the started intent carried this question.
        assertNotNull(Screens.waitForText(publisher, "Which moss grows fastest"));
        assertFalse(publisher.isFinishing());
    }

    /** Two pictures picked on the answer publisher stand as two tiles with gaps, clear of the screen's edge. */
    @Test
    public void answerPublishersPicturesStandApart() throws Exception {
        AppSignIn.signIn(server, "13800000073");
        LocalPublishActivity publisher = openAnswerPublisher(AppSignIn.publishFeed("2", "Which fern likes shade", "North-facing bed", null),
                "Which fern likes shade");
        PublishBinding2 page = publisher.getAnswerFragment().getViewBinding();
        pickPictures(page, "fern", 2);
        RecyclerView strip = page.userList;
        // Two pictures give three children, so the strip holds one child besides the pictures.
        // With three picked, the next test removes the third picture at child 3, which puts the
        // pictures at children 1 and up.
        assertEquals(3, strip.getChildCount());
        // 20 dp in pixels: 20 times density 2.0 at xhdpi gives 40 px, the least inset allowed for
        // the first child.
        int edge = Math.round(20 * strip.getResources().getDisplayMetrics().density);
        assertTrue(bounds(strip.getChildAt(0)).left >= bounds(strip).left + edge);
        // Each left edge must lie strictly right of the previous child's right edge, so neighbours
        // have a gap of at least one pixel.
        for (int i = 1; i < 3; i++) {
            assertTrue(bounds(strip.getChildAt(i)).left > bounds(strip.getChildAt(i - 1)).right);
        }
    }

    /** x on the third of three pictures picked on the answer publisher leaves two in the answer the server stores. */
    @Test
    public void answerPublishersCrossTakesThePictureOutOfTheAnswer() throws Exception {
        AppSignIn.signIn(server, "13800000074");
        String question = AppSignIn.publishFeed("2", "Which ivy climbs brick", "A bare wall", null);
        LocalPublishActivity publisher = openAnswerPublisher(question, "Which ivy climbs brick");
        PublishAnswerFragment answer = publisher.getAnswerFragment();
        PublishBinding2 page = answer.getViewBinding();
        pickPictures(page, "ivy", 3);
        // Child 3 is the third of three pictures (see the strip count in the previous test). The
        // 300 ms idle lets the removal reach the fragment's media helper before the selection is
        // read below.
        page.userList.getChildAt(3).findViewById(R.id.image_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        page.contentEditor.setText("Boston ivy, self-clinging");

        // What 发布 sends (SubmitPublishAction), from the step behind the network check, which stops on this machine.
        PublishDataWrapper data = new PublishDataWrapper(answer.getMediaHelper().getSelectedMedia());
        // Type 3, the title and refPostId are copied from the fragment so the wrapper holds what
        // the publish step would build, after the crossed-out picture is gone.
        data.setType(3);
        data.setTitle(answer.getInputHelper().getTitleText());
        data.setRefPostId(answer.getRefPostId());
        // The collector is sized to the picture count. Each picture runs through
        // PublishResultHandler synchronously via blockingFirst and is handed to accept, so the
        // collector has every result. The test then polls the server for the stored answer.
        UploadCollector uploads = new UploadCollector(new CopyOnWriteArrayList<UploadMediaResult>(), data.getPics().size(), data);
        for (LocalMediaWrapper picture : data.getPics()) {
            uploads.accept(new PublishResultHandler(data).apply(picture).blockingFirst());
        }
        FeedList answers = null;
        RequestBody query = RequestBody.create(MediaType.parse("application/json"), "{\"postId\":\"" + question + "\"}");
        // Up to 100 tries, 100 ms apart, until the question lists an answer; idling lets
        // main-thread callbacks from the publish run.
        for (int i = 0; i < 100 && (answers == null || answers.getTotal() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            answers = GartalorApi.createService(FeedApi.class).fetchAnswers(query).execute().body().data();
        }
        assertEquals(1, answers.getTotal());
        // Three pictures picked minus the one crossed out leaves two media items in the stored
        // answer.
        assertEquals(2, answers.getLists().get(0).getSource().getContentData().getMediaList().size());
    }

    /** The answer publisher's 发布 is drawn faded while its rule keeps it disabled (no title), full once enabled. */
    @Test
    public void answerPublishersPublishFadesWhileDisabled() throws Exception {
        AppSignIn.signIn(server, "13800000076");
        PublishBinding2 page = openAnswerPublisher(AppSignIn.publishFeed("2", "Which sedum spreads", "Dry bank", null),
                "Which sedum spreads").getAnswerFragment().getViewBinding();
        page.contentEditor.setText("Stonecrop");
        assertFalse(page.subtitleText.isEnabled());
        // The color is read while disabled and compared with the enabled one by alpha only, so a
        // change of hue alone would not pass.
        int disabled = page.subtitleText.getCurrentTextColor();
        page.titleEditor.setText("Stonecrop");
        assertTrue(page.subtitleText.isEnabled());
        assertTrue(Color.alpha(disabled) < Color.alpha(page.subtitleText.getCurrentTextColor()));
    }

    /** Back on the answer publisher with an answer typed offers to save it as a draft, and the screen stays. */
    @Test
    public void backOnATypedAnswerOffersTheDraft() throws Exception {
        AppSignIn.signIn(server, "13800000078");
        LocalPublishActivity publisher = openAnswerPublisher(AppSignIn.publishFeed("2", "Which aster flowers late", "Autumn border", null),
                "Which aster flowers late");
        PublishBinding2 page = publisher.getAnswerFragment().getViewBinding();
        page.contentEditor.setText("Aromatic aster");
        page.titleEditor.setText("Aromatic aster");
        // onBackPressed is called directly; the latest dialog must be the draft prompt, and the
        // screen must not start finishing.
        publisher.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveDraftDialog);
        assertFalse(publisher.isFinishing());
    }

    /** Picks that many 64x64 PNG pictures (written to the cache folder) on the publisher's add tile and its choose dialog. */
    private static void pickPictures(PublishBinding2 page, String name, int count) throws Exception {
        // The add tile opens PictureChooseDialog. The gallery is bypassed by invoking that
        // dialog's result callback directly with hand-made LocalMedia entries.
        page.addTopicText.performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + i + ".png");
            Bitmap shot = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file is an untouched 64x64 ARGB bitmap saved as PNG in the cache folder, so
                // the path given to the publisher points at a real decodable image.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia picture = new LocalMedia();
            // Ids count up from 61, one per picture, so the entries stay distinct. Path and real
            // path both name the same cached file.
            picture.setId(61 + i);
            picture.setChooseModel(1);
            picture.setPath(file.getPath());
            picture.setRealPath(file.getPath());
            picture.setMimeType("image/png");
            picked.add(picture);
        }
        ((PictureChooseDialog) ShadowDialog.getLatestDialog()).getResultCallback().invoke(1, picked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** As a registered, certified member, opens the question's answers screen and its 写回答 (the answer publisher) on it. */
    private static LocalPublishActivity openAnswerPublisher(String question, String title) throws Exception {
        UserSession.INSTANCE.setRegisterStatus(4);
        UserSession.INSTANCE.setCertifyStatus(2);
        AllAnswersActivity screen = openAllAnswers(question);
        assertNotNull(Screens.waitForText(screen, title));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        screen.findViewById(R.id.btn_publish).performClick();
        // visible() attaches the window so the publisher's views are measured and laid out, which
        // the strip-bounds checks depend on.
        LocalPublishActivity publisher = Robolectric.buildActivity(LocalPublishActivity.class, Screens.waitForStart())
                .setup().visible().get();
        assertNotNull(Screens.waitForText(publisher, title));
        return publisher;
    }

    /** Answers of three pictures and of one show their pictures on the question's screen; a touch on one opens the browser. */
    @Test
    public void answersShowTheirPicturesAndATouchOpensTheBrowser() throws Exception {
        AppSignIn.signIn(server, "13800000075");
        String question = AppSignIn.publishFeed("2", "Which lichen is orange", "On the old roof", null);
        publishAnswer(question, "Three of them", 3);
        publishAnswer(question, "Just the one", 1);
        AllAnswersActivity screen = openAllAnswers(question);
        for (String text : new String[] {"Three of them", "Just the one"}) {
            View row = Screens.waitForText(screen, text);
            // Climbs from the matched text view to its AnswerItemView row, whose parent is the
            // list; the matched text must lie inside a row.
            while (!(row instanceof AnswerItemView)) {
                row = (View) row.getParent();
            }
            RecyclerView list = (RecyclerView) row.getParent();
            // Scrolls by the row's offset from the list top so the row starts at the list's top.
            // For example, a row at 900 in a list at 200 scrolls by 700, which brings its picture
            // grid on screen.
            list.scrollBy(0, bounds(row).top - bounds(list).top);
            TouchGridView grid = ((AnswerItemView) row).imgContain;
            assertTrue(bounds(grid).toString(), grid.getHeight() > 100);
            ImageView picture = ((HomeFeedImgView) grid.getChildAt(0)).imageView;
            // The picture loads asynchronously; this polls up to 100 times, 100 ms apart, until
            // the image view holds a BitmapDrawable.
            for (int i = 0; i < 100 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertTrue(picture.getDrawable() instanceof BitmapDrawable && picture.getWidth() > 100);
            Screens.clearStarted();
            Screens.touch(screen.getWindow().getDecorView(), picture);
            Intent started = Screens.waitForStart();
            // The null check turns a missing start into an assertion mismatch instead of a
            // NullPointerException.
            assertEquals(ImageDetailActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        }
    }

    /** Publishes an answer to the question with the given text and that many uploaded pictures. */
    private static void publishAnswer(String question, String text, int pictures) throws Exception {
        // Content is a JSON array: one TEXT item, then per picture a PIC item carrying the value
        // uploadPicture returns and a declared 600x800 size. With one picture it reads
        // [{TEXT},{PIC}] once the closing bracket is added below.
        StringBuilder content = new StringBuilder("[{\"type\":\"TEXT\",\"value\":\"" + text + "\"}");
        for (int i = 0; i < pictures; i++) {
            content.append(",{\"type\":\"PIC\",\"value\":\"").append(AppSignIn.uploadPicture(0xFF43A047, 60, 80))
                    .append("\",\"ext\":{\"width\":600,\"height\":800}}");
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("type", "0");
        answer.put("title", "");
        answer.put("content", content.append("]").toString());
        answer.put("ext", "{\"refPostId\":\"" + question + "\"}");
        GartalorApi.createService(PublishApi.class).publishFeed(answer).execute();
    }

    /** Opens the question's all-answers screen as the app's launcher starts it. */
    private static AllAnswersActivity openAllAnswers(String question) {
        // A plain host Activity runs the launcher; the intent it starts is taken from the host's
        // shadow and built, so the screen gets exactly the extras the launcher sets.
        Activity host = Robolectric.setupActivity(Activity.class);
        AllAnswersActivity.Launcher.startWithDefaults(host, question, "feed", -1, false);
        return Robolectric.buildActivity(AllAnswersActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
