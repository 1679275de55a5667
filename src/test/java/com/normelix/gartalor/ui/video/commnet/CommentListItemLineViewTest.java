/*
 * Binds a comment carrying one user tag to a standalone comment row, then checks that the tag
 * container is shown with the tag's text in its first child.
 */
package com.normelix.gartalor.ui.video.commnet;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelix.gartalor.local.bean.FeedCommentDetail;
import com.normelix.gartalor.local.bean.UserTag;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentListItemLineViewTest {

    @Test
    public void unpinnedCommentShowsItsTag() {
        Application app = RuntimeEnvironment.getApplication();
        // The row is built from the application context, so the AppCompat theme is applied to that
        // context first.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        CommentListItemLineView row = new CommentListItemLineView(app);
        UserTag tag = new UserTag();
        tag.setText("作者");
        FeedCommentDetail comment = new FeedCommentDetail();
        comment.setContent("Same here");
        // A mutable ArrayList copy is passed rather than the immutable List.of result.
        comment.setTags(new ArrayList<>(List.of(tag)));

        // False as the second argument is the case that the test name calls unpinned.
        row.bindData(comment, false);

        LinearLayout tags = row.getActionLineView().getTagContainer();
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals("作者", ((TextView) tags.getChildAt(0)).getText().toString());
    }
}
