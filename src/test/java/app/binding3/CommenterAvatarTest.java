/*
 * Server test of a feed card's commenter strip. After signing in, the user sets an orange 8 by 8
 * picture as avatar, and the strip is bound to a feed commented on by that user. Once that avatar
 * has loaded, the strip is rebound to a commenter whose avatar URL is empty.
 */
package app.binding3;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;

import api.ProfileApi;

import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.FeedDetailContentData;
import com.normelix.gartalor.local.bean.FeedDetailSource;
import com.normelix.gartalor.local.bean.UserInfo;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppSignIn;
import server.ServerTest;

/**
 * A feed row's commenters: a reused row bound to a commenter with no picture shows no earlier
 * commenter's avatar, only the layout's placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class CommenterAvatarTest extends ServerTest {
    @Test
    public void aCommenterWithNoPictureShowsNoEarlierAvatar() throws Exception {
        AppSignIn.signIn(server, "13800000511");
        // The uploaded picture goes into the profile edit, and the avatar URL read back from the
        // edit's response is the one the commenter gets.
        Map<String, String> profile = Collections.singletonMap("avatar", AppSignIn.uploadPicture(Color.rgb(255, 140, 0), 8, 8));
        String eve = GartalorApi.createService(ProfileApi.class).editProfile(profile).execute().body().data().getAvatar();
        Activity activity = Robolectric.setupActivity(Activity.class);
        FeedDetailBinding2 strip = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.feed_card_action_view, null, false);
        activity.setContentView(strip.getRoot());
        strip.setSourceType(2);
        strip.setFeedDetail(commentedBy(eve));
        // Waits at most 100 rounds, about ten seconds, running the main looper's queued work and
        // sleeping 100 ms, and stops once a drawable is set.
        for (int i = 0; i < 100 && strip.firstAvatar.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNotNull(strip.firstAvatar.getDrawable());

        strip.setFeedDetail(commentedBy(""));
        // Applies the rebind at once, so the checks below see the new commenter and not the
        // earlier avatar.
        strip.executePendingBindings();
        assertNull(strip.firstAvatar.getDrawable());
        // The background left is the layout's placeholder.
        assertNotNull(strip.firstAvatar.getBackground());
    }

    /**
     * Builds a feed source whose content has a single commenter with the given avatar URL.
     */
    private static FeedDetailSource commentedBy(String avatarUrl) {
        UserInfo commenter = new UserInfo();
        commenter.setAvatarUrl(avatarUrl);
        FeedDetailSource source = new FeedDetailSource();
        source.setContentData(new FeedDetailContentData());
        source.getContentData().setCommentUserInfoList(Collections.singletonList(commenter));
        return source;
    }
}
