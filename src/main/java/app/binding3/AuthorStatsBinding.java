/*
 * Binds three count texts on an author card to the like/collect, publish and comment count holders
 * of an AuthorBean, and sends clicks on the root layout to AuthorViewModel.openProfile. Setters,
 * field-change callbacks and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and recomputes only the
 * texts whose mask they hit. Each pass re-registers the current holders as observed fields 0, 1
 * and 2, so changes inside a holder come back through onFieldChange. A text is built only when a
 * view model is set.
 */
package app.binding3;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.click3.IndexedClickListener;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.AuthorBean;
import com.normelix.gartalor.local.bean.AuthorCountHolderBean;
import com.normelix.gartalor.local.main.AuthorViewModel;
import app.binding.TextBindingAdapter;

public final class AuthorStatsBinding extends AuthorCardBinding3 implements IndexedClickListener.OnIndexedClickListener {
    /**
     * Maps the my_publish view id to slot 5 of the six-entry bindings array; the constructor reads
     * only slots 0 to 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final IndexedClickListener mCallback2;

    /**
     * Pending work as bits. 0x1, 0x2 and 0x4 mark a changeId 0 event from the like, publish or
     * comment holder, and 0x20, 0x40 and 0x80 mark their changeId 11 events. 0x8 means a new
     * author, 0x10 a new view model and 0x100 a full rebind. Bits 0x200 to 0x4000 are set only on
     * the local copy inside executeBindings.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.my_publish, 5);
    }

    public AuthorStatsBinding(View root, DataBindingComponent bindingComponent) {
        // Six slots are allocated; the private constructor casts slot 0 to ConstraintLayout, slot
        // 1 to CardView and slots 2 to 4 to TextView.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private AuthorStatsBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(root, (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (CardView) bindings[1], (ConstraintLayout) bindings[0], bindingComponent);
        // Starts with every bit set; the invalidateAll call at the end then replaces this with
        // 0x100 alone.
        this.mDirtyFlags = -1L;
        this.nameView.setTag(null);
        this.countView.setTag(null);
        this.timeView.setTag(null);
        this.cardView.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the library's dataBinding id, so the binding
        // can be found again from the root.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Source id 1 is handed back to onIndexedClick, which ignores it because this is the only
        // callback.
        this.mCallback2 = new IndexedClickListener(this, 1);
        // Sets 0x100 and requests the first rebind, which also attaches the click listener.
        invalidateAll();
    }

    @Override
    public final void onIndexedClick(int sourceId, View view) {
        AuthorViewModel vm = this.mViewModel;
        boolean viewModel = vm != null;
        if (viewModel) {
            vm.getClass();
            AuthorViewModel.openProfile(view);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the same lock the setters use means a bit set after this
        // point stays for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AuthorBean author = this.mAuthor;
        AuthorViewModel viewModel = this.mViewModel;
        SpannableString publishCountText = null;
        int publishCountValue = 0;
        AuthorCountHolderBean authorLikeCollectCount;
        int hasLikeCollectCount;
        AuthorCountHolderBean authorPublishCount;
        int hasPublishCount;
        AuthorCountHolderBean authorCommentCount;
        int hasCommentCount;
        // 0x400, 0x4000 and 0x1000 mark that the like, publish and comment holders are present.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            long dirtyFlags2 = dirtyFlags & 0x139L;
            if (dirtyFlags2 != 0L) {
                if (author != null) {
                    authorLikeCollectCount = author.getLikeCollectCount();
                } else {
                    authorLikeCollectCount = null;
                }
                // Moves observed field 0 to the current holder, or to none when it is null, so
                // events from a replaced holder are no longer routed here.
                updateRegistration(0, authorLikeCollectCount);
                hasLikeCollectCount = authorLikeCollectCount != null ? 1 : 0;
                if (dirtyFlags2 != 0L) {
                    // Presence is recorded only in the local copy; the count reads below check
                    // this bit before calling getCount.
                    dirtyFlags = hasLikeCollectCount != 0 ? dirtyFlags | 0x400L : dirtyFlags | 0x200L;
                }
            } else {
                hasLikeCollectCount = 0;
                authorLikeCollectCount = null;
            }
            long dirtyFlags3 = dirtyFlags & 0x15aL;
            if (dirtyFlags3 != 0L) {
                if (author != null) {
                    authorPublishCount = author.getPublishCount();
                } else {
                    authorPublishCount = null;
                }
                // Same pattern for the publish holder on field 1, guarded by mask 0x15a.
                updateRegistration(1, authorPublishCount);
                hasPublishCount = authorPublishCount != null ? 1 : 0;
                if (dirtyFlags3 != 0L) {
                    dirtyFlags = hasPublishCount != 0 ? dirtyFlags | 0x4000L : dirtyFlags | 0x2000L;
                }
            } else {
                hasPublishCount = 0;
                authorPublishCount = null;
            }
            long dirtyFlags4 = dirtyFlags & 0x19cL;
            if (dirtyFlags4 != 0L) {
                if (author != null) {
                    authorCommentCount = author.getCommentCount();
                } else {
                    authorCommentCount = null;
                }
                // Same pattern for the comment holder on field 2, guarded by mask 0x19c.
                updateRegistration(2, authorCommentCount);
                hasCommentCount = authorCommentCount != null ? 1 : 0;
                if (dirtyFlags4 != 0L) {
                    dirtyFlags = hasCommentCount != 0 ? dirtyFlags | 0x1000L : dirtyFlags | 0x800L;
                }
            } else {
                hasCommentCount = 0;
                authorCommentCount = null;
            }
        } else {
            // Nothing pending: all holders count as absent, and no text is written below because
            // every later check needs a bit from 0x1ff.
            hasCommentCount = 0;
            hasLikeCollectCount = 0;
            hasPublishCount = 0;
            authorCommentCount = null;
            authorLikeCollectCount = null;
            authorPublishCount = null;
        }
        // A count is read only when its holder was looked up in this pass and found; otherwise it
        // stays 0.
        int publishCount = (dirtyFlags & 0x4000L) != 0L && authorPublishCount != null ? authorPublishCount.getCount() : 0;
        int likeCollectCount = (dirtyFlags & 0x400L) != 0L && authorLikeCollectCount != null ? authorLikeCollectCount.getCount() : 0;
        int commentCount = (dirtyFlags & 0x1000L) != 0L && authorCommentCount != null ? authorCommentCount.getCount() : 0;
        long likeFlags = dirtyFlags & 0x139L;
        SpannableString likeCollectCountText;
        if (likeFlags != 0L) {
            // A missing holder is shown as a count of 0 rather than leaving the old text in place.
            if (hasLikeCollectCount == 0) {
                likeCollectCount = 0;
            }
            if (viewModel != null) {
                // The view model serves only as a gate, since formatCountSpan is static; it
                // receives the count, the value 3 and the author_get_agree string.
                likeCollectCountText = AuthorViewModel.formatCountSpan(likeCollectCount, 3, this.countView.getResources().getString(R.string.author_get_agree));
            } else {
                likeCollectCountText = null;
            }
        } else {
            likeCollectCountText = null;
        }
        long commentFlags = 0x19cL & dirtyFlags;
        SpannableString commentCountText;
        if (commentFlags != 0L) {
            if (hasCommentCount == 0) {
                commentCount = 0;
            }
            if (viewModel != null) {
                // Unlike the other two texts, the comment text is formatted with 0 in place of 3,
                // using the author_comment string.
                commentCountText = AuthorViewModel.formatCountSpan(commentCount, 0, this.timeView.getResources().getString(R.string.author_comment));
            } else {
                commentCountText = null;
            }
        } else {
            commentCountText = null;
        }
        long publishFlags = 0x15aL & dirtyFlags;
        // publishCountValue starts at 0, so a missing publish holder also yields 0.
        if (publishFlags != 0L) {
            if (hasPublishCount != 0) {
                publishCountValue = publishCount;
            }
            if (viewModel != null) {
                publishCountText = AuthorViewModel.formatCountSpan(publishCountValue, 3, this.nameView.getResources().getString(R.string.author_feed_num));
            }
        }
        // Each view is written only when its own mask matched, so a text with no pending bit keeps
        // its current content.
        if (commentFlags != 0L) {
            TextBindingAdapter.setText(this.timeView, commentCountText);
        }
        if ((dirtyFlags & 0x100L) != 0L) {
            // Only 0x100 attaches the listener, and only invalidateAll sets that bit, including
            // the call from the constructor.
            this.rootLayout.setOnClickListener(this.mCallback2);
        }
        if (likeFlags != 0L) {
            TextBindingAdapter.setText(this.countView, likeCollectCountText);
        }
        if (publishFlags != 0L) {
            TextBindingAdapter.setText(this.nameView, publishCountText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            // Any bit counts as pending, including bits set after the last pass began.
            z = this.mDirtyFlags != 0;
        }
        return z;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x100 lies in every mask, so all texts and the
            // click listener are redone.
            this.mDirtyFlags = 256L;
        }
        requestRebind();
    }

    // Field ids: 0 = like/collect count, 1 = publish count, 2 = comment count.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int changeId) {
        // Returning true tells the data binding base class that a rebind is needed; any changeId
        // other than 0 or 11 returns false and sets nothing.
        switch (localFieldId) {
            case 0:
                AuthorCountHolderBean authorLikeCollectCount = (AuthorCountHolderBean) object;
                if (changeId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                } else if (changeId == 11) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x20;
                    }
                } else {
                    return false;
                }
                return true;
            case 1:
                AuthorCountHolderBean authorPublishCount = (AuthorCountHolderBean) object;
                // Field 1 is the publish holder, so its bits 0x2 and 0x40 redraw nameView.
                return onLikeCountChanged(changeId);
            case 2:
                AuthorCountHolderBean authorCommentCount = (AuthorCountHolderBean) object;
                // Field 2 is the comment holder, whose bits 0x4 and 0x80 redraw timeView.
                return onCommentCountChanged(changeId);
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1 and 46 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows the variable is not bound here.
        if (1 == variableId) {
            setAuthor((AuthorBean) variable);
        } else if (46 == variableId) {
            setViewModel((AuthorViewModel) variable);
        } else {
            boolean variableSet2 = false;
            variableSet = variableSet2;
        }
        return variableSet;
    }

    @Override
    public final void setAuthor(AuthorBean author) {
        this.mAuthor = author;
        synchronized (this) {
            // Bit 0x8 lies in all three masks, so a new author, even null, rebuilds every count
            // text and re-registers all three holders.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void setViewModel(AuthorViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 also lies in all three masks; with a null view model every text is set to
            // null on the next pass.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(46);
        requestRebind();
    }

    /**
     * For example, changeId 11 sets 0x40, and the next pass redraws only nameView.
     */
    public final boolean onLikeCountChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 11) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 0x40;
            }
            return true;
        }
    }

    /**
     * The argument is the change id forwarded from onFieldChange: 0 sets 0x4 and 11 sets 0x80, and
     * both lie only in mask 0x19c, which drives timeView.
     */
    public final boolean onCommentCountChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != 11) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 0x80;
            }
            return true;
        }
    }
}
