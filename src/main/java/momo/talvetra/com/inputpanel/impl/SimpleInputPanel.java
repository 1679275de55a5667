/*
 * A concrete input panel built on BaseInputPanel. Its keyboard-visibility callback just forwards
 * to the parent implementation, and ShowStateListener is a marker interface with no methods.
 */
package momo.talvetra.com.inputpanel.impl;

import android.content.Context;
import android.util.AttributeSet;

import momo.talvetra.com.inputpanel.base.BaseInputPanel;

@SuppressWarnings("all")
public class SimpleInputPanel extends BaseInputPanel {

    public SimpleInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onKeyboardShowing(boolean isShowing) {
        super.onKeyboardShowing(isShowing);
    }

    public interface ShowStateListener {

    }

    public void setOnInputPanelShowStateChangeListener(ShowStateListener l) {

    }
}
