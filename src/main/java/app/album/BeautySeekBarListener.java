/*
 * Handles the beauty panel's seek bar. When the user drags it, the new progress goes into the
 * panel's strength field for the selected makeup name. The same value is then passed to
 * MakeupHelper while panel.makeupFiles is not null. Of the tracking callbacks, only the stop event
 * is used, and it is just passed to VdsAgent.
 */
package app.album;

import android.text.TextUtils;
import android.widget.SeekBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.widget.MomentBeautyPanelLayout;
import com.dorviria.mcamera.dokibeauty.MakeupHelper;

/* 绑定美颜seekbar监听 */
public final class BeautySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MomentBeautyPanelLayout panel;

    public BeautySeekBarListener(MomentBeautyPanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only changes made by the user count (z is true), and only while a name is selected.
        // Calls to setProgress from code leave the stored strengths untouched.
        if (z && !TextUtils.isEmpty(panel.selectedName)) {
            String selectedName = panel.selectedName;
            // A name that is not listed stores nothing but still reaches the strength call below.
            // For example, progress 40 under an unlisted name only sets MakeupHelper's strength to
            // 40.
            switch (selectedName) {
                case "元气":
                    panel.yuanqiStrength = i;
                    break;
                case "少年":
                    panel.shaoniangStrength = i;
                    break;
                case "探探":
                    panel.exploreStrength = i;
                    break;
                case "日常":
                    panel.richangStrength = i;
                    break;
                case "雀斑":
                    panel.xiaoquebanStrength = i;
                    break;
                default:
                    break;
            }
            if (panel.makeupFiles != null) {
                MakeupHelper.setMakeUpStrength(i);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @Instrumented
    public final void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
    }
}
