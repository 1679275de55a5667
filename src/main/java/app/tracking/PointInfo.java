/*
 * Data holder whose untyped fields serve one of two uses, chosen by the type passed at
 * construction. For any type other than 1, the fields start as empty strings and an empty HashMap
 * and describe a tracking point, which toString prints for type 0. For type 1, the fields start
 * null and the getters read them as picture selector styles.
 */
package app.tracking;

import com.luck.picture.lib.R;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.util.HashMap;
import java.util.Map;

public class PointInfo {

    /**
     * Fixed at construction; decides what the untyped fields hold.
     */
    public final int type;
    public String page;
    public Object action;
    public Object requireId;
    public Object logId;
    public Object params;

    public PointInfo(int type){
        this.type = type;
        if (this.type != 1) {
            page = "";
            action = "";
            requireId = "";
            logId = "";
            // Type 1 leaves all five fields null, so the style getters supply defaults.
            params = new HashMap<>();
        }
    }

    // For type 1 the untyped fields carry the picture selector styles instead of point data.
    public final BottomNavBarStyle getBottomNavBarStyle() {
        // A null field gives a new default on every call, and it is not stored, so changes to it
        // are lost. On a non-1 object the field holds a String, so this cast throws
        // ClassCastException.
        return logId == null ? new BottomNavBarStyle() : (BottomNavBarStyle) logId;
    }

    public final SelectMainStyle getSelectMainStyle() {
        return requireId == null ? new SelectMainStyle() : (SelectMainStyle) requireId;
    }

    public final TitleBarStyle getTitleBarStyle() {
        return action == null ? new TitleBarStyle() : (TitleBarStyle) action;
    }

    public final PictureWindowAnimationStyle getPictureWindowAnimationStyle() {
        // Unlike the other getters, this one stores its default in params, so later calls return
        // the same instance.
        if (params == null) {
            params = new PictureWindowAnimationStyle(R.anim.ps_anim_enter, R.anim.ps_anim_exit);
        }
        return (PictureWindowAnimationStyle) params;
    }

    @Override
    public String toString() {
        switch (type){
            case 0:
                // The casts match the type-0 defaults; any other class in these fields throws
                // ClassCastException.
                return "PointInfo{" +
                       "page='" + page + '\'' +
                       ", action='" + (String) action + '\'' +
                       ", requireId='" + (String) requireId + '\'' +
                       ", logId='" + (String) logId + '\'' +
                       ", params=" + (Map) params +
                       '}';
            // Type 1 and unknown types fall back to Object.toString.
            case 1:
                return super.toString();
        }
        return super.toString();
    }
}
