/*
 * Holds final references to a bar layout under a ConstraintLayout root: a FrameLayout container
 * and four TabItemView tabs.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.view.TabItemView;

public final class TabBarBinding implements ViewBinding {
    public final FrameLayout container;

    public final TabItemView tabFour;

    public final TabItemView tabOne;

    public final TabItemView tabThree;

    public final TabItemView tabTwo;

    public final ConstraintLayout root;

    /**
     * The four tabs share a type, so only argument order maps them: the third to sixth arguments
     * become tabOne, tabTwo, tabThree and tabFour.
     */
    public TabBarBinding(ConstraintLayout root, FrameLayout container, TabItemView tabOne, TabItemView tabTwo, TabItemView tabThree, TabItemView tabFour) {
        this.root = root;
        this.container = container;
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.tabThree = tabThree;
        this.tabFour = tabFour;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
