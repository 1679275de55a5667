/*
 * Lists the actions a comment menu can offer. Each has a drawable, a text colour, a distinct
 * numeric code from 1 to 6 and a Chinese label, and only DELETE uses a non-black colour.
 */
package app.comment;

import android.graphics.Color;

import com.normelix.gartalor.R;

import org.jetbrains.annotations.NotNull;

public enum CommentAction {
    HUG(R.drawable.ic_report_hug, Color.BLACK, 1, "送出抱抱"),
    COPY(R.drawable.ic_profile_copy_info, Color.BLACK, 2, "复制评论"),
    REPORT(R.drawable.ic_report_report, Color.BLACK, 3, "举报评论"),
    DELETE(R.drawable.ic_report_delete, Color.parseColor("#FF6560"), 4, "删除评论"),
    MAKE_TOP(R.drawable.ic_comment_make_top, Color.BLACK, 5, "置顶评论"),
    UN_MAKE_TOP(R.drawable.ic_comment_un_make_top, Color.BLACK, 6, "取消置顶");

    @NotNull
    public final String label;
    public final int iconRes;
    public final int code;
    public final int textColor;

    /**
     * Parameters arrive in a different order from the fields: drawable, colour, code, then label.
     */
    CommentAction(int drawable, int color, int action,  String desc) {
        this.label=desc;
        this.iconRes=drawable;
        this.textColor=color;
        this.code=action;

    }
}
