/*
 * Runs the encyclopedia and H5 test list screens against the test server after a sign-in. The
 * server store is seeded first, so the lists have known titles, subtitles and counts to assert.
 * Each screen loads its rows on its own, so the assertions wait for a known text before inspecting
 * the RecyclerView.
 */
package com.normelix.gartalor.ui.search.itemize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Encyclopedia and H5 test lists: the server answers the entries its store holds, the opened one first. */
@RunWith(RobolectricTestRunner.class)
public class EditorialListsTest extends ServerTest {
    @Test
    public void encyclopediaListShowsTheStoredEntriesWithTheOpenedOneFirst() throws Exception {
        AppSignIn.signIn(server, "13800000251");
        server.store().addEncyclopedia("e1", "Sleep in the first weeks", "How long and how often", "", "", 120);
        server.store().addEncyclopedia("e2", "Iron and tiredness", "What the numbers mean", "", "", 45);

        // The topId extra names e2, the entry added second, which the assertions below expect in
        // the first row.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EncyclopediaListActivity.class).putExtra("topId", "e2");
        EncyclopediaListActivity list = Robolectric.buildActivity(EncyclopediaListActivity.class, open).setup().get();
        assertNotNull(Screens.waitForText(list, "Sleep in the first weeks"));
        assertNotNull(Screens.find(list.getWindow().getDecorView(), "What the numbers mean"));
        RecyclerView rows = list.findViewById(R.id.list_view);
        // Row order is opposite to insertion: e2 is at child 0 and e1 at child 1, and e1's count
        // of 120 shows with its suffix.
        assertEquals("Iron and tiredness", ((TextView) rows.getChildAt(0).findViewById(R.id.text_title)).getText().toString());
        assertEquals("120人看过", ((TextView) rows.getChildAt(1).findViewById(R.id.text_count)).getText().toString());
    }

    @Test
    public void testListShowsTheStoredTest() throws Exception {
        AppSignIn.signIn(server, "13800000252");
        server.store().addH5Test("t1", "Which tea suits you", "", "", "", 310);

        GotoTestListActivity list = Robolectric.buildActivity(GotoTestListActivity.class).setup().get();
        // The screen is built with no extras; the stored count of 310 shows with its suffix once
        // the list has loaded.
        assertNotNull(Screens.waitForText(list, "310人已测"));
        assertNotNull(Screens.find(list.getWindow().getDecorView(), "去测试"));
    }
}
