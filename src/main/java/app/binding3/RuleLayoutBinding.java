package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.rule.RuleCardInfoView;
import com.normelix.gartalor.view.HerEmptyView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the rule screen's views by reference and binds no data. getRoot returns the outer
 * ConstraintLayout, not cardLayout.
 */
public final class RuleLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayoutCompat rowOne;

    public final LinearLayoutCompat rowTwo;

    public final TextView titleText;

    public final LinearLayoutCompat rowThree;

    public final ConstraintLayout cardLayout;

    public final AppCompatImageView iconOne;

    public final AppCompatImageView iconTwo;

    public final RuleCardInfoView ruleCardOne;

    public final HerEmptyView emptyView;

    public final AppCompatImageView iconThree;

    public final AppCompatImageView iconFour;

    public final RuleCardInfoView ruleCardTwo;

    public final TextView subtitleText;

    public final RuleCardInfoView ruleCardThree;

    public final AppCompatImageView iconFive;

    /**
     * Every argument is positional, and many types repeat: three LinearLayoutCompat rows, two
     * TextViews, five AppCompatImageView icons and three RuleCardInfoView cards. Swapping any two
     * of the same type compiles but wires the wrong views.
     */
    public RuleLayoutBinding(ConstraintLayout rootView, LinearLayoutCompat rowOne, LinearLayoutCompat rowTwo,
            TextView titleText, LinearLayoutCompat rowThree, ConstraintLayout cardLayout, AppCompatImageView iconOne,
            AppCompatImageView iconTwo, RuleCardInfoView ruleCardOne, HerEmptyView emptyView,
            AppCompatImageView iconThree, AppCompatImageView iconFour, RuleCardInfoView ruleCardTwo,
            TextView subtitleText, RuleCardInfoView ruleCardThree, AppCompatImageView iconFive) {
        this.rootView = rootView;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.titleText = titleText;
        this.rowThree = rowThree;
        this.cardLayout = cardLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.ruleCardOne = ruleCardOne;
        this.emptyView = emptyView;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.ruleCardTwo = ruleCardTwo;
        this.subtitleText = subtitleText;
        this.ruleCardThree = ruleCardThree;
        this.iconFive = iconFive;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
