package runner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.GartalorServer;

/**
 * The program's runner: Robolectric does the host's part. The server's replacement (stubs/server) starts on a
 * loopback port that the gartalor.server setting names (the pom sets it). The Application that the manifest names is
 * created, then the manifest's launcher activity (or -Drunner.activity=CLASS) is started; each activity
 * that it starts in turn is followed. For each one it prints the activity shown and the texts visible in
 * it, and saves a PNG of its window under target/runner/. Run it with the README's command; it is not
 * one of the tests (its name matches none of surefire's test patterns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    private static final int MAX_HOPS = 10;

    @Test
    public void run() throws Exception {
        GartalorServer server = GartalorServer.startAtSetting();
        try {
            show();
        } finally {
            server.stop();
        }
    }

    private void show() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        String given = System.getProperty("runner.activity", "");
        Intent intent = given.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, given);
        if (intent == null) {
            System.out.println("The manifest names no launcher activity; give one with -Drunner.activity=CLASS");
            return;
        }
        File out = new File("target/runner");
        out.mkdirs();
        for (int hop = 0; hop < MAX_HOPS && intent != null; hop++) {
            ComponentName component = intent.getComponent() != null
                    ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
            if (component == null) {
                System.out.println("Started an intent that no activity takes: " + intent);
                return;
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Activity " + component.getClassName() + " is not in the build (excluded-sources.txt)");
                return;
            }
            Activity activity;
            try {
                activity = Robolectric.buildActivity(type, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                System.out.println("Activity " + type.getName() + " failed to start:");
                e.printStackTrace(System.out);
                return;
            }
            System.out.println("Activity shown: " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            File png = new File(out, type.getSimpleName() + ".png");
            save(decor, png);
            System.out.println("Picture: " + png.getPath());
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View decor, File file) throws Exception {
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
