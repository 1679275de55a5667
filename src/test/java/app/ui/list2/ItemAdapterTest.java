/*
 * Builds a Robolectric activity, gives the adapter one footer-space item, and creates and binds a
 * holder for it. The holder must keep the bound item, its title view must show the footer's text,
 * and the inflated view must take the footer's height.
 */
package app.ui.list2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.feed.FooterSpaceItem;

import com.normelix.gartalor.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {

    @Test
    public void footerModelInflatesItsLayoutAndBindsItsHolder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        FooterSpaceItem footer = new FooterSpaceItem(40);
        footer.setText("no more feeds");

        ItemAdapter adapter = new ItemAdapter();
        adapter.setItems(Arrays.asList(footer));
        assertEquals(1, adapter.getItemCount());

        // The view type is read from position 0, so the holder is created for the layout the
        // adapter maps to the footer item.
        ItemViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        assertSame(footer, holder.item);
        assertEquals("no more feeds",
                ((TextView) holder.itemView.findViewById(R.id.srl_classics_title)).getText().toString());
        assertEquals(40, holder.itemView.getLayoutParams().height);
    }
}
