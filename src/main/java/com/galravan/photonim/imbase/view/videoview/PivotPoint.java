/*
 * Nine int constants name an anchor on a three-by-three grid, numbered by column from 1 (LEFT_TOP)
 * to 9 (RIGHT_BOTTOM). PivotPointType lets lint flag ints outside that set, and the private
 * constructor keeps the class a constant holder.
 */
package com.galravan.photonim.imbase.view.videoview;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc :media播放区域
 */
public class PivotPoint {

    /**
     * With SOURCE retention this check runs only at build time; at runtime any int can still be
     * passed where the annotation is used.
     */
    @IntDef({LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM, CENTER_TOP, CENTER, CENTER_BOTTOM, RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PivotPointType {
    }

    private PivotPoint(){}

    /**
     * 左上
     */
    public static final int LEFT_TOP = 1;

    /**
     * 左中
     */
    public static final int LEFT_CENTER = 2;

    /**
     * 左下
     */
    public static final int LEFT_BOTTOM = 3;

    /**
     * 中上
     */
    public static final int CENTER_TOP = 4;

    /**
     * 中
     */
    public static final int CENTER = 5;

    /**
     * 中下
     */
    public static final int CENTER_BOTTOM = 6;

    /**
     * 右上
     */
    public static final int RIGHT_TOP = 7;

    /**
     * 右中
     */
    public static final int RIGHT_CENTER = 8;

    /**
     * 右下
     */
    public static final int RIGHT_BOTTOM = 9;

}
