/*
 * Static helpers that read the screen width in pixels and string resources through the shared
 * AppContext context, which must be set before either is called.
 */
package app.cache;

import base.AppContext;

public final class AppResources {

    /**
     * 屏幕像素宽度
     */
    public static int getScreenWidth() {
        return AppContext.context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 根据id获取值
     */
    public static String getStringById(int res) {
        return AppContext.context.getString(res);
    }

}
