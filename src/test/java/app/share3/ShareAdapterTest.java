/*
 * Builds a ShareAdapter over two share models, binds the second one to a view holder and taps it.
 * It checks the bound name, the item count and what the click callback receives.
 */
package app.share3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.share.MetadataDecoderGamma;
import app.share.MetadataDecoderZeta;
import app.share.ShareModel;

import com.normelix.gartalor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareAdapterTest {

    @Test
    public void bindsChannelNameAndReportsTheTappedChannel() {
        Application app = RuntimeEnvironment.getApplication();
        ShareModel wechat = new ShareModel("", "WeChat", new MetadataDecoderGamma());
        ShareModel weibo = new ShareModel("", "Weibo", new MetadataDecoderZeta());
        List<Object[]> taps = new ArrayList<>();
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        // Each call is stored as a pair of model and position.
        ShareAdapter adapter = new ShareAdapter(Arrays.asList(wechat, weibo), (model, position) -> {
            taps.add(new Object[]{model, position});
            return Unit.INSTANCE;
        });

        // A plain FrameLayout is enough of a parent to inflate the row.
        ShareAdapter.ShareViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // Binding position 1 picks the second model.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Weibo", ((TextView) holder.itemView.findViewById(R.id.tvName)).getText().toString());
        assertEquals(2, adapter.getItemCount());

        holder.itemView.performClick();
        assertEquals(1, taps.size());
        assertSame(weibo, taps.get(0)[0]);
        // The reported position is the one that was bound, 1, and the model is the same object,
        // not a copy.
        assertEquals(1, taps.get(0)[1]);
    }
}
