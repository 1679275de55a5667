/*
 * Initializes AppContext with the Robolectric application and stores two access-point addresses.
 * They must read back as an equal list in the same order, and after clearing, the getter must give
 * an empty list rather than null.
 */
package com.galravan.photon.im;

import static org.junit.Assert.assertEquals;

import com.galravan.photon.im.util.AppContext;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImPreferencesTest {

    @Test
    public void accessPointListIsStoredAndReadBackInOrder() {
        AppContext.init(RuntimeEnvironment.getApplication(), "app");
        List<ApAddress> saved = Arrays.asList(new ApAddress("im1.local", 8003), new ApAddress("im2.local", 8001));

        ImPreferences.setApAddressList(saved);

        assertEquals(saved, ImPreferences.getApAddressList());
        ImPreferences.clearApAddressList();
        assertEquals(0, ImPreferences.getApAddressList().size());
    }
}
