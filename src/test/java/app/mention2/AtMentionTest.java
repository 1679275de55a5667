/*
 * Drives the mention editor with a fake search view that records calls instead of searching. The
 * test types "Hi ", "@" and "amy", then picks user u7. The log then shows one reset before a
 * single search for amy, and the editor holds the mention text and a map from user id to name.
 */
package app.mention2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.normelix.gartalor.view.AtEmojiEditTextView;
import com.normelix.gartalor.view.AtSearchUserView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Typing "@" and a name in the publish editor searches users; picking one writes the mention in. */
@RunWith(RobolectricTestRunner.class)
public class AtMentionTest {

    private static final class SearchView extends AtSearchUserView {
        final List<String> calls = new ArrayList<>();

        SearchView(Context context) {
            // A null attribute set, as for a view built from code.
            super(context, null);
        }

        @Override
        public void search(String name, boolean showAll) {
            calls.add("search " + name);
        }

        @Override
        public void resetSearch() {
            calls.add("reset");
        }
    }

    @Test
    public void atThenNameSearchesAndThePickedUserIsMentioned() {
        Context context = RuntimeEnvironment.getApplication();
        AtEmojiEditTextView editor = new AtEmojiEditTextView(context, null);
        SearchView search = new SearchView(context);
        editor.setAtSearchUserView(search);
        editor.setupAtHandler();

        editor.insertText("Hi ");
        editor.insertText("@");
        editor.insertText("amy");
        // Picking the user writes the mention over the typed name and adds a trailing space after
        // it.
        editor.putSelectedUser("amy", "u7");

        // The name arrives as one insert, so it is searched once, after the reset that typing "@"
        // caused.
        assertEquals(List.of("reset", "search amy"), search.calls);
        assertEquals("Hi @amy ", editor.getText().toString());
        // Selected users are keyed by id, here u7 mapped to amy.
        assertEquals("amy", editor.getSelectedUserInfo().get("u7"));
    }
}
