/*
 * Binds a feed source and a content string onto a feed detail header and an included topic row.
 * Setters and field-change callbacks only OR bits into dirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits under the lock, then updates only the
 * views whose inputs changed. Bit 0x1 is the watched first topic, 0x2 the included topic binding,
 * 0x4 the feed source, 0x8 the content text and 0x10 a full invalidation, so a mask such as 0x14
 * means "feed source changed or everything".
 */
package app.binding3;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.FeedDetailContentData;
import com.normelix.gartalor.local.bean.FeedDetailSource;
import com.normelix.gartalor.local.bean.TopicInfo;
import com.normelix.gartalor.local.bean.UserInfo;
import com.normelix.gartalor.local.feed.item.view.AllShowGridView;
import com.normelix.gartalor.local.view.FeedDetailClickLoveAnimView;
import com.normelix.gartalor.view.EmojiTextView;
import com.normelix.gartalor.view.bean.BasicUserNickData;

import java.util.List;

import app.login.UserSession;
import app.ui.binding.MarginBinder;
import app.binding.TextBindingAdapter;

public final class FeedDetailBindingImpl2 extends FeedDetailBinding3 {

    /**
     * Seven binding slots. The root in slot 0 includes one topic_item layout, whose binding is
     * placed in slot 4.
     */
    public static final ViewDataBinding.IncludedLayouts TOPIC_INCLUDE =
            new ViewDataBinding.IncludedLayouts(7);

    /**
     * Maps view ids without binding tags to their slots: the love animation view goes to 5, and
     * the time view goes to 6, which becomes tagView.
     */
    public static final SparseIntArray ID_MAP = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x10.
     */
    public long dirtyFlags = -1L;

    static {
        final String[] includes = {"topic_item"};
        TOPIC_INCLUDE.setIncludes(0, includes, new int[]{4}, new int[]{R.layout.topic_item});
        ID_MAP.put(R.id.feed_click_love, 5);
        ID_MAP.put(com.mnn.R.id.time, 6);
    }

    public FeedDetailBindingImpl2(final View root, final androidx.databinding.DataBindingComponent component) {
        // mapBindings walks the root once and returns the seven-slot array that the private
        // constructor unpacks.
        this(root, component, ViewDataBinding.mapBindings(component, root, 7, TOPIC_INCLUDE, ID_MAP));
    }

