/*
 * Drives the app's router with JSON goto strings and checks where each one lands: the say-hi list,
 * the main screen's user-center tab, a follow call sent to the test server, and the QR scan screen
 * reading codes from a picked picture. Tests sign users in against the ServerTest server and poll
 * with short sleeps while background work finishes. scanPicture walks the scan flow by hand: it
 * draws a QR picture to a temp file, then passes Robolectric's started-activity records from the
 * scan screen to the scanner to the picker, and hands each result back in reverse order.
 */
package app.gotoaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import api.RelationApi;

import app.deeplink.ModuleRouter;
import app.net.GartalorApi;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.session.SayHiSessionActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.bean.FollowItemBean;
import com.normelix.gartalor.local.main.ProfileFragment;
import com.normelix.gartalor.ui.qr.QRScanActivity;
import com.talvetra.mk.bussiness.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.AppSignIn;
import server.ServerTest;

/** Goto actions that the app's navigator lists, reached through the app's router. */
@RunWith(RobolectricTestRunner.class)
public class GotoActionsTest extends ServerTest {
    @Test
    public void sayHiGotoOpensTheSayHiListShowingItIsEmpty() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The param field carries a second JSON document as an escaped string, here an empty
        // object.
        ModuleRouter.INSTANCE.open(host, "{\"goto\":{\"pageName\":\"goto_sayhi\",\"param\":\"{}\"}}");
        // Opening from a plain Activity only records the start; the next started intent names the
        // screen the router chose.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SayHiSessionActivity.class.getName(), started.getComponent().getClassName());

        // The recorded intent is replayed to build the list screen, since Robolectric does not
        // launch started activities by itself.
        SayHiSessionActivity list = Robolectric.buildActivity(SayHiSessionActivity.class, started).setup().get();
        // The list asks the server first.
        for (int i = 0; i < 100 && list.findViewById(R.id.llNoSayHiMsg).getVisibility() != View.VISIBLE; i++) {
            // Each pass runs queued main-thread work and then sleeps, giving the server's reply up
            // to about ten seconds (100 passes of 100 ms).
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(View.VISIBLE, list.findViewById(R.id.llNoSayHiMsg).getVisibility());
    }

    @Test
    public void mainTabGotoOpensTheUserCenterTab() throws Exception {
        AppSignIn.signIn(server, "13800000053");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ModuleRouter.INSTANCE.open(main.get(), "{\"goto\":{\"pageName\":\"goto_main_tab\",\"param\":\"{\\\"type\\\":\\\"userCenter\\\"}\"}}");
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The router's intent is delivered to the already built main screen as a new intent, and
        // the check that follows reads the fragment it switched to.
        main.newIntent(started);
        assertTrue(main.get().currentFragment instanceof ProfileFragment);
    }

    @Test
    public void apiPostGotoSendsItsCallToTheServer() throws Exception {
        // The first sign-in only supplies the id to follow. The second sign-in is the follower,
        // because the follow call and the later fetch go out as whoever signed in last.
        String other = AppSignIn.signIn(server, "13800000052").getUserId();
        AppSignIn.signIn(server, "13800000051");
        // The api_post param holds a server path and a params object, and the other user's id is
        // spliced into that doubly escaped JSON.
        ModuleRouter.INSTANCE.open(Robolectric.setupActivity(Activity.class), "{\"goto\":{\"pageName\":\"api_post\",\"param\":"
                + "\"{\\\"url\\\":\\\"gartalor/relation/follow\\\",\\\"params\\\":{\\\"remoteId\\\":\\\"" + other + "\\\"}}\"}}");
        List<FollowItemBean> following = null;
        // The follow call completes later, so the following list is refetched every 100 ms, up to
        // 100 times, until it is non-empty.
        for (int i = 0; i < 100 && (following == null || following.isEmpty()); i++) {
            Thread.sleep(100);
            following = GartalorApi.createService(RelationApi.class).fetchFollowing(new HashMap<>()).execute().body().data().getLists();
        }
        assertEquals(other, following.get(0).getUserId());
    }

    @Test
    public void qrScanGotoReadsTheCodeInAPickedPicture() throws Exception {
        // Camera and storage reading are granted up front, which keeps permission prompts out of
        // the scan flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.setupActivity(Activity.class);
        ModuleRouter.INSTANCE.open(host, "{\"goto\":{\"pageName\":\"goto_qr_scan\",\"param\":\"{}\"}}");
        // The same started intent is reused for each scan below, and each scan builds a fresh scan
        // screen.
        Intent open = shadowOf(host).getNextStartedActivity();

        // A plain web address in the code leads to the in-app web screen, with the address passed
        // unchanged as its start URL.
        Intent web = shadowOf(scanPicture(open, "https://example.com/a?b=1")).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/a?b=1", web.getStringExtra("param_start_url"));
        // A goto JSON inside a code is routed like one opened directly, landing on tab index 3.
        Intent tab = shadowOf(scanPicture(open, "{\"goto\":{\"pageName\":\"goto_main_tab\",\"param\":\"{\\\"type\\\":\\\"userCenter\\\"}\"}}")).getNextStartedActivity();
        assertEquals(3, tab.getIntExtra(MainActivity.KEY_TAB_INDEX, -1));
        // A blank picture decodes to nothing, and the scan screen then finishes without starting
        // anything.
        QRScanActivity blank = scanPicture(open, null);
        assertTrue(blank.isFinishing());
        assertNull(shadowOf(blank).getNextStartedActivity());
    }

    /** Opens the scan screen, picks a picture of a QR code of text (none when null) in the scanner and hands its answer back. */
    private static QRScanActivity scanPicture(Intent open, String text) throws Exception {
        // An empty 240-square matrix gives an all-white picture with no code in it; otherwise the
        // text is encoded at the same size.
        BitMatrix code = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set cells become black pixels and the rest white, one pixel per matrix cell.
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The picture is written to a PNG temp file so the picker's answer can point to it with a
        // file URI.
        File picture = File.createTempFile("code", ".png");
        ImageIO.write(image, "png", picture);

        QRScanActivity screen = Robolectric.buildActivity(QRScanActivity.class, open).setup().get();
        // Running the main looper lets the scan screen start the scanner for a result.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult toScanner = shadowOf(screen).getNextStartedActivityForResult();
        ScanKitActivity scanner = Robolectric.buildActivity(ScanKitActivity.class, toScanner.intent).setup().get();
        // The scanner in turn asks a picker for a result, and the assertion checks that the picker
        // is asked for images.
        Intent toPicker = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals("image/*", toPicker.getType());
        // Answering the picker with the picture's URI makes the scanner decode the picture and set
        // its own result.
        shadowOf(scanner).receiveResult(toPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Clearing earlier starts means the caller's next started activity can only be one the
        // scan screen starts after reading the code.
        shadowOf(screen).clearNextStartedActivities();
        // The scanner's result code and intent go back to the scan screen as the answer to its
        // request.
        shadowOf(screen).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return screen;
    }
}
