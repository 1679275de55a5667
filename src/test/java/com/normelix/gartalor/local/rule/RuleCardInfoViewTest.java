/*
 * Builds RuleCardInfoView in code against the Robolectric application, once with an attribute set
 * and once with none. It then reads the view's package-visible title, content and divider views to
 * check what the attributes put there.
 */
package com.normelix.gartalor.local.rule;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.view.View;

import com.normelix.gartalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuleCardInfoViewTest {

    @Test
    public void layoutAttributesFillTitleContentAndDivider() {
        Application app = RuntimeEnvironment.getApplication();
        // The attribute builder hands the view values as a layout would; show is given as the
        // string true, which the view has to read as a boolean to make the divider visible.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "Rules")
                .addAttribute(R.attr.contentText, "Be kind")
                .addAttribute(R.attr.show, "true")
                .build();

        RuleCardInfoView view = new RuleCardInfoView(app, attrs);
        assertEquals("Rules", view.titleTextView.getText().toString());
        assertEquals("Be kind", view.contentTextView.getText().toString());
        assertEquals(View.VISIBLE, view.dividerView.getVisibility());

        // With a null attribute set the divider is expected GONE, so hidden is the default when
        // show is absent; setContentText must then write into the same content view.
        RuleCardInfoView plain = new RuleCardInfoView(app, null);
        assertEquals(View.GONE, plain.dividerView.getVisibility());
        plain.setContentText("changed");
        assertEquals("changed", plain.contentTextView.getText().toString());
    }
}
