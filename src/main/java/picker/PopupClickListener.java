/*
 * Click listener for the popup's root view that ignores its constructor argument and only reports
 * each click to VdsAgent.
 */
package picker;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 监听点击事件
 */
public final class PopupClickListener implements android.view.View.OnClickListener{

    public PopupClickListener(FolderPopupWindow _mthis) {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
    }
}
