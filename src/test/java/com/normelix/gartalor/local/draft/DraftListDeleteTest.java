/*
 * Deletes one of two drafts from the draft list screen, without extending ServerTest: both drafts
 * are written straight into DraftStore before the list opens. The delete button inside the row
 * showing the evening draft is clicked and then confirmed in the latest dialog. Both the store and
 * the screen are checked afterwards.
 */
package com.normelix.gartalor.local.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import app.draft.DraftStore;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.DraftBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;

/** Draft list: a row's delete button, confirmed in the dialog, deletes that draft and drops its row. */
@RunWith(RobolectricTestRunner.class)
public class DraftListDeleteTest {
    @Test
    public void confirmingDeleteRemovesTheTappedDraft() throws Exception {
        DraftBean morning = new DraftBean();
        morning.setContent("Morning tide");
        DraftStore.INSTANCE.updateDraft(morning);
        DraftBean evening = new DraftBean();
        evening.setContent("Evening walk");
        DraftStore.INSTANCE.updateDraft(evening);

        DraftListActivity drafts = Robolectric.setupActivity(DraftListActivity.class);
        // The text view's parent serves as the row, so the delete button found belongs to that
        // draft rather than to the first row in the list.
        View row = (View) Screens.waitForText(drafts, "Evening walk").getParent();
        row.findViewById(R.id.image_draft_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_hint_positive).performClick();

        assertEquals(1, DraftStore.INSTANCE.getDraftList().size());
        assertEquals("Morning tide", DraftStore.INSTANCE.getDraftList().get(0).getContent());
        assertNotNull(Screens.waitForText(drafts, "Morning tide"));
        // The deleted draft's text must be found nowhere in the window, not just missing from the
        // store.
        assertNull(Screens.find(drafts.getWindow().getDecorView(), "Evening walk"));
    }
}
