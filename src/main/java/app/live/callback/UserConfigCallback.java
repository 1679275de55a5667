package app.live.callback;

import com.talvetra.momomediaext.adapter.MMLiveUserConfigCallback;

import org.jetbrains.annotations.Nullable;

/**
 * 用户配置的回调
 */
public final class UserConfigCallback extends MMLiveUserConfigCallback {
    /**
     * 通过code 将user 配置的response完成回调
     *
     * @param code code
     * @param msg  消息信息
     */
    @Override
    public final void onResponse(long code, @Nullable String msg) {
        // This only delegates to the superclass. Being final, it can't be overridden further.
        super.onResponse(code, msg);
    }
}
