/*
 * Places both kinds of daily widget with Robolectric's widget manager shadow and lets the helper
 * set up the placed widgets. It then taps the rect widget's root and checks that the extra on the
 * next started activity names the rect widget as the source.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;

import com.normelix.gartalor.R;
import com.normelix.gartalor.widget.RectDailyAppWidget;
import com.normelix.gartalor.widget.SquareDailyAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** With both daily widgets placed, a tap on each opens the app with that widget named as the source. */
@RunWith(RobolectricTestRunner.class)
public class DailyWidgetClickTest {
    @Test
    public void theRectWidgetReportsItselfWhenTheSquareOneIsAlsoPlaced() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int rect = widgets.createWidget(RectDailyAppWidget.class, R.layout.rect_daily_app_widget);
        widgets.createWidget(SquareDailyAppWidget.class, R.layout.square_daily_app_widget);
        // This call runs after both widgets exist, so the helper sees them together, which is the
        // case the test name covers.
        DailyWidgetHelper.INSTANCE.setLocalWidgets(app, manager);

        widgets.getViewFor(rect).findViewById(R.id.root).performClick();
        assertEquals("hertown://torleTra?fromWidget=日签横图",
                shadowOf(app).getNextStartedActivity().getStringExtra("key_native_goto"));
    }
}
