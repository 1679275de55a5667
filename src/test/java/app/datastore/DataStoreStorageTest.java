package app.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStoreStorageTest {
    @Test
    public void readsBackWhatWasPutAndDefaultsForAnotherType() {
        DataStoreStorage store = new DataStoreStorage(RuntimeEnvironment.getApplication(), "test_store");

        assertTrue(store.put("token", "abc"));
        store.put("count", 7);
        assertEquals("abc", store.getString("token", ""));
        assertEquals(7, store.getInt("count", 0));
        // One cache holds every type under a key: an int read of a string key gives the default.
        assertEquals(-1, store.getInt("token", -1));
    }
}
