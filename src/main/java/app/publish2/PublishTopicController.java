/*
 * Keeps the chosen topic for a publish screen and pushes each change to the publish buttons and
 * the topic view. setTopic stores the value, calls syncTopic, then closes the topic picker dialog
 * if it is showing. Binding and activity are set from outside and may be null, and each step that
 * needs one skips itself when it is absent.
 */
package app.publish2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.normelix.gartalor.local.bean.TopicInfo;
import com.normelix.gartalor.local.publish.PublishActivity;
import com.normelix.gartalor.local.publish.dialog.PublishChooseTopicDialog;
import com.normelix.gartalor.local.publish.view.PublishSelectTopicView;

import java.lang.ref.WeakReference;

import app.binding3.PublishBinding;
import app.binding3.TopicSuggestBinding;

import org.jetbrains.annotations.Nullable;

public final class PublishTopicController {

    @Nullable
    public PublishBinding binding;
    @Nullable
    public PublishActivity activity;

    @Nullable
    public TopicInfo topic;
    /**
     * Held weakly: once nothing else references the dialog made here, get() returns null and
     * setTopic skips the dismissal.
     */
    @Nullable
    public WeakReference<PublishChooseTopicDialog> topicDialog = new WeakReference<>(
            new PublishChooseTopicDialog()
    );

    public final void setTopic(@Nullable TopicInfo value) {
        topic = value;
        syncTopic();
        WeakReference<PublishChooseTopicDialog> topicDialog1 = topicDialog;
        PublishChooseTopicDialog shownDialog = topicDialog1 != null ? topicDialog1.get() : null;
        // Nothing more to do unless the picker is still referenced and currently visible.
        if (shownDialog == null || !shownDialog.isVisible()) {
            return;
        }
        if (topicDialog1 != null) {
            PublishChooseTopicDialog topicDialog = topicDialog1.get();
            if (topicDialog != null) {
                topicDialog.dismiss();
            }
        }
        FragmentActivity activity1 = activity;
        if (activity1 != null) {
            FragmentManager fragmentManager = activity1.getSupportFragmentManager();
            // Runs the queued dismiss transaction now, so the dialog is gone before setTopic
            // returns.
            if (fragmentManager != null) fragmentManager.executePendingTransactions();
        }
    }

    // 刷新发布按钮，并把当前话题同步到话题视图
    public final void syncTopic() {
        if (activity != null) {
            activity.updatePublishButtons();
        }
        if (binding != null) {
            PublishSelectTopicView view = binding.topicView;
            if (view != null) {
                TopicSuggestBinding topicBinding = view.getBinding();
                topicBinding.setTopic(topic);
                // Applies the new topic to the view at once instead of waiting for the next frame.
                topicBinding.executePendingBindings();
            }
        }
    }

}
