/*
 * Builds an AccountSettingItemView in code with no attributes and checks that the icon is gone,
 * both texts land in their views and the right text uses the black_50 colour.
 */
package com.normelix.gartalor.local.setting;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.normelix.gartalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingItemViewTest {

    @Test
    public void rowHidesTheIconAndShowsBothTexts() {
        Application app = RuntimeEnvironment.getApplication();
        // The application gets an AppCompat Light theme before the row is built, so the row
        // inflates against AppCompat's theme attributes.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AccountSettingItemView row = new AccountSettingItemView(app, null);
        row.setLeftText("Phone");
        row.setRightText("138****0000");

        assertEquals(View.GONE, row.findViewById(R.id.image_setting_item_icon).getVisibility());
        assertEquals("Phone", row.nameTextView.getText().toString());
        assertEquals("138****0000", row.rightTextView.getText().toString());
        assertEquals(app.getColor(R.color.black_50), row.rightTextView.getCurrentTextColor());
    }
}
