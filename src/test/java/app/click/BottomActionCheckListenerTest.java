/*
 * Checks that toggling a bottom action item's checked state passes each new state, in order, to
 * the listener set on it.
 */
package app.click;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.normelix.gartalor.dialog.FeedCommonBottomActionItemView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomActionCheckListenerTest {

    @Test
    public void checkingTheLimitOptionReachesTheItemCallback() {
        // The item view is built on a Robolectric activity that has been taken through its
        // lifecycle setup.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedCommonBottomActionItemView item = new FeedCommonBottomActionItemView(activity);
        List<Boolean> states = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE;
        // it records every value it receives.
        item.setMOnCheckedChangeListener(checked -> {
            states.add(checked);
            return Unit.INSTANCE;
        });

        item.setChecked(true);
        item.setChecked(false);

        // Two entries in this order show that both the check and the uncheck reached the callback.
        assertEquals(List.of(true, false), states);
    }
}
