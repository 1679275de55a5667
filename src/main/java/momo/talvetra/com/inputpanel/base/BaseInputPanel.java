/*
 * Base frame layout for input panels, built on CommonSwitchPanelFrameLayout from KPSwitch. It
 * keeps a list of InputPanelController and treats the first one as current. hidePanelAndKeyboard
 * delegates to KPSwitchConflictUtil.
 */
package momo.talvetra.com.inputpanel.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout;

import java.util.ArrayList;

import panel.InputPanelController;

public abstract class BaseInputPanel extends CommonSwitchPanelFrameLayout {
    public final ArrayList<InputPanelController> panels = new ArrayList<>();

    public BaseInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public InputPanelController getCurrentPanel() {
        // An empty list gives null; any other entry is returned only at index 0.
        if (panels != null && panels.size() > 0) {
            return panels.get(0);
        }
        return null;
    }

    @Override
    public final void hidePanelAndKeyboard() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(this);
    }
}
