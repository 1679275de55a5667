/*
 * Robolectric test that an event tracked through Analytics ends up in the event cache with columns
 * taken from the tracker bridge: user, device and platform version, plus the event's parameters as
 * JSON. The bridge is a stub put into the bridge loader's cache before each test and taken out
 * after it. The cache singleton and the app context are also reset on both sides, so no state
 * passes from one test to the next.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.BridgeLoader;
import app.bridge.TrackerBridge;
import app.storage.EventCache;
import base.AppContext;
import model.EventRecord;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackTest {

    @Before
    public void setUp() {
        // Nulled so that no cache from an earlier test carries over its events.
        EventCache.instance = null;
        AppContext.app = RuntimeEnvironment.getApplication();
        BridgeLoader.bridgeCache.put(TrackerBridge.class.getName(), new TrackerBridge() {
            @Override public String getDeviceBrand() { return "brand"; }
            @Override public String getDeviceModel() { return "model"; }
            @Override public String getAppChannel() { return "35"; }
            @Override public String getAppId() { return "10.0.0.2"; }
            @Override public String getAppKey() { return "device-1"; }
            @Override public String getUserId() { return "user-1"; }
            @Override public void onEventFlush() { }
            @Override public void onSdkReady() { }
            @Override public void onVersionCheck() { }
            @Override public void onSessionStart() { }
            @Override public void onPageEnter() { }
            @Override public void onPageExit() { }
        });
    }

    @After
    public void tearDown() {
        BridgeLoader.bridgeCache.remove(TrackerBridge.class.getName());
        EventCache.instance = null;
        AppContext.app = null;
    }

    @Test
    public void trackedEventIsStoredWithItsColumns() throws Exception {
        Analytics.INSTANCE.track("share_click", Collections.singletonMap("page_name", "home"));

        EventCache cache = EventCache.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<EventRecord> events = cache.loadEvents();
        // Polls at most 100 times, 50 ms apart, which is about five seconds, and stops as soon as
        // any event is stored.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            events = cache.loadEvents();
        }
        assertEquals(1, events.size());
        EventRecord event = events.get(0);
        assertEquals("share_click", event.eventName);
        assertEquals("PV", event.eventType);
        assertEquals("user-1", event.userId);
        assertEquals("device-1", event.deviceId);
        // The platform version is the stubbed channel, 35, not the stubbed app id.
        assertEquals("35", event.platformVersion);
        // The event id ends with the stubbed user id after a hyphen.
        assertTrue(event.eventId.endsWith("-user-1"));
        assertEquals("home", new JSONObject(event.kwargs).getString("page_name"));
    }
}
