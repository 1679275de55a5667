/*
 * Empty TextWatcher for subclasses to extend; onTextChanged is final, so only afterTextChanged and
 * beforeTextChanged can be overridden.
 */
package ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

public class TextWatcherAdapter implements TextWatcher {
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
