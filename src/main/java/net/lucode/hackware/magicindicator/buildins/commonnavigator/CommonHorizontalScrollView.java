package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CommonHorizontalScrollView extends HorizontalScrollView {

    public interface a_2 {
    }

    public CommonHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onScrollChanged(int i11, int i12, int i13, int i14) {
        super.onScrollChanged(i11, i12, i13, i14);
        // This needs at least one child. With none, getChildAt returns null and this throws.
        getChildAt(0).getMeasuredWidth();
        getMeasuredWidth();
        if (getScrollX() != 0) {
            getScrollX();
        }
    }

    /**
     * Always returns null, and the setter keeps nothing, so no state is stored.
     */
    public a_2 getScrollChangedState() {
        return null;
    }

    public void setScrollChangedState(a_2 scrollChangedState) {
    }
}
