/*
 * Holds the views of a rule-list screen: a toolbar with a back icon and title, a scrolling
 * RecyclerView, an empty-state layout and two action texts. inflate builds the root from
 * R.layout.activity_rule_list, looks up each child by id and passes them to the constructor in
 * parameter order.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.R;

public final class NestedScrollBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayoutCompat emptyLl;

    public final TextView getCard;

    public final RecyclerView list;

    public final TextView ruleGoTo;

    public final NestedScrollView scrollView;

    public final TextView titleName;

    public final ImageView toolBarBack;

    public final FrameLayout toolbar;

    /**
     * getCard, ruleGoTo and titleName are all TextViews passed by position. Swapping them
     * compiles but puts each text in the wrong view.
     */
    public NestedScrollBinding(ConstraintLayout rootView, LinearLayoutCompat linear, TextView titleText,
            RecyclerView recycler, TextView emptyText, NestedScrollView scroll, TextView footerText,
            ImageView icon, FrameLayout container) {
        this.rootView = rootView;
        this.emptyLl = linear;
        // The parameter named titleText fills getCard, emptyText fills ruleGoTo and footerText
        // fills titleName. inflate passes R.id.get_card, R.id.rule_go_to and R.id.title_name in
        // those slots.
        this.getCard = titleText;
        this.list = recycler;
        this.ruleGoTo = emptyText;
        this.scrollView = scroll;
        this.titleName = footerText;
        this.toolBarBack = icon;
        this.toolbar = container;
    }

    public static NestedScrollBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is detached and its own layout_
        // attributes from the XML are not applied until it is added to a parent.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_rule_list, null, false);
        // findViewById returns null for an id the layout lacks, and nothing here checks for that,
        // so a renamed id leaves its field null instead of failing at inflate time.
        return new NestedScrollBinding(root,
                root.findViewById(R.id.empty_ll),
                root.findViewById(R.id.get_card),
                root.findViewById(R.id.list),
                root.findViewById(R.id.rule_go_to),
                root.findViewById(R.id.scroll_view),
                root.findViewById(R.id.title_name),
                root.findViewById(R.id.tool_bar_back),
                root.findViewById(R.id.toolbar));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
