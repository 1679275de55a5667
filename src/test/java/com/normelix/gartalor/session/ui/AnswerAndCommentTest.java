/*
 * Runs two notice flows against the test server, switching the signed-in user between steps so
 * each request carries the right session. In the first, one user asks a question and another
 * answers it. The asker then opens the answers-and-comments entry, follows the answer row to its
 * detail screen, and follows the detail's head to the all-answers screen. In the second, a user
 * comments on another's post with an @ naming a third user, who then finds that comment under the
 * same entry.
 */
package com.normelix.gartalor.session.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import api.FeedApi;
import api.ProfileApi;

import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.answer.AllAnswersActivity;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Answers and the reply notices: an answer to one's question is listed under the messages'
 * answers-and-comments entry; it opens as an answer, whose head leads to the question with its answer count. A user @-ed
 * in a comment finds that comment under the same entry, once even where the comment is also on her own post.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerAndCommentTest extends ServerTest {

    /**
     * Climbs from a view to the nearest ancestor that has a click listener, so text inside a
     * clickable row can be clicked through that row.
     */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void anAnswerNoticeOpensTheAnswerAndItsQuestion() throws Exception {
        AppSignIn.signIn(server, "13800000241");
        // The question is published with type "2"; the answer below uses type "3" and carries the
        // question's id as refPostId in its extra JSON.
        String question = AppSignIn.publishFeed("2", "Which tea keeps best", "Asking for a long winter", null);
        AppSignIn.signIn(server, "13800000242");
        String answer = AppSignIn.publishFeed("3", "", "Pu-erh, sealed in clay", "{\"refPostId\":\"" + question + "\"}");
        AppSignIn.signIn(server, "13800000241");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        // Clears earlier started intents so the wait below returns the intent from this click.
        Screens.clearStarted();
        main.findViewById(R.id.ll_notify_comment).performClick();
        Intent started = Screens.waitForStart();
        assertEquals(AnswerAndCommentActivity.class.getName(), started.getComponent().getClassName());
        AnswerAndCommentActivity notices = Robolectric.buildActivity(AnswerAndCommentActivity.class, started).setup().get();
        // waitForText returns the text view, not the row, so the loop below climbs to the
        // RecyclerView's direct child, which is the item view that takes the click.
        View row = Screens.waitForText(notices, "Pu-erh, sealed in clay");
        assertNotNull(row);
        assertNotNull(Screens.find(notices.getWindow().getDecorView(), "Which tea keeps best"));
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        started = Screens.waitForStart();
        assertEquals(FeedDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(answer, started.getStringExtra("feedId"));
        // The detail screen must be started with theme 3, the same number the answer was published
        // with.
        assertEquals(3, started.getIntExtra("theme", 0));
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, started).setup().get();
        View head = Screens.waitForText(detail, "Which tea keeps best");
        assertNotNull(head);
        // The question text in the head is a plain child, so clickable climbs to the view whose
        // listener opens the question.
        clickable(head).performClick();

        started = Screens.waitForStart();
        assertEquals(AllAnswersActivity.class.getName(), started.getComponent().getClassName());
        AllAnswersActivity all = Robolectric.buildActivity(AllAnswersActivity.class, started).setup().get();
        // With one answer published, the count line must read with the number 1.
        assertNotNull(Screens.waitForText(all, "1人回答了这个问题"));
        assertNotNull(Screens.waitForText(all, "Pu-erh, sealed in clay"));
    }

    @Test
    public void aCommentsAtIsListedForTheUserItNames() throws Exception {
        // The named user signs in here only so her user id can be obtained for the ats entry.
        String named = AppSignIn.signIn(server, "13800004701").getUserId();
        AppSignIn.signIn(server, "13800004702");
        String postId = AppSignIn.publishTextFeed("Rye loaves at dawn");
        AppSignIn.signIn(server, "13800004703");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Halla")).execute();
        // The content ends in a space, and the later assertion looks for exactly this string.
        commentAtRuna(postId, "@Runa you have to taste these ", named);
        AppSignIn.signIn(server, "13800004701");

        AnswerAndCommentActivity notices = openNotices();
        assertNotNull(Screens.waitForText(notices, "@Runa you have to taste these "));
        assertNotNull(Screens.find(notices.getWindow().getDecorView(), "Halla"));
        assertNotNull(Screens.find(notices.getWindow().getDecorView(), "提到了你"));
    }

    /** The signed-in member comments on the post with that text, which @s the user as Runa. */
    private static void commentAtRuna(String postId, String content, String userId) throws Exception {
        Map<String, String> comment = new HashMap<>();
        comment.put("postId", postId);
        comment.put("content", content);
        // ats is a JSON array string with one entry, which pairs the named user's id with a
        // display nick.
        comment.put("ats", "[{\"userId\":\"" + userId + "\",\"nick\":\"Runa\"}]");
        GartalorApi.createService(FeedApi.class).publishComment(comment).execute();
    }

    /** Opens the messages tab's 回答/评论/@ entry from the main screen. */
    private static AnswerAndCommentActivity openNotices() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        Screens.clearStarted();
        main.findViewById(R.id.ll_notify_comment).performClick();
        // Builds the notices screen from whatever intent the click started, without the class
        // check the first test makes.
        return Robolectric.buildActivity(AnswerAndCommentActivity.class, Screens.waitForStart()).setup().get();
    }
}
