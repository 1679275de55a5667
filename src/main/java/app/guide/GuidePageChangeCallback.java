/*
 * Reacts to the guide dialog's pager selecting a page. It pauses and rewinds the other video,
 * resumes the chosen one, shows the OK button only on the last page, and loads that page's title
 * and description. Each call reads the dialog's pagerAdapter, views and guide resources afresh,
 * and uses dialogData only for its item count.
 */
package app.guide;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.galravan.photonim.imbase.VideoPrimaryView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.gartalor.local.publish.dialog.GuideDialog;
import com.normelix.gartalor.local.publish.dialog.GuideResourceData;
import com.normelix.gartalor.local.publish.dialog.GuideResourceList;

import java.util.ArrayList;

/**
 * Keeps the guide dialog's videos, texts and button in step with the pager.
 */
public final class GuidePageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final GuideDialog dialog;
    public final GuideDialog.GuidePagerAdapter dialogData;

    public GuidePageChangeCallback(GuideDialog guideDialog, GuideDialog.GuidePagerAdapter dialogData) {
        this.dialog = guideDialog;
        this.dialogData = dialogData;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        GuideDialog.GuidePagerAdapter pagerAdapter = this.dialog.pagerAdapter;
    }

    // Switches the videos, texts and the last-page button to page i.
    @Override
    public final void onPageSelected(int i) {
        GuideDialog.GuidePagerAdapter pagerAdapter2 = this.dialog.pagerAdapter;
        if (!(pagerAdapter2 == null || pagerAdapter2.boundViews.size() <= 1)) {
            // Assumes two alternating video views. Page 0 rewinds view 1, page 1 rewinds view 0,
            // and page 2 rewinds view 1 again.
            VideoPrimaryView videoPrimaryView2 = pagerAdapter2.boundViews.get((i + 1) % 2);
            videoPrimaryView2.pause();
            videoPrimaryView2.seekTo(0L);
        }
        // The bounds check skips resuming on pages past the bound views.
        if (!(pagerAdapter2 == null || i >= pagerAdapter2.boundViews.size())) {
            pagerAdapter2.boundViews.get(i).resume();
        }
        View view = this.dialog.okButton;
        if (view != null) {
            // 4 is View.INVISIBLE, which hides the button but keeps its layout space. 0 is
            // View.VISIBLE, used only at the last index, for example i = 2 of 3 items.
            int i2 = 4;
            if (i == this.dialogData.getItemCount() - 1) {
                i2 = 0;
            }
            view.setVisibility(i2);
            VdsAgent.onSetViewVisibility(view, i2);
        }
        TextView textView = this.dialog.titleView;
        GuideResourceList resourceList = this.dialog.getGuideResources();
        if (textView != null) {
            textView.setText(resourceList.getList().get(i).getTitle());
        }
        TextView textView2 = this.dialog.descView;
        if (textView2 != null) {
            textView2.setText(resourceList.getList().get(i).getDesc());
        }
    }
}
