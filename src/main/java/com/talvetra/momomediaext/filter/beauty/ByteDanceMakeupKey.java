/*
 * Holds fixed string keys for makeup and filter categories. There are two keys that cover all
 * filters or all makeup, one key for a no-makeup style, and six keys for single facial regions.
 */
package com.talvetra.momomediaext.filter.beauty;

/**
 * The class has no state or methods. Callers match on the string values, not on the constant
 * names, so a constant can be renamed without changing the key it carries, but changing a value
 * changes the key.
 */
public class ByteDanceMakeupKey {
    /**
     * 全部滤镜
     *
     */
    public static final String FILTER_ALL				= "Filter_ALL";
    /**
     * 全部妆容
     *
     */
    public static final String MAKEUP_UP_ALL			= "Makeup_ALL";
    /**
     * 唇妆
     *
     */

    public static final String Internal_Makeup_Lips = "Internal_Makeup_Lips";

    /**
     * 腮红
     *
     *
     */
    public static final String Internal_Makeup_Blusher = "Internal_Makeup_Blusher";

    /**
     * 无妆容风格
     *
     *
     */
    public static final String MAKEUP_STYLE_NONE = "MakeupStyle_None";

    /**
     * 面部
     *
     *
     */
    public static final String Internal_Makeup_Facial = "Internal_Makeup_Facial";

    /**
     * 瞳孔
     *
     *
     */
    public static final String Internal_Makeup_Pupil = "Internal_Makeup_Pupil";

    /**
     * 眉毛
     *
     *
     */
    public static final String Internal_Makeup_Brow = "Internal_Makeup_Brow";

    /**
     * 眼妆
     *
     *
     */
    public static final String Internal_Makeup_Eye = "Internal_Makeup_Eye";

}
