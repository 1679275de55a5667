/*
 * Declares a data-binding base holding one name TextView and a TopicInfo variable. A subclass must
 * implement setTopic, and the super call reserves one observable field slot.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.TopicInfo;

public abstract class TopicNameBinding extends ViewDataBinding {
    public final TextView nameView;

    public TopicInfo topic;

    public abstract void setTopic(TopicInfo topicInfo);

    public TopicNameBinding(Object obj, View view, TextView textView) {
        super(obj, view, 1);
        this.nameView = textView;
    }
}
