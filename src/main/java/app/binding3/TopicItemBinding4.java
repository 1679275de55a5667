/*
 * Declares an abstract data binding for a topic row with one title text. It is bound to a keyword,
 * a TopicInfo and a FeedListLoader stored in user, and a subclass implements the three setters.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.TopicInfo;

import app.feed.callback.FeedListLoader;

public abstract class TopicItemBinding4 extends ViewDataBinding {

    // views

    public final TextView titleText;

    // variables

    public String keyword;

    public TopicInfo topic;

    public FeedListLoader user;

    public TopicItemBinding4(Object bindingComponent, View root, TextView title) {
        super(bindingComponent, root, 1);
        this.titleText = title;
    }

    public abstract void setKeyword(String model);

    public abstract void setTopic(TopicInfo model);

    public abstract void setUser(FeedListLoader model);
}
