/*
 * Binds a FeedDetailSource and a source type onto two overlapping comment-user avatars, a count
 * label and a cover image. Each setter stores its value, sets a dirty bit under the object lock
 * and requests a rebind. executeBindings then takes and clears those bits and recomputes only the
 * views they affect. Bit 0 is the feed detail, bit 2 the source type and bit 4 a full invalidate.
 * The higher bits are set only in the local copy inside executeBindings, where they route the
 * visibility and margin choices.
 */
package app.binding3;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.feed.callback.FeedListLoader;
import app.ui.binding.FeedCountFormatter;
import app.ui.binding.ImageBinder;
import app.ui.binding.MarginBinder;

import com.normelix.gartalor.local.bean.FeedDetailContentData;
import com.normelix.gartalor.local.bean.FeedDetailSource;
import com.normelix.gartalor.local.bean.UserInfo;

import java.util.List;

public final class FeedDetailBindingImpl extends FeedDetailBinding2{

    public FeedDetailBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Five views come from the layout: index 0 is the root LinearLayoutCompat, 1 and 2 are the
        // avatars, 3 is the cover and 4 is the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private FeedDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices cross over, so bindings[2] becomes firstAvatar and bindings[1] becomes
        // secondAvatar. A layout change must keep this order.
        super(bindingComponent, root
            , (com.mm.recorduisdk.widget.CircleImageView) bindings[2]
            , (com.mm.recorduisdk.widget.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.talvetra.svgaplayer.view.MomoSVGARVImageView) bindings[3]
            );
        // The tags the layout used for view mapping are cleared once the views are captured.
        this.firstAvatar.setTag(null);
        this.secondAvatar.setTag(null);
        this.titleText.setTag(null);
        this.coverImage.setTag(null);
        ((androidx.appcompat.widget.LinearLayoutCompat) bindings[0]).setTag(null);
        // Storing this binding on the root under R.id.dataBinding lets the library look it up from
        // the view later.
        root.setTag(R.id.dataBinding, this);
        // Starting from the invalidate bit makes the first executeBindings compute every view.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during binding
        // sets bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedDetailSource feedDetail = mFeedDetail;
        int sourceType = mSourceType;
        boolean hasSecondAvatar = true;
        FeedDetailContentData contentData;
        boolean isTypeTwo;
        List<UserInfo> commentUserInfoList;
        String firstAvatarUrl;
        String secondAvatarUrl;
        // 0x15 masks bits 0, 2 and 4, so visibility, margins and the label are recomputed when the
        // feed detail, the source type or everything changed.
        if ((dirtyFlags & 0x15L) != 0) {
            if (feedDetail != null) {
                contentData = feedDetail.getContentData();
            } else {
                contentData = null;
            }
            isTypeTwo = sourceType == 2;
            if ((dirtyFlags & 0x15L) != 0) {
                if (isTypeTwo) {
                    // 0x40000 and 0x20000 exist only in this local copy and record whether the
                    // type is 2 for the checks below.
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // 0x11 leaves out the source-type bit, so the avatar URLs are read only when the feed
            // detail changed or on a full invalidate.
            if ((dirtyFlags & 0x11L) != 0) {
                if (contentData != null) {
                    commentUserInfoList = contentData.getCommentUserInfoList();
                } else {
                    commentUserInfoList = null;
                }
                UserInfo firstUser;
                UserInfo secondUser;
                if (commentUserInfoList != null) {
                    // getFromList returns null for an index past the end. A one-user list
                    // therefore gives a null second user and a null second URL.
                    firstUser = ViewDataBinding.getFromList(commentUserInfoList, 0);
                    secondUser = ViewDataBinding.getFromList(commentUserInfoList, 1);
                } else {
                    firstUser = null;
                    secondUser = null;
                }
                firstAvatarUrl = (firstUser != null) ? firstUser.getAvatarUrl() : null;
                secondAvatarUrl = (secondUser != null) ? secondUser.getAvatarUrl() : null;
            } else {
                commentUserInfoList = null;
                secondAvatarUrl = null;
                firstAvatarUrl = null;
            }
        } else {
            isTypeTwo = false;
            contentData = null;
            commentUserInfoList = null;
            secondAvatarUrl = null;
            firstAvatarUrl = null;
        }
        // avatars are only shown for source type 2 with a comment user list
        boolean showAvatars;
        // The list is read again because a source-type-only change (flags 0x4) skipped the 0x11
        // branch and left it null.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (contentData != null) {
                commentUserInfoList = contentData.getCommentUserInfoList();
            }
            showAvatars = commentUserInfoList != null;
        } else {
            showAvatars = false;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            if (!isTypeTwo) {
                showAvatars = false;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                // 0x100 and 0x1000 mark that avatars are shown, and 0x80 and 0x800 that they are
                // hidden. Only the first pair lets the user-count check below run.
                if (showAvatars) {
                    dirtyFlags |= 0x100L | 0x1000L;
                } else {
                    dirtyFlags |= 0x80L | 0x800L;
                }
            }
        } else {
            showAvatars = false;
        }
        boolean hasFirstAvatar;
        // This branch is reached only when avatars are shown. For example, a one-user list gives a
        // count of 1, so hasFirstAvatar is true and hasSecondAvatar is false; two or more users
        // make both true.
        if ((dirtyFlags & 0x1100L) != 0) {
            if (contentData != null) {
                commentUserInfoList = contentData.getCommentUserInfoList();
            }
            int commentUserCount;
            if (commentUserInfoList != null) {
                commentUserCount = commentUserInfoList.size();
            } else {
                commentUserCount = 0;
            }
            hasFirstAvatar = (dirtyFlags & 0x1000L) != 0 && commentUserCount > 0;
            if ((dirtyFlags & 0x100L) == 0 || commentUserCount <= 1) {
                hasSecondAvatar = false;
            }
        } else {
            hasFirstAvatar = false;
            hasSecondAvatar = false;
        }
        int firstAvatarMargin;
        int firstAvatarVisibility;
        int secondAvatarVisibility;
        int coverImageMargin;
        if ((dirtyFlags & 0x15L) != 0) {
            if (!showAvatars) {
                hasSecondAvatar = false;
            }
            if (!showAvatars) {
                hasFirstAvatar = false;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (hasSecondAvatar) {
                    dirtyFlags |= 0x40L | 0x400L;
                } else {
                    dirtyFlags |= 0x20L | 0x200L;
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (hasFirstAvatar) {
                    dirtyFlags |= 0x4000L | 0x10000L;
                } else {
                    dirtyFlags |= 0x2000L | 0x8000L;
                }
            }
            // Two comment users on type 2 give the first avatar a margin of -6 and the cover -10,
            // so the avatars overlap. One user leaves only the cover's -10. Any other type keeps
            // both margins at 0 and both avatars GONE.
            firstAvatarMargin = hasSecondAvatar ? -6 : 0;
            firstAvatarVisibility = hasFirstAvatar ? View.VISIBLE : View.GONE;
            secondAvatarVisibility = hasSecondAvatar ? View.VISIBLE : View.GONE;
            coverImageMargin = hasFirstAvatar ? -10 : 0;
        } else {
            firstAvatarMargin = 0;
            coverImageMargin = 0;
            // Values from this branch reach no view, because the views below are updated only
            // under the same 0x15 mask.
            firstAvatarVisibility = 0;
            secondAvatarVisibility = 0;
        }

        if ((dirtyFlags & 0x15L) != 0) {
            this.firstAvatar.setVisibility(firstAvatarVisibility);
            MarginBinder.applyMarginsDp(this.firstAvatar, firstAvatarMargin, 0, 0);
            this.secondAvatar.setVisibility(secondAvatarVisibility);
            // The label is built from the content data and the source type together, so it
            // refreshes whenever either one changes.
            FeedCountFormatter.setCountLabel(this.titleText, contentData, sourceType);
            MarginBinder.applyMarginsDp(this.coverImage, coverImageMargin, 0, 0);
        }
        // Images reload only when the feed detail changed or on invalidate. A source-type change
        // alone leaves the loaded avatar images in place while it changes their visibility.
        if ((dirtyFlags & 0x11L) != 0) {
            ImageBinder.loadImage(this.firstAvatar, firstAvatarUrl, null, null, null, null, null);
            ImageBinder.loadImage(this.secondAvatar, secondAvatarUrl, null, null, null, null, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Returns true while a setter has marked a bit that executeBindings has not yet consumed.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing leaves only bit 4, which both the 0x15 and 0x11 masks
            // include, so every view is rebound.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered because the base class was given zero local fields, so there
        // are no field changes to handle.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids 13, 22, 44 and 46 select the feed detail, label, source type and comment data. Any
        // other id returns false so the caller knows the variable was not taken.
        if (13 == variableId) {
            setFeedDetail((FeedDetailSource) variable);
        } else if (22 == variableId) {
            setLabel((String) variable);
        } else if (44 == variableId) {
            // The value must be a non-null Integer, because it is unboxed to int here.
            setSourceType((Integer) variable);
        } else {
            if (46 != variableId) {
                return false;
            }
            setCommentData((FeedListLoader) variable);
        }
        return true;
    }

    @Override
    public final void setFeedDetail(FeedDetailSource feedDetail) {
        // After storing the value and setting bit 0, this announces the change under id 13 and
        // schedules a rebind.
        mFeedDetail = feedDetail;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public final void setLabel(String label) {}

    @Override
    public final void setSourceType(int sourceType) {
        // Bit 2 marks the source type. The 0x15 checks pick it up, but the 0x11 URL reads do not.
        mSourceType = sourceType;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public final void setCommentData(FeedListLoader commentData) {}

    // bit 0: feedDetail, bit 2: sourceType, bit 4: invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
