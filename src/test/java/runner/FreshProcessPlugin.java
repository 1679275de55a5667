package runner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import androidx.core.content.FileProvider;

import appasm.AppAsmContext;

import com.galravan.photonim.imbase.IMReceiveHelper;
import com.luck.picture.lib.utils.DoubleUtils;

/**
 * Robolectric runs every test in one JVM and gives each test a new Application. On a device each Application
 * starts a new process, with new module applications (AppAsmContext) that the Application attaches once; this
 * gives each test's Application a new set of them, as a new process would. A new process also starts with an empty
 * FileProvider path cache: the cached roots of an earlier test point at that test's temporary folders. Nor does it
 * have an earlier process's IM connection (IMReceiveHelper): its receiver thread would go on taking the inbox of
 * whoever is signed in, and its joined rooms and chats stay. Nor an earlier process's EventBus: an event posted to the
 * main thread as an earlier test ended waits in a main looper that Robolectric has since cleared, and the bus, taking
 * its main-thread poster for busy, then hands no main-thread event on again. Nor the picture picker's last open time
 * (DoubleUtils): each test's clock starts again, so an earlier test's later time made its next open a double tap.
 * <p>A device process also has the system's handler for uncaught exceptions before the app starts; the JVM has none,
 * and the crash reporter (Bugly), finding none behind it, ends the JVM with System.exit(1) on a background thread's
 * exception, which kills the whole test run. The handler set here prints the exception, as the JVM does.
 */
public final class FreshProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                error.printStackTrace();
            });
        }
        try {
            Constructor<AppAsmContext> constructor = AppAsmContext.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field instance = AppAsmContext.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, constructor.newInstance());
            Field pathCache = FileProvider.class.getDeclaredField("sCache");
            pathCache.setAccessible(true);
            ((Map<?, ?>) pathCache.get(null)).clear();
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field pickerOpened = DoubleUtils.class.getDeclaredField("lastClickTime");
            pickerOpened.setAccessible(true);
            pickerOpened.set(null, Long.MIN_VALUE / 2);
            Field im = IMReceiveHelper.class.getDeclaredField("instance");
            im.setAccessible(true);
            IMReceiveHelper earlier = (IMReceiveHelper) im.get(null);
            if (earlier != null) {
                Field receiverField = IMReceiveHelper.class.getDeclaredField("receiver");
                receiverField.setAccessible(true);
                Thread receiver = (Thread) receiverField.get(earlier);
                while (receiver != null && receiver.isAlive()) {
                    receiver.interrupt();
                    receiver.join(100);
                }
                Field sender = IMReceiveHelper.class.getDeclaredField("sender");
                sender.setAccessible(true);
                ((ExecutorService) sender.get(earlier)).shutdownNow();
                im.set(null, null);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
