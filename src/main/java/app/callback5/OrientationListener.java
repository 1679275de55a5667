/*
 * Four-state machine over device degrees from OrientationDetector. State 0 is upright, and states
 * 1, 2 and 3 follow the class doc. Each accepted change records the time, asks the
 * OrientationAnimator subclass to animate the views between angles, then sets its rotation and
 * pushes it to the config. Every branch casts this to OrientationAnimator, so a subclass must be
 * one. Entry and exit thresholds differ per state, so a reading just past the entry bound does not
 * flip straight back.
 */
package app.callback5;

import app.anim.OrientationDetector;

/**
 * 根据 phoneDegrees，做以下判断
 * <p>
 * 270: 状态变为1，同时将旋转角度直接映射为向右旋转90度<br>
 * 90: 状态变为2，同时将旋转角度直接映射为向左旋转90度<br>
 * 180: 状态变为3，不执行旋转动画。
 **/
public abstract class OrientationListener implements OrientationDetector.OnOrientationListener {

    /**
     * Current state, 0 to 3; starts at 0, matching the initial rotation of 0 and unrotated views.
     */
    public int state = 0;

    /**
     * Time of the last accepted change in milliseconds; 0 lets the very first reading through,
     * because now exceeds it by far more than a second.
     */
    public long lastChangeTime = 0L;

    @Override
    public final void onOrientationChanged(int phoneDegrees) {
        // A reading within 1000 ms of the last accepted change is dropped entirely, even one that
        // would have changed state.
        long now = System.currentTimeMillis();
        //控制变化频率
        if (now - lastChangeTime <= 1000L) {
            return;
        }
        switch (state) {
            case 0:
                // From upright, 201..290 goes to state 1, 70..159 to state 2 and 160..200 to state
                // 3; anything else, such as 330 or 30, keeps state 0. Example: 250 animates views
                // 0 to 90 and stores rotation 270.
                if (phoneDegrees <= 290 && phoneDegrees > 200) {
                    state = 1;
                    lastChangeTime = System.currentTimeMillis();
                    OrientationAnimator animator = (OrientationAnimator) this;
                    // The animation starts before rotation is updated, but the end listener only
                    // fires after the 200 ms run, by which time rotation holds the new value.
                    animator.animateRotation(0.0F, 90.0F);
                    animator.rotation = 270;
                    animator.applyConfig();
                } else if (phoneDegrees >= 70 && phoneDegrees < 160) {
                    state = 2;
                    lastChangeTime = System.currentTimeMillis();
                    OrientationAnimator animator = (OrientationAnimator) this;
                    animator.animateRotation(0.0F, -90.0F);
                    animator.rotation = 90;
                    animator.applyConfig();
                } else if (phoneDegrees >= 160 && phoneDegrees <= 200) {
                    // A 180 reading only stores the rotation; no animation runs, so the views keep
                    // the angle they had.
                    state = 3;
                    lastChangeTime = System.currentTimeMillis();
                    OrientationAnimator animator = (OrientationAnimator) this;
                    animator.rotation = 180;
                    animator.applyConfig();
                }
                break;
            case 1:
                // From state 1 (views at 90), above 290 returns upright and 110 or below jumps
                // straight to state 2 with a 90 to -90 sweep. 160..200 goes to state 3, while
                // 111..159 and 201..290 keep state 1.
                if (phoneDegrees > 290) {
                    state = 0;
                    lastChangeTime = System.currentTimeMillis();
                    OrientationAnimator animator = (OrientationAnimator) this;
                    animator.animateRotation(90.0F, 0.0F);
                    animator.rotation = 0;
                    animator.applyConfig();
                } else if (phoneDegrees <= 110) {
                    state = 2;
                    lastChangeTime = System.currentTimeMillis();
                    OrientationAnimator animator = (OrientationAnimator) this;
                    animator.animateRotation(90.0F, -90.0F);
                    animator.rotation = 90;
                    animator.applyConfig();
                } else if (phoneDegrees >= 160 && phoneDegrees <= 200) {
                    state = 3;
                    lastChangeTime = System.currentTimeMillis();
                    OrientationAnimator animator = (OrientationAnimator) this;
                    animator.rotation = 180;
                    animator.applyConfig();
                }
                break;
            case 2:
                // From state 2 (views at -90), below 70 returns upright and 250 or above jumps to
                // state 1 with a -90 to 90 sweep. 160..200 goes to state 3, while 70..159 and
                // 201..249 keep state 2.
                if (phoneDegrees < 70) {
                    state = 0;
                    lastChangeTime = System.currentTimeMillis();
                    OrientationAnimator animator = (OrientationAnimator) this;
                    animator.animateRotation(-90.0F, 0.0F);
                    animator.rotation = 0;
                    animator.applyConfig();
                } else if (phoneDegrees >= 250) {
                    state = 1;
                    lastChangeTime = System.currentTimeMillis();
                    OrientationAnimator animator = (OrientationAnimator) this;
                    animator.animateRotation(-90.0F, 90.0F);
                    animator.rotation = 270;
                    animator.applyConfig();
                } else if (phoneDegrees >= 160 && phoneDegrees <= 200) {
                    state = 3;
                    lastChangeTime = System.currentTimeMillis();
                    OrientationAnimator animator = (OrientationAnimator) this;
                    animator.rotation = 180;
                    animator.applyConfig();
                }
                break;
            case 3:
                // Within 70..290, 201..290 moves to state 1 and 70..159 to state 2, each animated
                // starting at 0; 160..200 leaves state 3 unchanged.
                if (phoneDegrees <= 290 && phoneDegrees >= 70) {
                    if (phoneDegrees <= 290 && phoneDegrees > 200) {
                        state = 1;
                        lastChangeTime = System.currentTimeMillis();
                        OrientationAnimator animator = (OrientationAnimator) this;
                        animator.animateRotation(0.0F, 90.0F);
                        animator.rotation = 270;
                        animator.applyConfig();
                    } else if (phoneDegrees >= 70 && phoneDegrees < 160) {
                        state = 2;
                        lastChangeTime = System.currentTimeMillis();
                        OrientationAnimator animator = (OrientationAnimator) this;
                        animator.animateRotation(0.0F, -90.0F);
                        animator.rotation = 90;
                        animator.applyConfig();
                    }
                } else {
                    state = 0;
                    lastChangeTime = System.currentTimeMillis();
                    OrientationAnimator animator = (OrientationAnimator) this;
                    // Every entry into state 3 sets rotation to 180, so this animates the views
                    // from 180 to 0 before rotation is reset.
                    animator.animateRotation(animator.rotation, 0.0F);
                    animator.rotation = 0;
                    animator.applyConfig();
                }
                break;
        }
    }
}
