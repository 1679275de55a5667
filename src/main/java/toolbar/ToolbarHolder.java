/*
 * Plain holder pairing a Toolbar with a View, both public and null until assigned.
 */
package toolbar;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarHolder {
    public Toolbar toolbar;
    public View view;
}
