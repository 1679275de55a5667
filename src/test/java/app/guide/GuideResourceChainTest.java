/*
 * Builds a guide resource list of two pages whose image and video are already marked ready. It
 * then runs the first-video downloader over the list and reads back what it saved in shared
 * preferences under the guide config key.
 */
package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.normelix.gartalor.local.publish.dialog.GuideResourceData;
import com.normelix.gartalor.local.publish.dialog.GuideResourceList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class GuideResourceChainTest {

    @Test
    public void chainOverResourcesAlreadyAtHandSavesTheListAsReady() {
        GuideResourceList list = new GuideResourceList();
        for (int i = 0; i < 2; i++) {
            GuideResourceData page = new GuideResourceData();
            // Every resource is flagged ready and each video has a path, so the chain has nothing
            // left to fetch.
            page.getImg().getData().setReady(true);
            page.getVideo().getData().setReady(true);
            page.getVideo().getData().setPath("guide/page" + i + ".mp4");
            list.getList().add(page);
        }

        new GuideFirstVideoDownloader(list).invoke();

        // The saved value is Gson JSON. If nothing was saved, the empty default makes fromJson
        // return null and the next line fails.
        GuideResourceList saved = new Gson().fromJson(
                SpUtils.INSTANCE.getString(GuideResourceLoaderKt.guideConfigKey, ""), GuideResourceList.class);
        assertTrue(saved.getReady());
        // Page 1's path coming back at index 1 shows the list was saved with its pages in order.
        assertEquals("guide/page1.mp4", saved.getList().get(1).getVideo().getData().getPath());
    }
}
