/*
 * Turns a limit-dialog option value into a permission type, a visibility flag and the raw value,
 * then forwards all three to an optional Kotlin callback.
 */
package app.click;

import com.normelix.gartalor.local.feed.detail.dialog.FeedDetailLimitDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class LimitSelectionListener implements FeedDetailLimitDialog.OptionSelectListener {
    public final Function3<Integer, Boolean, Integer, Unit> callback;

    public LimitSelectionListener(Function3<? super Integer, ? super Boolean, ? super Integer, Unit> function3) {
        // The cast narrows the wildcard type so invoke can take boxed Integer and Boolean
        // arguments.
        this.callback = (Function3<Integer, Boolean, Integer, Unit>) function3;
    }

    @Override
    public final void onOptionSelected(int value) {
        // Only 16 maps to type 5 and only 18 is non-public: 16 gives (5, true, 16), 18 gives (1,
        // false, 18), 17 gives (1, true, 17).
        int permissionType = value == 16 ? 5 : 1;
        boolean isPublic = value != 18;
        Function3<Integer, Boolean, Integer, Unit> callbackFunction = this.callback;
        if (callbackFunction != null) {
            callbackFunction.invoke(permissionType, isPublic, value);
        }
    }
}
