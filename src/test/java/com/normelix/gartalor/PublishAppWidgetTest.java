/*
 * Signs a user in, has that user create the topic Rainy days, and places PublishAppWidget through
 * Robolectric's widget manager shadow. The test then polls the widget's text view until it reads
 * the topic with a leading #.
 */
package com.normelix.gartalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.widget.TextView;

import api.PublishApi;

import app.net.GartalorApi;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import server.AppSignIn;
import server.ServerTest;

/** A placed quick-publish widget shows the text that the server suggests (its most-followed topic). */
@RunWith(RobolectricTestRunner.class)
public class PublishAppWidgetTest extends ServerTest {
    @Test
    public void placedWidgetShowsTheSuggestedTopic() throws Exception {
        AppSignIn.signIn(server, "13800000252");
        GartalorApi.createService(PublishApi.class).createTopic(Collections.singletonMap("name", "Rainy days")).execute();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

        // createWidget inflates the given layout for a new widget id and lets the provider update
        // it.
        int id = widgets.createWidget(PublishAppWidget.class, R.layout.publish_app_widget);
        TextView text = widgets.getViewFor(id).findViewById(R.id.appwidget_publish_text);
        // At most 100 rounds of idling plus a real 50 ms sleep, about 5 s. The real sleep gives
        // background work time to finish, and the view is looked up again each round in case a new
        // one was applied.
        for (int i = 0; i < 100 && !"#Rainy days".contentEquals(text.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            text = widgets.getViewFor(id).findViewById(R.id.appwidget_publish_text);
        }
        assertEquals("#Rainy days", text.getText().toString());
    }
}
