/*
 * Lists int codes for how media is scaled and placed inside a view, with an IntDef annotation so
 * lint can flag ints outside the set. The numbers are not contiguous: they run 1 to 9, jump to 16
 * through 25, then 32 through 41. Code should therefore compare against the named constants and
 * never treat the codes as a dense range or an array index. Several names match PivotPoint but
 * carry different numbers, for example CENTER is 5 there and 16 here, so values from the two
 * classes must not be mixed.
 */
package com.galravan.photonim.imbase.view.videoview;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc :media的缩放类型
 */
public class ScalableType {

    /**
     * 无缩放
     */
    public static final int NONE = 1;

    /**
     * 铺满显示整个view
     */
    public final static int FIT_XY = 2;

    /**
     * 自适应，小于view从左上角开始显示，大于view自适应区域居中截取
     */
    public final static int FIT_START = 3;

    /**
     * 自适应，小于view居中显示，大于view自适应区域居中截取
     */
    public final static int FIT_CENTER = 4;

    /**
     * 自适应，小于view从右下角开始显示，大于view自适应区域居中截取
     */
    public final static int FIT_END = 5;

    /**
     * 自适应，自适应区域左上角对齐view左上角，超出部分不显示
     */
    public final static int LEFT_TOP = 6;

    /**
     * 自适应，自适应区域左边对齐view左边，上下居中，超出部分不显示
     */
    public final static int LEFT_CENTER = 7;

    /**
     * 自适应，自适应区域左下对齐view左下，超出部分不显示
     */
    public final static int LEFT_BOTTOM = 8;

    /**
     * 自适应区域居中对齐view顶部 ，左右居中，超出部分不显示
     */
    public final static int CENTER_TOP = 9;

    /**
     * 自适应区域居中显示，左右上下居中，超出部分不显示
     */
    public final static int CENTER = 16;

    /**
     * 自适应区域居中对齐view底部，左右居中，超出部分不显示
     */
    public final static int CENTER_BOTTOM = 17;

    /**
     * 自适应区域右上角对齐view顶部，超出部分不显示
     */
    public final static int RIGHT_TOP = 18;

    /**
     * 自适应区域右边对齐view顶部，上下居中，超出部分不显示
     */
    public final static int RIGHT_CENTER = 19;

    /**
     * 自适应区域右下角对齐view底部，超出部分不显示
     */
    public final static int RIGHT_BOTTOM = 20;

    /**
     * 自适应，大于view居中填充，小于view左上角对齐，自适应区域左上角对齐view左上角
     */
    public final static int LEFT_TOP_CROP = 21;

    /**
     * 自适应，大于view居中填充，小于view左边居中，自适应区域左边对齐view左边，上下居中
     */
    public final static int LEFT_CENTER_CROP = 22;

    /**
     * 自适应，大于view居中填充，小于view左下角对齐，自适应区域左下角对齐view左下角
     */
    public final static int LEFT_BOTTOM_CROP = 23;

    /**
     * 自适应，大于view居中填充，小于view顶部居中对齐，自适应区域同上
     */
    public final static int CENTER_TOP_CROP = 24;

    /**
     * 自适应，大于view居中填充，居中显示
     */
    public final static int CENTER_CROP = 25;

    /**
     * 自适应，大于view居中填充，小于view底部居中对齐，自适应区域底部居中对齐
     */
    public final static int CENTER_BOTTOM_CROP = 32;

    /**
     * 自适应，大于view居中填充，小于view右上角对齐，自适应区域右上角对齐view右上角
     */
    public final static int RIGHT_TOP_CROP = 33;

    /**
     * 自适应，大于view居中填充，小于view左边居中，自适应区域右边角对齐view左边，上下居中
     */
    public final static int RIGHT_CENTER_CROP = 34;

    /**
     * 自适应，大于view居中填充，小于view底部居中，自适应区域右下角对齐view左下角
     */
    public final static int RIGHT_BOTTOM_CROP = 35;

    /**
     * 如果大于view 比例缩小，否则居中左上角显示
     */
    public final static int START_INSIDE = 36;

    /**
     * 底部居中对齐显示，填充满显示区域
     */
    public final static int CENTER_INSIDE = 37;

    /**
     * 底部居中显示，填充满显示区域
     */
    public final static int END_INSIDE = 38;

    /**
     * 自适应，适应到view区域
     */
    public final static int FIT_WIDTH = 39;

    /**
     * 自适应，裁剪view区域
     */
    public final static int CUSTOM_CROP = 40;

    /**
     * 自适应，适应到view区域
     */
    public final static int CUSTOM_INSIDE = 41;


    /**
     * Each constant declared above appears in this list, so a newly added code must be listed here
     * too, or lint will reject it wherever the annotation is used. The order of the list does not
     * matter, which is why FIT_WIDTH can sit out of declaration order.
     */
    @IntDef({NONE, FIT_XY, FIT_START, FIT_CENTER, FIT_END, FIT_WIDTH, LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM, CENTER_TOP, CENTER, CENTER_BOTTOM, RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM, LEFT_TOP_CROP, LEFT_CENTER_CROP, LEFT_BOTTOM_CROP, CENTER_TOP_CROP, CENTER_CROP,CENTER_BOTTOM_CROP, RIGHT_TOP_CROP, RIGHT_CENTER_CROP, RIGHT_BOTTOM_CROP, START_INSIDE, CENTER_INSIDE, END_INSIDE, CUSTOM_CROP, CUSTOM_INSIDE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScalableTypeAnnotations {
    }

    /**
     * The private constructor keeps the class a holder of constants that is never instantiated.
     */
    private ScalableType(){}

}
