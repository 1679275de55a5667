/*
 * Permission-result callback. When the Boolean result is true it passes false, the five stored
 * strings in order and the callback to LTImageUtil.saveSharePicInBackground. Otherwise it shows a
 * toast saying the relevant permission is needed.
 */
package app.image2;

import com.normelix.gartalor.ud.LTImageUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SaveImagePermissionFalse implements Function1 {
    public final ni.AnimationEndCallback callback;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;

    public SaveImagePermissionFalse(String a1, String a2, String a3, String a4, String a5, ni.AnimationEndCallback callback) {
        this.first = a1;
        this.second = a2;
        this.third = a3;
        this.fourth = a4;
        this.fifth = a5;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        String first = this.first;
        String second = this.second;
        String third = this.third;
        String fourth = this.fourth;
        String fifth = this.fifth;
        ni.AnimationEndCallback callback = this.callback;

        // Unboxing throws NullPointerException for a null result and ClassCastException for a
        // non-Boolean one.
        boolean allGranted = (Boolean) o;
        if (allGranted) {
            // The leading false is the only argument that differs from SaveImagePermissionTrue.
            LTImageUtil.saveSharePicInBackground(false, first, second, third, fourth, fifth, callback);
            return Unit.INSTANCE;
        }
        app.toast.ToastUtil.show(0, "需要相关权限才能执行此操作");
        return Unit.INSTANCE;
    }
}
