/*
 * Declares the data-binding base for a comment row: final view fields for the avatar, content,
 * divider and time, plus three bound variables (comment, comment text, user) whose setters are
 * left abstract for a subclass.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.feed.callback.FeedListLoader;

import com.normelix.gartalor.local.bean.FeedCommentDetail;
import com.normelix.gartalor.view.EmojiTextView;
import com.mm.recorduisdk.widget.CircleImageView;

public abstract class CommentItemBindingBase extends ViewDataBinding {

    public final CircleImageView avatar;

    public final EmojiTextView content;

    public final View divider;

    public FeedCommentDetail mComment;

    public String mCommentText;

    public FeedListLoader mUser;

    public final TextView time;

    public abstract void setComment(FeedCommentDetail feedCommentDetail);

    public abstract void setCommentText(String str);

    public abstract void setUser(FeedListLoader feedListLoader);

    public CommentItemBindingBase(Object _bindingComponent, View _root, CircleImageView avatar, EmojiTextView content, View divider, TextView time) {
        // The third argument reserves one observable local-field slot in ViewDataBinding for the
        // subclass's updateRegistration calls.
        super(_bindingComponent, _root, 1);
        this.avatar = avatar;
        this.content = content;
        this.divider = divider;
        this.time = time;
    }
}
