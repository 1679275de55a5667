/*
 * Registers a navigator with the goto registry and sends three requests through the executor: a
 * JSON goto naming a registered page key, an unknown key, and an empty key. The navigator offers
 * the page action as its interceptor list and three route filters for each request. It also
 * records the fallback key, so the test can see which path each request took.
 */
package bellanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import gotoregistry.GotoRegistry;
import gotoregistry.GotoRegistryMap;
import route.ExcludeEmptyFilter;
import route.GotoJsonParser;
import route.GotoKeyFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GotoRequestTest {
    /** Records what reaches it; the navigator lists it and the route filters, as the app's does. */
    static final class PageGoto extends GotoAction {
        /**
         * Holds the params of the last request executeGoto received; it stays null until a request
         * reaches this action.
         */
        HashMap<String, String> params;

        @Override
        public boolean executeGoto(GotoRequest request) {
            params = request.params;
            return true;
        }

        @Override
        public void execute() {
        }

        @Override
        public String getKey() {
            // The JSON goto's pageName must match this key for the request to reach this action.
            return "page_x";
        }
    }

    static final class Navigator implements GotoCallback {
        final PageGoto page = new PageGoto();
        String fallbackKey;

        @Override
        public ArrayList getInterceptors() {
            ArrayList<Object> list = new ArrayList<>();
            list.add(page);
            return list;
        }

        @Override
        public void handleFallback(GotoRequest request) {
            fallbackKey = request.params.get("gotokey");
        }

        @Override
        public ArrayList collectInterceptors(GotoRequest request) {
            ArrayList<Object> list = new ArrayList<>();
            list.add(new ExcludeEmptyFilter());
            list.add(new GotoJsonParser());
            list.add(new GotoKeyFilter());
            return list;
        }

        @Override
        public void onComplete(HashMap flowStack, Bundle bundle) {
        }

        @Override
        public void clearState() {
        }
    }

    @Test
    public void jsonGotoReachesItsActionAndUnknownKeyTheFallback() {
        Navigator navigator = new Navigator();
        // The registry map is static, so it is cleared before init to keep entries left by other
        // tests out of the lookup.
        GotoRegistryMap.gotoMap.clear();
        GotoRegistry.GotoRegistryInstance.INSTANCE.init(navigator);

        new GotoRequest.GotoExecutor("{\"goto\":{\"pageName\":\"page_x\",\"param\":\"{\\\"id\\\":7}\"}}", null).execute();
        assertEquals("page_x", navigator.page.params.get("gotokey"));
        // The inner param arrives as unescaped JSON text, stored next to the page key that sits
        // under gotokey.
        assertEquals("{\"id\":7}", navigator.page.params.get("param"));

        new GotoRequest.GotoExecutor("page_unknown", null).execute();
        assertEquals("page_unknown", navigator.fallbackKey);

        // An empty key is stopped by the filters before any lookup.
        navigator.fallbackKey = null;
        new GotoRequest.GotoExecutor("", null).execute();
        assertNull(navigator.fallbackKey);
    }
}
