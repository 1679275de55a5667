/*
 * A plain Dialog whose show and dismiss catch any exception: a failed show prints the stack trace,
 * and a failed dismiss goes to TagLogger. After a successful show it reports to the
 * instrumentation agent and builds a linear rotation.
 */
package com.talvetra.momo.android.view.dialog;

import app.log.TagLogger;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 带旋转动画的等待dialog
 */
public class MProcessDialog extends Dialog {

    protected MProcessDialog(Context context) {
        super(context);
    }

    @Override
    public final void show() {
       try{
           super.show();
           VdsAgent.showDialog(this);
           // Pivots at 0.5 of its own width and height, i.e. its center, turning 0 to 359 degrees
           // every 600 ms and repeating indefinitely.
           final RotateAnimation pointAnim = new RotateAnimation(0.0F, 359.0F,
                   Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                   0.5F);
           pointAnim.setInterpolator(new LinearInterpolator());
           pointAnim.setDuration(600);
           pointAnim.setRepeatCount(Animation.INFINITE);
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    @Override
    public final void dismiss() {
        try{
            super.dismiss();
        } catch (Exception e) {
            TagLogger.getInstance().logError(e);
        }
    }
}
