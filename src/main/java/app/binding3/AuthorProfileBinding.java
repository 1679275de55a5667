/*
 * Binds the author profile screen. The constructor maps twelve view slots from the root, checks
 * that the view in slot 2 has six required children, links seven included layouts as child
 * bindings and then invalidates everything. setVariable, setViewModel and onFieldChange record
 * changes as bits in mDirtyFlags. executeBindings snapshots those bits, recomputes only the values
 * whose masks match, passes them to the children and runs each child's pending bindings.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.AuthorBean;
import com.normelix.gartalor.local.bean.AuthorCountHolderBean;
import com.normelix.gartalor.local.main.AuthorViewModel;
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData;

import java.util.List;

public final class AuthorProfileBinding extends AuthorDataBinding {

    /**
     * Tells mapBindings which slots hold included layouts; it is built once in the static block.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray SPARSE_VIEW_IDS;

    // views

    public final ProfileHeaderBinding4 profileBinding;

    public final AuthorBinding detailCardBinding;

    public final AuthorCardBinding3 publishBinding;

    public final AuthorCountBinding commentBinding;

    public final DraftListBinding topicBinding;

    public final AuthorCardBinding2 draftBinding;

    public final AuthorHeaderBinding othersBinding;

    /**
     * Dirty bits: 1 is the count bean, 2 the profile data, 4 the drafts LiveData, 8 the author, 16
     * the view model and 32 a full invalidation. The start value -1 sets every bit, so
     * hasPendingBindings reports true before invalidateAll has run.
     */
    public long mDirtyFlags = -1L;

    static {
        String[] includeLayouts = {"layout_author_profile","layout_author_detail_card","layout_author_publish_layout","layout_author_my_comment_layout","layout_author_draft","layout_author_others","layout_user_aggrement"};
        INCLUDES = new ViewDataBinding.IncludedLayouts(12);
        // All seven includes sit inside slot 1 and go, by array position, to slots 3 through 9.
        // For example layout_author_draft, fifth in the list, lands in slot 7 and is cast to
        // DraftListBinding.
        INCLUDES.setIncludes(1, includeLayouts, new int[]{3, 4, 5, 6, 7, 8, 9}, new int[]{
                R.layout.layout_author_profile, R.layout.layout_author_detail_card, R.layout.layout_author_publish_layout,
                R.layout.layout_author_my_comment_layout, R.layout.layout_author_draft, R.layout.layout_author_others,
                R.layout.layout_user_aggrement
        });
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(R.id.swipe_layout, 10);
        SPARSE_VIEW_IDS.put(R.id.scroll_layout, 11);
    }

    public AuthorProfileBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings fills a 12-slot array from the root, placing the swipe and scroll views in
        // slots 10 and 11. The private constructor then casts each slot to its view or child
        // binding type.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, SPARSE_VIEW_IDS));
    }

    private AuthorProfileBinding(View root, androidx.databinding.DataBindingComponent bindingComponent, Object[] views) {
        super(bindingComponent, root);
        ScrollView scrollView = (ScrollView) views[11];

        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) views[10];
        FrameLayout rootLayout = (FrameLayout) views[0];
        rootLayout.setTag(null);

        View profileInclude = (View) views[2];
        // the included title bar must contain all of its required children
        checkChildren:
        {
            // When slot 2 holds a view, F is called with each of six child ids in turn and its
            // result is null-checked. missingId is set just before each check, so at the first
            // null it still holds that child's id. Six non-null results break out of the labelled
            // block, and a null slot skips the check entirely.
            if (profileInclude != null) {
                int missingId = R.id.image_author_im;
                if ((AppCompatImageView) androidx.datastore.preferences.protobuf.c1_2.F(R.id.image_author_im, profileInclude) != null) {
                    missingId = R.id.image_author_setting;
                    if ((AppCompatImageView) androidx.datastore.preferences.protobuf.c1_2.F(R.id.image_author_setting, profileInclude) != null) {
                        ConstraintLayout includeRoot = (ConstraintLayout) profileInclude;
                        missingId = R.id.notify_hug;
                        if ((TextView) androidx.datastore.preferences.protobuf.c1_2.F(R.id.notify_hug, profileInclude) != null) {
                            missingId = R.id.stage_text;
                            if ((TextView) androidx.datastore.preferences.protobuf.c1_2.F(R.id.stage_text, profileInclude) != null) {
                                missingId = R.id.top_view_bg;
                                if (androidx.datastore.preferences.protobuf.c1_2.F(R.id.top_view_bg, profileInclude) != null) {
                                    missingId = R.id.view_author_title_divider;
                                    if (androidx.datastore.preferences.protobuf.c1_2.F(R.id.view_author_title_divider, profileInclude) != null) {
                                        break checkChildren;
                                    }
                                }
                            }
                        }
                    }
                }
                // Turns the remembered id into its resource name, so the exception says which
                // child is absent.
                String resourceName = profileInclude.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }

        LinearLayoutCompat detailContainer = (LinearLayoutCompat) views[1];
        detailContainer.setTag(null);

        ProfileHeaderBinding4 profile = (ProfileHeaderBinding4) views[3];

        AuthorBinding detailCard = (AuthorBinding) views[4];

        AuthorCardBinding3 publish = (AuthorCardBinding3) views[5];

        AuthorCountBinding comment = (AuthorCountBinding) views[6];

        DraftListBinding draftList = (DraftListBinding) views[7];

        AuthorCardBinding2 draft = (AuthorCardBinding2) views[8];

        AuthorHeaderBinding others = (AuthorHeaderBinding) views[9];

        // assign parents

        this.profileBinding = profile;
        // setContainedBinding makes this binding the child's container, so a rebind the child
        // requests is scheduled through this one. Null slots are skipped.
        if (profile != null) setContainedBinding(profile);
        this.detailCardBinding = detailCard;
        if (detailCard != null) setContainedBinding(detailCard);
        this.publishBinding = publish;
        if (publish != null) setContainedBinding(publish);
        this.commentBinding = comment;
        if (comment != null) setContainedBinding(comment);
        this.topicBinding = draftList;
        if (draftList != null) setContainedBinding(draftList);
        this.draftBinding = draft;
        if (draft != null) setContainedBinding(draft);
        this.othersBinding = others;
        if (others != null) setContainedBinding(others);

        // Stores this binding on the root under the data binding tag, so it can be found again
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        // The binding's own bits are read under the lock. The children are then asked in order,
        // and the first one with pending work ends the search.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profileBinding.hasPendingBindings()) {
            return true;
        }
        if (detailCardBinding.hasPendingBindings()) {
            return true;
        }
        if (publishBinding.hasPendingBindings()) {
            return true;
        }
        if (commentBinding.hasPendingBindings()) {
            return true;
        }
        if (topicBinding.hasPendingBindings()) {
            return true;
        }
        if (draftBinding.hasPendingBindings()) {
            return true;
        }
        if (othersBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The assignment replaces any pending bits. Because 32 falls inside every mask used in
            // executeBindings (40, 41, 42, 43, 48 and 52), the next pass recomputes and pushes
            // everything.
            mDirtyFlags = 32;
        }
        profileBinding.invalidateAll();
        detailCardBinding.invalidateAll();
        publishBinding.invalidateAll();
        commentBinding.invalidateAll();
        topicBinding.invalidateAll();
        draftBinding.invalidateAll();
        othersBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object value, int changeIndex) {
        // localFieldId is the slot given to a registration call in executeBindings: 0 for the
        // count bean, 1 for the profile data and 2 for the drafts LiveData. Only changeIndex 0
        // sets a bit; other indexes and unknown slots return false, so no rebind follows.
        switch (localFieldId) {
            case 0: {
                AuthorCountHolderBean countBean = (AuthorCountHolderBean) value;
                boolean changed = false;
                if (changeIndex == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                ProfileData profile = (ProfileData) value;
                return onChangeProfile(changeIndex);
            }
            case 2: {
                LiveData liveData = (LiveData) value;
                return onChangeLiveData(changeIndex);
            }
        }
        return false;
    }

    public final boolean onChangeProfile(int changeIndex) {
        switch (changeIndex) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 2;
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean onChangeLiveData(int changeIndex) {
        switch (changeIndex) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 4;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        switch (variableId) {
            case 1:
                this.mAuthor = (AuthorBean) value;
                synchronized (this) {
                    mDirtyFlags |= 8;
                }
                notifyPropertyChanged(1);
                requestRebind();
                return true;
            case 46:
                setViewModel((AuthorViewModel) value);
                return true;
        }
        return false;
    }

    /**
     * Sets bit 16, which masks 48 and 52 catch, so the next pass hands the model to all children
     * and re-registers its drafts LiveData.
     */
    public final void setViewModel(AuthorViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(46);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags = 0;
        // Snapshotting and clearing under the lock means a change that arrives while bindings run
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthorBean author = this.mAuthor;
        AuthorCountHolderBean countBean = null;
        ProfileData profile = null;
        AuthorViewModel viewModel = this.mViewModel;
        List drafts = null;

        // 43 is 32|8|2|1 and only guards the two tests below. Example: setting the author gives
        // flags 8. Both 8&41 and 8&42 are nonzero, so the count bean and the profile data are
        // re-read and re-registered. Meanwhile 8&52 is 0, so the drafts are left untouched.
        if ((flags & 43) != 0) {
            if ((flags & 41) != 0) {
                if (author != null) {
                    countBean = author.getMyCommentCount();
                }
                // Registration on slot 0 routes the bean's later changes to onFieldChange case 0.
                // With a null author, countBean stays null and nothing is observed in that slot.
                updateRegistration(0, countBean);
            }
            if ((flags & 42) != 0) {
                if (author != null) {
                    profile = author.getProfile();
                }
                updateRegistration(1, profile);
            }
        }
        // 52 is 32|16|4: a full invalidation, a new view model or a change in the drafts LiveData
        // value.
        if ((flags & 52) != 0) {
            LiveData liveDrafts = null;
            if (viewModel != null) {
                liveDrafts = viewModel.drafts;
            }
            // registers the LiveData with a lifecycle-aware listener
            mInStateFlowRegisterObserver = true;
            // Reset in finally, so an exception from r cannot leave mInStateFlowRegisterObserver set.
            try {
                updateLiveDataRegistration(2, liveDrafts);
            } finally {
                mInStateFlowRegisterObserver = false;
            }
            if (liveDrafts != null) {
                // getValue is null until the LiveData holds a value, and that null is passed on to
                // setDrafts.
                drafts = (List) liveDrafts.getValue();
            }
        }
        // 48 is 32|16, so all seven children receive the view model; commentBinding takes it
        // through bindViewModel.
        if ((flags & 48) != 0) {
            this.profileBinding.setViewModel(viewModel);
            this.detailCardBinding.setViewModel(viewModel);
            this.publishBinding.setViewModel(viewModel);
            this.commentBinding.bindViewModel(viewModel);
            this.topicBinding.setViewModel(viewModel);
            this.draftBinding.setViewModel(viewModel);
            this.othersBinding.setViewModel(viewModel);
        }
        // 40 is 32|8. Only four children take the author; commentBinding and topicBinding get
        // values derived from it, and othersBinding gets only the view model.
        if ((flags & 40) != 0) {
            this.profileBinding.setAuthor(author);
            this.detailCardBinding.setAuthor(author);
            this.publishBinding.setAuthor(author);
            this.draftBinding.setAuthor(author);
        }
        // Each push uses the same mask as the step that computed its value, so a null left by a
        // skipped step never reaches a child.
        if ((flags & 42) != 0) {
            this.profileBinding.setProfile(profile);
        }
        if ((flags & 41) != 0) {
            this.commentBinding.bindAuthorCount(countBean);
        }
        if ((flags & 52) != 0) {
            this.topicBinding.setDrafts(drafts);
        }
        // Runs each child's pending bindings now, after its variables were set above, so the
        // children apply the new values in this same pass.
        executeBindingsOn(this.profileBinding);
        executeBindingsOn(this.detailCardBinding);
        executeBindingsOn(this.publishBinding);
        executeBindingsOn(this.commentBinding);
        executeBindingsOn(this.topicBinding);
        executeBindingsOn(this.draftBinding);
        executeBindingsOn(this.othersBinding);
    }
}
