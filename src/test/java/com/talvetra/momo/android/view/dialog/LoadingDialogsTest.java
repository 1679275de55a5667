/*
 * Shows each of two waiting dialogs on a freshly started Activity and checks that it reports
 * itself as showing.
 */
package com.talvetra.momo.android.view.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The waiting dialogs are built by subclasses on a screen and show there. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogsTest {

    @Test
    public void processDialogShowsOnItsScreen() {
        // setupActivity takes the screen through create, start and resume, so the dialog has a
        // running Activity to attach to.
        Activity screen = Robolectric.setupActivity(Activity.class);
        MProcessDialog dialog = new MProcessDialog(screen) { };
        dialog.show();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void webViewLoadingDialogShowsOnItsScreen() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        WebViewLoadingDialog dialog = new WebViewLoadingDialog(screen) { };
        dialog.show();
        assertTrue(dialog.isShowing());
    }
}
