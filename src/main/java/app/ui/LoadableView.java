/*
 * Adds access to the backing Android View and its loading text.
 */
package app.ui;

import android.view.View;

public interface LoadableView extends LoadViewBase {
    View getView();

    void setLoadText(CharSequence charSequence);
}
