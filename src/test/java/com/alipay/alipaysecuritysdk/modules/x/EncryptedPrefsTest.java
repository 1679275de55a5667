/*
 * Writes a value with the four-argument ar_2.a. It then checks that the shared preferences file,
 * named from the prefix plus the given name, holds something other than the plain value. The
 * three-argument a must return the plain value, and null for a key never written.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPrefsTest {

    @Test
    public void valueIsStoredEncryptedAndReadBack() {
        Context ctx = RuntimeEnvironment.getApplication();

        ar_2.a(ctx, "edge", "apdid", "token-123");

        String stored = ctx.getSharedPreferences("APSecuritySDKedge", Context.MODE_PRIVATE).getString("apdid", null);
        assertNotEquals("token-123", stored);
        assertEquals("token-123", ar_2.a(ctx, "edge", "apdid"));
        assertNull(ar_2.a(ctx, "edge", "missing"));
    }
}
