/*
 * Steps one HerEmptyView through its empty, network-error and loading states and then a theme
 * update. After each call it checks the shared text view, the progress bar or the background
 * color.
 */
package com.normelix.gartalor.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.normelix.gartalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HerEmptyViewTest {

    @Test
    public void showsEmptyErrorAndLoadingStates() {
        Application app = RuntimeEnvironment.getApplication();
        // The AppCompat theme is set on the application before the view is constructed from it.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        HerEmptyView view = new HerEmptyView(app);
        TextView text = view.findViewById(R.id.text_empty);

        view.showEmpty();
        assertEquals(app.getString(R.string.content_empty), text.getText().toString());

        view.showNetError();
        assertEquals(app.getString(R.string.net_gardanex), text.getText().toString());

        // Loading hides the message text that the two previous states filled, and shows the
        // progress bar.
        view.showLoading();
        assertEquals(View.VISIBLE, view.findViewById(R.id.progress_Bar).getVisibility());
        assertEquals(View.GONE, text.getVisibility());

        view.updateTheme(true, false);
        assertEquals(app.getColor(R.color.color_232323), ((ColorDrawable) view.getBackground()).getColor());
    }
}
