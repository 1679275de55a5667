/*
 * Catalog of entries for the share and option sheet, each holding a drawable icon, a color, a
 * numeric action code and a display label.
 */
package app.click;

import android.graphics.Color;

import com.normelix.gartalor.R;

import org.jetbrains.annotations.NotNull;

/**
 * Enum representing different share options.
 */
public enum ShareOption {
    /**
     * Every constant uses "#80000000", which Color.parseColor reads as ARGB: black with alpha
     * 0x80, about half opacity. Action codes are written out by hand and run 1 to 15 in
     * declaration order, so each equals ordinal() + 1 only while that order stays the same. A new
     * constant has to be given its own code, and reordering the list changes ordinal() but not
     * actionCode.
     */
    REPORT(R.drawable.ic_feed_option_bottom_report, Color.parseColor("#80000000"), 1, "举报内容"),
    COPY_URL(R.drawable.icon_share_cy_url_f_48, Color.parseColor("#80000000"), 2, "复制链接"),
    EDIT(R.drawable.ic_feed_option_bottom_edit, Color.parseColor("#80000000"), 3, "编辑内容"),
    DELETE(R.drawable.ic_feed_option_bottom_deleted, Color.parseColor("#80000000"), 4, "删除内容"),
    LIMIT(R.drawable.ic_feed_option_bottom_limit, Color.parseColor("#80000000"), 5, "设置权限范围"),
    WX_FRIEND(R.drawable.icon_share_wx_f_48, Color.parseColor("#80000000"), 6, "微信好友"),
    WX_GROUP(R.drawable.icon_share_wx_l_48, Color.parseColor("#80000000"), 7, "朋友圈"),
    QQ(R.drawable.icon_share_qq_f_48, Color.parseColor("#80000000"), 8, "QQ"),
    SINGLE_MSG(R.drawable.icon_share_single_msg_f_48, Color.parseColor("#80000000"), 9, "站内好友"),
    SAVE_IMG(R.drawable.icon_share_save_48, Color.parseColor("#80000000"), 10, "保存图片"),
    TOPPING(R.drawable.ic_feed_option_bottom_topping, Color.parseColor("#80000000"), 11, "置顶内容"),
    CANCEL_TOPPING(R.drawable.ic_feed_option_bottom_cancel_topping, Color.parseColor("#80000000"), 12, "取消置顶"),
    LONG_SCREEN_IMG(R.drawable.ic_long_screen_share, Color.parseColor("#80000000"), 13, "全文长图"),
    // 发布到站内动态
    PUBLISH_IMG(R.drawable.ic_feed_option_bottom_edit, Color.parseColor("#80000000"), 14, "站内动态"),
    EDIT_TOPIC(R.drawable.icon_edit_topic, Color.parseColor("#80000000"), 15, "编辑话题");

    @NotNull
    public final String label;
    public final int iconRes;
    public final int color;
    public final int actionCode;

    /**
     * The parameters come in the order icon, color, code, label, which differs from the field
     * order. Call sites have to follow this order.
     */
    ShareOption(int iconRes, int color, int actionCode, String label) {
        this.label = label;
        this.iconRes = iconRes;
        this.color = color;
        this.actionCode = actionCode;
    }
}
