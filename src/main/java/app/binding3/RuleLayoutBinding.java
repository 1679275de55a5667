/*
 * Holds the rule card screen's views: layout rows, a description and an intro text, a card area,
 * icons for close, code, hands and picture, three RuleCardInfoView rows and an empty view.
 */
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
 * ConstraintLayout, not cardPicContent.
 */
public final class RuleLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayoutCompat badgeLl;

    public final LinearLayoutCompat badgeTotalLl;

    public final TextView bottomDesc;

    public final LinearLayoutCompat btnFl;

    public final ConstraintLayout cardPicContent;

    public final AppCompatImageView closeView;

    public final AppCompatImageView codeIv;

    public final RuleCardInfoView dateInfo;

    public final HerEmptyView emptyView;

    public final AppCompatImageView handDown;

    public final AppCompatImageView handUp;

    public final RuleCardInfoView identityInfo;

    public final TextView intro;

    public final RuleCardInfoView nameInfo;

    public final AppCompatImageView pic;

    /**
     * After rootView, the parameters follow the alphabetical order of the field names, from
     * badgeLl to pic. Their names do not match the fields: for example, rowOne fills badgeLl,
     * titleText fills bottomDesc, ruleCardOne fills dateInfo and iconFive fills pic. Callers must
     * pass views by that position, and views of the same type can be swapped without a compile
     * error.
     */
    public RuleLayoutBinding(ConstraintLayout rootView, LinearLayoutCompat rowOne, LinearLayoutCompat rowTwo,
            TextView titleText, LinearLayoutCompat rowThree, ConstraintLayout cardLayout, AppCompatImageView iconOne,
            AppCompatImageView iconTwo, RuleCardInfoView ruleCardOne, HerEmptyView emptyView,
            AppCompatImageView iconThree, AppCompatImageView iconFour, RuleCardInfoView ruleCardTwo,
            TextView subtitleText, RuleCardInfoView ruleCardThree, AppCompatImageView iconFive) {
        this.rootView = rootView;
        this.badgeLl = rowOne;
        this.badgeTotalLl = rowTwo;
        this.bottomDesc = titleText;
        this.btnFl = rowThree;
        this.cardPicContent = cardLayout;
        this.closeView = iconOne;
        this.codeIv = iconTwo;
        this.dateInfo = ruleCardOne;
        this.emptyView = emptyView;
        this.handDown = iconThree;
        this.handUp = iconFour;
        this.identityInfo = ruleCardTwo;
        this.intro = subtitleText;
        this.nameInfo = ruleCardThree;
        this.pic = iconFive;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