    // the mapped views are looked up once and handed to the base constructor
    private FeedDetailBindingImpl2(final View root, final androidx.databinding.DataBindingComponent component, final Object[] bindings) {
        // Slot order: 0 is the root header layout, 1 the status text, 2 the content, 3 the grid, 4
        // the topic binding, 5 the love animation and 6 the tag text.
        super(component, root,
                (EmojiTextView) bindings[2],
                (FeedDetailClickLoveAnimView) bindings[5],
                (AllShowGridView) bindings[3],
                (TextView) bindings[1],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[6],
                (TopicItemBinding4) bindings[4]);
        // These views carried tags only so mapBindings could place them; the tags are not needed
        // once the slots are filled.
        this.contentView.setTag(null);
        this.gridView.setTag(null);
        this.statusView.setTag(null);
        this.headerLayout.setTag(null);
        if (topicBinding != null) {
            setContainedBinding(topicBinding);
        }
        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules the first full bind, so the views are filled before any setter is called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // 0x10 is part of every mask in executeBindings, so the next pass refreshes every view.
        synchronized (this) {
            dirtyFlags = 16L;
        }
        // The included topic row is invalidated too, so it also rebinds in full.
        topicBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Work is pending if any of this binding's own bits are set or if the included topic
        // binding has pending work of its own.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (topicBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Ids 13 and 22 are the ones the setters pass to notifyPropertyChanged. A value of the
        // wrong type throws ClassCastException at the cast.
        if (13 == variableId) {
            setFeedSource((FeedDetailSource) value);
        } else if (22 == variableId) {
            setContentText((String) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setFeedSource(FeedDetailSource feedSource) {
        this.mFeedSource = feedSource;
        synchronized (this) {
            // 0x4 marks the feed source dirty, which touches every view update in executeBindings.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public final void setContentText(String contentText) {
        this.mContentText = contentText;
        synchronized (this) {
            // 0x8 reaches the 0x1c and 0x18 masks but not 0x14. A text change alone redoes the
            // status visibility, the content margin and the topic keyword, while the status text,
            // icon and content stay as they were.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Slot 0 is the TopicInfo registered in executeBindings. Slot 1 goes to the included topic
        // binding, and any other slot reports no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            TopicItemBinding4 changedBinding = (TopicItemBinding4) object;
            return onTopicBindingChanged(fieldId);
        }
        TopicInfo changedTopic = (TopicInfo) object;
        // fieldId 0 means the whole observable changed; only that case sets the topic bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Sets 0x2 when the included topic binding reports a whole-object change, and returns whether
     * anything was marked.
     */
    public final boolean onTopicBindingChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means that changes arriving during this pass set
            // fresh bits and cause another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FeedDetailSource feedSource = this.mFeedSource;
        String contentText = this.mContentText;
        FeedDetailContentData feedContent;
        TopicInfo topicBindingTopic;
        boolean ownerOnly;
        String statusText;
        Drawable statusDrawable;
        int contentTextViewVisibility;
        List<BasicUserNickData> ats;
        String content;
        String title;
        int gridViewBottomMargin;
        // Mask 0x1d covers every input except the included-binding bit 0x2. When none of them
        // changed, the else branch fills placeholders that no view update below applies.
        if ((dirtyFlags & 0x1dL) != 0L) {
            if (feedSource != null) {
                feedContent = feedSource.getContentData();
            } else {
                feedContent = null;
            }
            long contentFlags = dirtyFlags & 0x14L;
            if (contentFlags != 0L) {
                if (feedContent != null) {
                    ats = feedContent.getAts();
                    content = feedContent.getContent();
                    title = feedContent.getTitle();
                } else {
                    ats = null;
                    content = null;
                    title = null;
                }
                // A null or empty content hides the content view. For example, content "" gives
                // GONE and a grid bottom margin of 0, while "hi" gives VISIBLE and 28.
                boolean contentTextViewShow = TextUtils.isEmpty(content);
                if (contentFlags != 0L) {
                    if (contentTextViewShow) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                    }
                }
                contentTextViewVisibility = contentTextViewShow ? View.GONE : View.VISIBLE;
                gridViewBottomMargin = contentTextViewShow ? 0 : 28;
            } else {
                // Placeholders only: the view updates that use them run under mask 0x14, which is
                // clear in this branch.
                contentTextViewVisibility = 0;
                gridViewBottomMargin = 0;
                ats = null;
                content = null;
                title = null;
            }
            // A null content or tag list leaves the topic null, and updateRegistration(0, ...) is still called with
            // it.
            if ((dirtyFlags & 0x15L) != 0L) {
                List<TopicInfo> topicTagList;
                if (feedContent != null) {
                    topicTagList = feedContent.getTopicTagList();
                } else {
                    topicTagList = null;
                }
                if (topicTagList != null) {
                    // getFromList also returns null when the list has no element 0, so an empty
                    // tag list gives a null topic as well.
                    topicBindingTopic = ViewDataBinding.getFromList(topicTagList, 0);
                } else {
                    topicBindingTopic = null;
                }
                // Watching the topic in slot 0 sends its property changes to onFieldChange with
                // localFieldId 0. Registering again stops watching the previous topic.
                updateRegistration(0, topicBindingTopic);
            } else {
                topicBindingTopic = null;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                // status 5 marks a feed that only its owner can see
                ownerOnly = (feedContent != null ? feedContent.getStatus() : 0) == 5;
                if ((dirtyFlags & 0x14L) != 0L) {
                    if (ownerOnly) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0L) {
                    if (ownerOnly) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // The status text and icon follow the owner-only choice. They are rebuilt only for
                // a feed source change or a full bind.
                if ((dirtyFlags & 0x14L) != 0L) {
                    statusText = this.statusView.getResources()
                            .getString(ownerOnly ? R.string.only_owner_see : R.string.limit_open_disable_share);
                    statusDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.statusView.getContext(),
                            ownerOnly ? R.drawable.ic_feed_only_owner_see : R.drawable.ic_feed_limit_disable_share);
                } else {
                    statusDrawable = null;
                    statusText = null;
                }
            } else {
                statusDrawable = null;
                statusText = null;
                ownerOnly = false;
            }
        } else {
            feedContent = null;
            topicBindingTopic = null;
            statusDrawable = null;
            statusText = null;
            ats = null;
            content = null;
            title = null;
            contentTextViewVisibility = 0;
            ownerOnly = false;
            gridViewBottomMargin = 0;
        }
        // a feed is limited when it is owner-only or may not be shared
        boolean limitedFeed;
        if ((dirtyFlags & 0x8000L) != 0L) {
            // A false share mode, or missing content data, makes a feed that is not owner-only
            // count as limited.
            limitedFeed = !(feedContent != null ? feedContent.getShareMode() : false);
        } else {
            limitedFeed = false;
        }
        long limitFlags = dirtyFlags & 0x1cL;
        if (limitFlags != 0L) {
            // Owner-only always counts as limited. Its share mode is never read, because 0x8000
            // was not set for it.
            if (ownerOnly) {
                limitedFeed = true;
            }
            if (limitFlags != 0L) {
                if (limitedFeed) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        } else {
            limitedFeed = false;
        }
        boolean ownLimitedFeed;
        // 0x100000 was set just above only for a limited feed, so UserSession is consulted only in
        // that case.
        if ((dirtyFlags & 0x100000L) != 0L) {
            UserInfo userInfo;
            if (feedSource != null) {
                userInfo = feedSource.getUserInfo();
            } else {
                userInfo = null;
            }
            String userId = userInfo != null ? userInfo.getUserId() : null;
            if (userId != null) {
                // A missing user info or user id counts as someone else's feed, so ownLimitedFeed
                // stays false.
                ownLimitedFeed = userId.equals(UserSession.getUserId());
            } else {
                ownLimitedFeed = false;
            }
        } else {
            ownLimitedFeed = false;
        }
        long ownerFlags = dirtyFlags & 0x1cL;
        if (ownerFlags != 0L) {
            if (!limitedFeed) {
                ownLimitedFeed = false;
            }
            if (ownerFlags != 0L) {
                if (ownLimitedFeed) {
                    dirtyFlags = dirtyFlags | 0x40L | 0x400000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x200000L;
                }
            }
        } else {
            ownLimitedFeed = false;
        }
        // the status label only shows when the source text is the profile_pv string
        boolean showStatus;
        boolean shiftContent;
        // 0x40 and 0x400000 are set together, and only for the current user's own limited feed.
        if ((dirtyFlags & 0x400040L) != 0L) {
            if ((dirtyFlags & 0x40L) != 0L && contentText != null) {
                // Both checks compare the bound content text with the profile_pv string, looked up
                // through each view's own resources.
                showStatus = contentText.equals(this.statusView.getResources().getString(R.string.profile_pv));
            } else {
                showStatus = false;
            }
            if ((dirtyFlags & 0x400000L) != 0L && contentText != null) {
                shiftContent = contentText.equals(this.contentView.getResources().getString(R.string.profile_pv));
            } else {
                shiftContent = false;
            }
        } else {
            showStatus = false;
            shiftContent = false;
        }
        long visibilityFlags = dirtyFlags & 0x1cL;
        int contentMargin;
        int statusVisibility;
        if (visibilityFlags != 0L) {
            // Worked case: an owner-only feed by the current user, with text equal to profile_pv,
            // sets both flags. The status label becomes VISIBLE and 12 is passed as the content
            // view's last margin. Every other case gives GONE and 0.
            if (!ownLimitedFeed) {
                showStatus = false;
            }
            if (!ownLimitedFeed) {
                shiftContent = false;
            }
            if (visibilityFlags != 0L) {
                dirtyFlags |= showStatus ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                dirtyFlags |= shiftContent ? 0x400L : 0x200L;
            }
            contentMargin = shiftContent ? 12 : 0;
            statusVisibility = showStatus ? View.VISIBLE : View.GONE;
        } else {
            // Placeholders only: the matching update below runs under the same 0x1c mask, which is
            // clear here.
            contentMargin = 0;
            statusVisibility = 0;
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            View contentTextView = this.contentView;
            contentTextView.setVisibility(contentTextViewVisibility);
            VdsAgent.onSetViewVisibility(contentTextView, contentTextViewVisibility);
            TextBindingAdapter.bindFeedContent(this.contentView, title, content, ats);
            MarginBinder.applyMarginsDp(this.gridView, 16, 16, gridViewBottomMargin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, statusText);
            TextView statusTextView = this.statusView;
            // setCompoundDrawablesRelative draws with the drawable's current bounds, so they are
            // set to its intrinsic size first.
            if (statusDrawable != null) {
                statusDrawable.setBounds(0, 0, statusDrawable.getIntrinsicWidth(), statusDrawable.getIntrinsicHeight());
            }
            // Only the start drawable is replaced; the top, end and bottom drawables are passed
            // back unchanged.
            Drawable[] compoundDrawablesRelative = statusTextView.getCompoundDrawablesRelative();
            statusTextView.setCompoundDrawablesRelative(statusDrawable, compoundDrawablesRelative[1],
                    compoundDrawablesRelative[2], compoundDrawablesRelative[3]);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            MarginBinder.applyMarginsDp(this.contentView, 16, 16, contentMargin);
            View statusTextView = this.statusView;
            statusTextView.setVisibility(statusVisibility);
            VdsAgent.onSetViewVisibility(statusTextView, statusVisibility);
        }
        // The topic row receives the first topic, or null, whenever the topic itself, the feed
        // source or everything changed.
        if ((dirtyFlags & 0x15L) != 0L) {
            topicBinding.setTopic(topicBindingTopic);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            topicBinding.setKeyword(contentText);
        }
        // Runs the included binding's pending work now, so the topic row updates in the same pass
        // as the header.
        executeBindingsOn(topicBinding);
    }
}
