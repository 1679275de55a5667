package app.feed.callback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import api.ProfileApi;



import app.deeplink.ModuleRouter;
import app.login.UserSession;
import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.dialog.FirstCommentDialog;
import com.normelix.gartalor.local.bean.FeedCommentDetail;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;
import com.normelix.gartalor.ui.video.commnet.AtSingleUserItemView;
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView;


import java.time.Duration;
import java.util.Collections;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Comment on a feed: the detail view model's comment call is stored, and the feed's detail screen lists it. The comment
 * box's @ lists the matching members side by side, or says that none matches.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCommentTest extends ServerTest {
    @Test
    public void aPublishedCommentShowsInTheFeedDetail() throws Exception {
        AppSignIn.signIn(server, "13800000006");
        String postId = AppSignIn.publishTextFeed("a feed to comment on");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        publishComment(main, postId, "Lovely evening light");
        Screens.clearStarted();
        FeedDetailActivity.start(main, postId, -1, 1, "GOTO", "", false, false, false);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, Screens.waitForStart()).setup().get();
        assertNotNull(Screens.waitForText(detail, "Lovely evening light"));
    }

    /**
     * After a member's first comment, the fristCommentSheet link's box shows it with a worded button that closes it;
     * the member has no picture, so the box shows the plain avatar placeholder.
     */
    @Test
    public void firstCommentBoxHasAWordedButton() throws Exception {
        AppSignIn.signIn(server, "13800000007");
        String postId = AppSignIn.publishTextFeed("a feed for a first comment");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        publishComment(main, postId, "My very first words");
        Dialog box = openFirstCommentBox(main);
        assertNotNull(Screens.find(box.getWindow().getDecorView(), "My very first words"));
        assertNotNull(((ImageView) box.findViewById(R.id.top_image)).getDrawable());
        TextView know = box.findViewById(R.id.know);
        assertTrue(know.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        know.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(box.isShowing());
    }

    /** The first-comment box of a member whose picture is set but can't be loaded (no such file) keeps the grey placeholder. */
    @Test
    public void firstCommentBoxKeepsThePlaceholderForAnUnloadablePicture() throws Exception {
        AppSignIn.signIn(server, "13800007302");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("avatar", "ab12cd34ef")).execute();
        String postId = AppSignIn.publishTextFeed("a feed for a first comment");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        publishComment(main, postId, "Words under a lost picture");
        ImageView top = openFirstCommentBox(main).findViewById(R.id.top_image);
        assertTrue(top.getDrawable() != null || top.getBackground() != null);
    }

    /** A member with no comment opens the fristCommentSheet link: the server answers no data, and no box opens. */
    @Test
    public void firstCommentLinkWithoutACommentOpensNoBox() throws Exception {
        AppSignIn.signIn(server, "13800000008");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://fristCommentSheet");
        for (int i = 0; i < 30 && !(ShadowDialog.getLatestDialog() instanceof FirstCommentDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof FirstCommentDialog);
    }

    /** 写评论's @: the members whose nick holds "a" stand side by side, one with no picture on the grey placeholder; the @ button shows an @. */
    @Test
    public void atMatchesStandSideBySide() throws Exception {
        AppSignIn.signIn(server, "13800004721");
        nick("Runa");
        String postId = AppSignIn.publishTextFeed("Rye loaves at dawn");
        AppSignIn.signIn(server, "13800004722");
        nick("ada");
        AppSignIn.signIn(server, "13800004723");
        nick("mala");
        AppSignIn.signIn(server, "13800004724");
        nick("tara");
        AppSignIn.signIn(server, "13800004725");
        SendCommentPopView box = openCommentBox(postId);
        // "@" alone asks for the people she follows (none); its answer comes before "a" is typed, as at a person's pace.
        type(box, "@");
        for (int i = 0; i < 100 && !box.findViewById(R.id.no_user_text).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        type(box, "a");
        RecyclerView list = box.findViewById(R.id.at_loadmore);
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(list.getChildCount() > 1);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertTrue(second.getLeft() >= first.getRight() && second.getRight() <= list.getWidth());
        assertNotNull(((AtSingleUserItemView) first).getImageAvatar().getBackground());
        assertNotNull(((ImageView) box.findViewById(R.id.at_image)).getDrawable());
    }

    /** 写评论's @ with a name no member has: the band over the box says so, whole. */
    @Test
    public void anAtWithNoMatchSaysSo() throws Exception {
        AppSignIn.signIn(server, "13800004726");
        String postId = AppSignIn.publishTextFeed("Quiet harbour");
        AppSignIn.signIn(server, "13800004727");
        SendCommentPopView box = openCommentBox(postId);
        type(box, "@zzz");
        TextView band = box.findViewById(R.id.no_user_text);
        for (int i = 0; i < 100 && !band.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(band.isShown());
        assertEquals("没有找到相关用户", band.getText().toString());
        assertTrue(band.getTop() >= 0 && band.getBottom() <= ((View) band.getParent()).getHeight());
    }

    /**
     * 写评论's @ button: a touch puts "@" at the caret and opens the match band, as typing @ does; deleting a touched @
     * after "Hi " closes the band, as for a typed @.
     */
    @Test
    public void theAtButtonStartsAMention() throws Exception {
        AppSignIn.signIn(server, "13800004728");
        String postId = AppSignIn.publishTextFeed("Figs on the sill");
        AppSignIn.signIn(server, "13800004729");
        SendCommentPopView box = openCommentBox(postId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.touch(box.getRootView(), box.findViewById(R.id.at_image));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("@", box.getEditContent());
        assertTrue(box.findViewById(R.id.at_loadmore_layout).isShown());
        InputConnection input = box.getInput().onCreateInputConnection(new EditorInfo());
        input.deleteSurroundingText(1, 0);
        type(box, "Hi ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.touch(box.getRootView(), box.findViewById(R.id.at_image));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box.findViewById(R.id.at_loadmore_layout).isShown());
        input.deleteSurroundingText(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi ", box.getEditContent());
        assertFalse(box.findViewById(R.id.at_loadmore_layout).isShown());
    }

    private static void nick(String nick) throws Exception {
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", nick)).execute();
    }

    /** The signed-in member, certified, opens the post from the main screen and taps 写评论. */
    private static SendCommentPopView openCommentBox(String postId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserSession.INSTANCE.setRegisterStatus(4);
        UserSession.INSTANCE.setCertifyStatus(2);
        Screens.clearStarted();
        FeedDetailActivity.start(main, postId, -1, 1, "GOTO", "", false, false, false);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, Screens.waitForStart()).setup().get();
        assertNotNull(Screens.waitForText(detail, "写评论"));
        detail.findViewById(R.id.layout_detail_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return detail.findViewById(R.id.bottom_send_comment_popview);
    }

    /** Types text into the box one key at a time. */
    private static void type(SendCommentPopView box, String text) {
        InputConnection input = box.getInput().onCreateInputConnection(new EditorInfo());
        for (char key : text.toCharArray()) {
            input.commitText(String.valueOf(key), 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the hertown://fristCommentSheet link and gives the box once it shows. */
    private static Dialog openFirstCommentBox(MainActivity main) throws Exception {
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://fristCommentSheet");
        Dialog box = null;
        for (int i = 0; i < 100 && !(box instanceof FirstCommentDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            box = ShadowDialog.getLatestDialog();
        }
        return box;
    }

    /** Comments on the post through the detail view model's comment call, and waits for its answer. */
    private static void publishComment(MainActivity main, String postId, String text) throws Exception {
        FeedCommentDetail[] sent = new FeedCommentDetail[1];
        new ViewModelProvider(main).get(FeedDetailViewModel.class).publishComment(postId, text, "",
                detail -> { sent[0] = detail; return Unit.INSTANCE; }, () -> Unit.INSTANCE);
        for (int i = 0; i < 100 && sent[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
