/*
 * Input panel that adds no behaviour of its own; it passes context and XML attributes to
 * SimpleInputPanel.
 */
package com.mm.recorduisdk.widget.comment;

import android.content.Context;
import android.util.AttributeSet;

import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

public class MomoInputPanel extends SimpleInputPanel {
    public MomoInputPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
