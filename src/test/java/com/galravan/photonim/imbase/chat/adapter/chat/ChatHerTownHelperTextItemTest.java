/*
 * Checks how ChatHerTownHelperTextItem binds an official custom message into a chat row, under
 * Robolectric. The bind helper does this in steps: it builds a one-row RvBaseAdapter, registers
 * the item, creates a holder inside a throwaway FrameLayout and binds position 0. The tests then
 * read the title, text and button views by id. One test checks which views show for a full message
 * and for a button label with no action. The other binds two messages into the same holder, so
 * views left visible by the earlier bind are caught.
 */
package com.galravan.photonim.imbase.chat.adapter.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.chat.OfficialCustomMessage;
import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter;
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatHerTownHelperTextItemTest {

    private RvViewHolder bind(OfficialCustomMessage message) {
        List<ChatData> rows = new ArrayList<>();
        // The row carries item type 22 and chat partner "helper", and getItemViewType(0) below
        // derives the holder's view type from this row.
        rows.add(new ChatData.Builder().itemType(22).chatWith("helper").officialCustomMessage(message).build());
        RvBaseAdapter adapter = new RvBaseAdapter(rows);
        adapter.addItemType(new ChatHerTownHelperTextItem(null));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Creating a holder for row 0's view type and binding it are the two steps a RecyclerView
        // runs, done here without a laid-out list.
        RvViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void helperMessageShowsTitleTextAndButtonOnlyWithAnAction() {
        // From the assertions, the arguments are title, text, two unused fields, button label and
        // action; the action is non-empty, so the button must show.
        RvViewHolder holder = bind(new OfficialCustomMessage("新活动", "快来看看", null, null, "去看看", "hertown://topic?id=1"));
        TextView title = holder.getView(R.id.title);
        TextView des = holder.getView(R.id.des);
        TextView button = holder.getView(R.id.go_to_see);
        assertEquals("新活动", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("快来看看", des.getText().toString());
        assertEquals("去看看", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());

        // A button text without an action leaves the button hidden.
        TextView noAction = bind(new OfficialCustomMessage("t", "x", null, null, "去看看", "")).getView(R.id.go_to_see);
        // Same label but an empty action string: the button must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, noAction.getVisibility());
    }

    @Test
    public void recycledRowHidesTheTitleAndTextTheNextMessageLacks() {
        List<ChatData> rows = new ArrayList<>();
        rows.add(new ChatData.Builder().itemType(22).chatWith("helper").officialCustomMessage(new OfficialCustomMessage("新活动", "快来看看", null, null, null, null)).build());
        // The second message has a null title and an empty text, so both null and empty must count
        // as missing.
        rows.add(new ChatData.Builder().itemType(22).chatWith("helper").officialCustomMessage(new OfficialCustomMessage(null, "", null, null, null, null)).build());
        RvBaseAdapter adapter = new RvBaseAdapter(rows);
        adapter.addItemType(new ChatHerTownHelperTextItem(null));
        RvViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // The list recycles the same row for the next message, which has neither title nor text.
        adapter.onBindViewHolder(holder, 1);
        // These views were VISIBLE after the first bind, so the second bind must hide them itself
        // rather than only set text when it is present.
        assertEquals(View.GONE, holder.<TextView>getView(R.id.title).getVisibility());
        assertEquals(View.GONE, holder.<TextView>getView(R.id.des).getVisibility());
    }
}
