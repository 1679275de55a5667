/*
 * Gives typed access to the views inside one answer list item, whose root is an
 * AnswerListItemVIew, and builds that access from an already inflated root in bind. bind checks
 * the required ids one after another in a fixed order, each check nested inside the previous
 * non-null check. It wraps the make_to_top and only_owner_see views in their own small binding
 * objects before calling the constructor. The first id whose c1_2.F result is null stops the
 * chain, and bind throws with that id's resource name rather than returning a partial binding.
 * getRoot returns the item view itself.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.datastore.preferences.protobuf.c1_2;
import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.feed.item.view.AnswerListItemVIew;
import com.normelix.gartalor.local.feed.item.view.FeedTopicItem;
import com.normelix.gartalor.local.feed.item.view.TouchGridView;

/**
 * All fields are final and assigned once in the constructor, so an instance always refers to the
 * views of the single root it was built from.
 */
public final class AnswerListItemBinding implements androidx.viewbinding.ViewBinding {
    public final RecyclerView answerList;
    public final ImageView avatar;
    public final TextView commentCount;
    public final View commentListClickMask;
    public final View commentListMask;
    public final TouchGridView imgContainer;
    /**
     * Holds the LinearLayoutBinding that bind builds around the make_to_top view; the raw view
     * itself is not kept in any field.
     */
    public final LinearLayoutBinding makeToTop;
    public final TextView nameText;
    public final ConstraintLayout stateLayout;
    public final TextView timeText;
    public final FeedTopicItem topicItem;
    public final AnswerListItemVIew rootView;
    public final TextView titleText;
    /**
     * Same pattern for only_owner_see: bind wraps that view, which must be a TextView, in a
     * TextViewBinding, and only the wrapper is stored.
     */
    public final TextViewBinding onlyOwnerSee;

    /**
     * Parameter order differs from field order (onlyOwnerSee2 sits between nameText2 and
     * stateLayout2), so positional callers such as bind must match this list exactly; the
     * constructor only assigns and checks nothing.
     */
    public AnswerListItemBinding(AnswerListItemVIew rootView2, RecyclerView answerList2, ImageView avatar2, TextView commentCount2, View commentListClickMask2, View commentListMask2, TouchGridView imgContainer2, LinearLayoutBinding makeToTop, TextView nameText2, TextViewBinding onlyOwnerSee2, ConstraintLayout stateLayout2, TextView timeText2, TextView titleText2, FeedTopicItem topicItem2) {
        this.rootView = rootView2;
        this.answerList = answerList2;
        this.avatar = avatar2;
        this.commentCount = commentCount2;
        this.commentListClickMask = commentListClickMask2;
        this.commentListMask = commentListMask2;
        this.imgContainer = imgContainer2;
        this.makeToTop = makeToTop;
        this.nameText = nameText2;
        this.onlyOwnerSee = onlyOwnerSee2;
        this.stateLayout = stateLayout2;
        this.timeText = timeText2;
        this.titleText = titleText2;
        this.topicItem = topicItem2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Precondition: rootView2 must already be an AnswerListItemVIew, because the cast below runs
     * before any lookup and throws ClassCastException for other view types instead of the
     * missing-view error.
     */
    public static AnswerListItemBinding bind(View rootView2) {
        String missingId;
        AnswerListItemVIew itemView = (AnswerListItemVIew) rootView2;
        // i always holds the id being checked at that moment, so the code after the chain knows
        // which view was missing.
        int i = R.id.answer_list;
        RecyclerView answerList2 = (RecyclerView) c1_2.F(R.id.answer_list, rootView2);
        if (answerList2 != null) {
            i = R.id.avatar;
            ImageView avatar2 = (ImageView) c1_2.F(R.id.avatar, rootView2);
            if (avatar2 != null) {
                i = R.id.avatar_contain;
                LinearLayoutCompat avatarContain = (LinearLayoutCompat) c1_2.F(R.id.avatar_contain, rootView2);
                if (avatarContain != null) {
                    i = R.id.bottom_container;
                    ConstraintLayout bottomContainer = (ConstraintLayout) c1_2.F(R.id.bottom_container, rootView2);
                    if (bottomContainer != null) {
                        i = R.id.comment_count;
                        TextView commentCount2 = (TextView) c1_2.F(R.id.comment_count, rootView2);
                        if (commentCount2 != null) {
                            i = R.id.comment_img;
                            AppCompatImageView commentImg = (AppCompatImageView) c1_2.F(R.id.comment_img, rootView2);
                            if (commentImg != null) {
                                i = R.id.comment_list_click_mask;
                                View commentListClickMask2 = c1_2.F(R.id.comment_list_click_mask, rootView2);
                                if (commentListClickMask2 != null) {
                                    i = R.id.comment_list_mask;
                                    View commentListMask2 = c1_2.F(R.id.comment_list_mask, rootView2);
                                    if (commentListMask2 != null) {
                                        i = R.id.img_contain;
                                        TouchGridView imgContainer2 = (TouchGridView) c1_2.F(R.id.img_contain, rootView2);
                                        if (imgContainer2 != null) {
                                            i = R.id.make_to_top;
                                            View makeToTop2 = c1_2.F(R.id.make_to_top, rootView2);
                                            if (makeToTop2 != null) {
                                                // The make_to_top view is cast to LinearLayoutCompat
                                                // here, so a view of another type gives a
                                                // ClassCastException rather than the missing-view
                                                // message.
                                                LinearLayoutBinding makeToTop = new LinearLayoutBinding((LinearLayoutCompat) makeToTop2);
                                                i = R.id.name;
                                                TextView nameText2 = (TextView) c1_2.F(R.id.name, rootView2);
                                                if (nameText2 != null) {
                                                    i = R.id.only_owner_see;
                                                    View onlyOwnerSee2 = c1_2.F(R.id.only_owner_see, rootView2);
                                                    if (onlyOwnerSee2 != null) {
                                                        TextViewBinding onlyOwnerSee3 = new TextViewBinding((TextView) onlyOwnerSee2);
                                                        i = R.id.state;
                                                        ConstraintLayout stateLayout2 = (ConstraintLayout) c1_2.F(R.id.state, rootView2);
                                                        if (stateLayout2 != null) {
                                                            // The time and title ids come from com.mnn.R, not
                                                            // the app's R class, so the layout must carry ids
                                                            // from that resource set for these two checks to
                                                            // pass.
                                                            i = com.mnn.R.id.time;
                                                            TextView timeText2 = (TextView) c1_2.F(com.mnn.R.id.time, rootView2);
                                                            if (timeText2 != null) {
                                                                i = com.mnn.R.id.title;
                                                                TextView titleText2 = (TextView) c1_2.F(com.mnn.R.id.title, rootView2);
                                                                if (titleText2 != null) {
                                                                    i = R.id.topic_item;
                                                                    FeedTopicItem topicItem2 = (FeedTopicItem) c1_2.F(R.id.topic_item, rootView2);
                                                                    if (topicItem2 != null) {
                                                                        return new AnswerListItemBinding(itemView, answerList2, avatar2, commentCount2, commentListClickMask2, commentListMask2, imgContainer2, makeToTop, nameText2, onlyOwnerSee3, stateLayout2, timeText2, titleText2, topicItem2);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some check returned null. For example, a layout without name fails
        // with i == R.id.name, and its full resource name goes into the message, while ids after
        // it are never checked.
        missingId = rootView2.getResources().getResourceName(i);
        // Because this throws, bind never returns null; callers need no null check on the result
        // but must expect this exception for a layout that lacks a view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
