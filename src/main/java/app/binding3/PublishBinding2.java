/*
 * Holds the views of the publish screen. These are a header with title and subtitle texts, an
 * anonymous check box, topic and limit texts, and a title editor plus an AtEmojiEditTextView
 * content editor. It also holds a topic view, a user list with a search view, and count and hint
 * texts.
 */
package app.binding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.local.publish.search.PublishSearchUserView;
import com.normelix.gartalor.local.publish.view.PublishTopicView;
import com.normelix.gartalor.view.AtEmojiEditTextView;

public final class PublishBinding2 implements androidx.viewbinding.ViewBinding {

    // views

    public final ConstraintLayout rootLayout;

    public final RelativeLayout headerLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final CheckBox anonymousCheck;

    public final TextView addTopicText;

    public final TextView limitText;

    /**
     * contentEditor and titleEditor have different edit-text types; the editor argument fills the
     * first and the name argument the second.
     */
    public final AtEmojiEditTextView contentEditor;

    public final AppCompatEditText titleEditor;

    public final PublishTopicView topicView;

    public final RecyclerView userList;

    public final PublishSearchUserView searchView;

    public final TextView countText;

    public final TextView hintText;

    /**
     * Fields are filled by position. Six TextView parameters (title, content, add, limit, count,
     * hint) share one type, so order alone keeps subtitleText, set from content, apart from
     * titleText.
     */
    public PublishBinding2(ConstraintLayout root, RelativeLayout header, TextView title, TextView content, CheckBox anonymous, TextView add, TextView limit, AtEmojiEditTextView editor, AppCompatEditText name, PublishTopicView topic, RecyclerView userlist, PublishSearchUserView search, TextView count, TextView hint) {
        this.rootLayout = root;
        this.headerLayout = header;
        this.titleText = title;
        this.subtitleText = content;
        this.anonymousCheck = anonymous;
        this.addTopicText = add;
        this.limitText = limit;
        this.contentEditor = editor;
        this.titleEditor = name;
        this.topicView = topic;
        this.userList = userlist;
        this.searchView = search;
        this.countText = count;
        this.hintText = hint;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
